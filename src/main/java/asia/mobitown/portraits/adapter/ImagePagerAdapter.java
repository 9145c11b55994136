/*
 * Pager adapter that creates an ImageItemFragment for each URL in imageUrls. It keeps weak
 * references to the live fragments by position, so callers can reach a page's fragment through
 * getFragment. Creating a page stores its reference before the superclass call, and destroying a
 * page removes the reference after it.
 */
package asia.mobitown.portraits.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.ae;
import android.support.v4.app.u;
import android.util.SparseArray;
import android.view.ViewGroup;

import asia.mobitown.portraits.history.ImageItemFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ImagePagerAdapter extends ae {

    final private String tag = "ImageViewAdapter";

    /**
     * Weak references let fragments be reclaimed; a cleared reference reads as null.
     */
    private SparseArray<WeakReference<ImageItemFragment>> fragmentRefs = new SparseArray<WeakReference<ImageItemFragment>>();

    public ArrayList<String> imageUrls;

    /**
     * Passed to every fragment this adapter creates.
     */
    private Context context;

    public ImagePagerAdapter(Context context,
                             u fm,
                             ArrayList<String> urls) {

        super(fm);
        this.imageUrls = urls;
        this.context = context;
    }

    @Override
    public Fragment a(int position) {
        return this.getFragment(position);
    }

    @Override
    public int b() {
        return this.imageUrls.size();
    }

    /**
     * Returns null when no fragment was stored for this position or when it has already been
     * collected.
     */
    public ImageItemFragment getFragment(int position) {
        WeakReference<ImageItemFragment> ref = this.fragmentRefs.get(position);
        return ref != null ? ref.get() : null;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        String url = this.imageUrls.get(position);
        ImageItemFragment fragment = new ImageItemFragment(this.context, url);
        // Stored before calling super, so that a(int) can already find the fragment if the
        // superclass asks for it.
        this.fragmentRefs.put(position, new WeakReference<ImageItemFragment>(fragment));
        return super.a(container, position);
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        super.a(container, position, object);
        this.fragmentRefs.remove(position);
    }

    @Override
    public int a(Object object) {
        // position none: pages are always recreated
        return -2;
    }
}
