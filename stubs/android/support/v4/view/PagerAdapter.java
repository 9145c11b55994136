// Stand-in for the support library's pager adapter base (its name is never called by the app; the
// fragment adapters ac and ae extend it). Member names are those the app's adapters override.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    /** Number of pages. */
    public abstract int b();

    /** Title of a page. */
    public CharSequence c(int position) {
        return null;
    }

    /** Makes the page for a position in the container; gives the object that stands for it. */
    public abstract Object a(ViewGroup container, int position);

    /** Takes away the page made by a(ViewGroup, int). */
    public abstract void a(ViewGroup container, int position, Object object);

    /** Position of a page object after a data change: -1 unchanged, -2 none. */
    public int a(Object object) {
        return -1;
    }

    /** Whether the view is the page that the object stands for. */
    public abstract boolean isViewFromObject(View view, Object object);
}
