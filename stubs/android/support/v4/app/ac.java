// Stand-in for the support library's fragment pager adapter (obfuscated name ac): each page is a
// Fragment from a(int), added through the fragment manager with its view in the pager.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ac extends PagerAdapter {

    private final FragmentManager manager;
    private final SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    public ac(FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment for a position. */
    public abstract Fragment a(int position);

    /** Adds the page's fragment; gives its view (or the fragment while its view is not made yet). */
    @Override
    public Object a(ViewGroup container, int position) {
        Fragment fragment = a(position);
        manager.add(container, fragment);
        fragments.put(position, fragment);
        return fragment.getView() != null ? fragment.getView() : fragment;
    }

    /** Removes the page's fragment, and with it its view. */
    @Override
    public void a(ViewGroup container, int position, Object object) {
        Fragment fragment = fragments.get(position);
        fragments.remove(position);
        if (fragment != null) {
            manager.remove(fragment);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object || (object instanceof Fragment && ((Fragment) object).getView() == view);
    }
}
