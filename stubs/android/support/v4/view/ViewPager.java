// Stand-in for the support library's ViewPager: shows one page at a time. Pages are made through the
// adapter's a(ViewGroup,int) (the current one and its neighbours) and taken away through
// a(ViewGroup,int,Object); a horizontal swipe or setCurrentItem turns the page. The listener set with
// setOnPageChangeListener, and those added with addOnPageChangeListener, hear a(int) selected,
// a(int,float,int) scrolled and b(int) state.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPager extends ViewGroup {

    private PagerAdapter adapter;
    private final SparseArray<Object> pages = new SparseArray<Object>();
    private int current;
    private dg listener;
    private final ArrayList<dg> observers = new ArrayList<dg>();
    private boolean measured;
    private boolean laidOut;
    private boolean dragging;
    private float downX, downY, lastX;
    private final int touchSlop;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            for (int i = 0; i < pages.size(); i++) {
                adapter.a(this, pages.keyAt(i), pages.valueAt(i));
            }
            pages.clear();
        }
        adapter = newAdapter;
        current = 0;
        scrollTo(0, 0);
        if (measured) {
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    /** The app's listener (one; a new one replaces it). */
    public void setOnPageChangeListener(dg l) {
        listener = l;
    }

    /** Further observers of page changes (tab strips, indicators), heard besides the app's listener. */
    public void addOnPageChangeListener(dg l) {
        observers.add(l);
    }

    /**
     * Jumps to the page without animation, unlike the support library's ViewPager, which
     * smooth-scrolls to it once it has been laid out.
     */
    public void setCurrentItem(int item) {
        turnTo(item);
    }

    private void turnTo(int item) {
        if (adapter == null || adapter.b() == 0) {
            return;
        }
        item = Math.max(0, Math.min(adapter.b() - 1, item));
        boolean changed = item != current;
        current = item;
        if (measured) {
            populate();
            requestLayout();
        }
        scrollTo(item * getWidth(), 0);
        if (changed) {
            selected(item);
        }
        scrolled(item, 0f, 0);
    }

    /** Keeps the current page and its neighbours made, and no other. */
    private void populate() {
        if (adapter == null) {
            return;
        }
        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }
        int count = adapter.b();
        // No check is made that the page count changed unannounced, unlike the support library's
        // ViewPager, which throws IllegalStateException when an adapter changes without
        // notifyDataSetChanged.
        for (int i = pages.size() - 1; i >= 0; i--) {
            int p = pages.keyAt(i);
            if (p < current - 1 || p > current + 1 || p >= count) {
                Object page = pages.valueAt(i);
                pages.removeAt(i);
                adapter.a(this, p, page);
            }
        }
        for (int p = Math.max(0, current - 1); p <= Math.min(count - 1, current + 1); p++) {
            if (pages.indexOfKey(p) < 0) {
                pages.put(p, adapter.a(this, p));
            }
        }
    }

    private int positionOf(View child) {
        for (int i = 0; i < pages.size(); i++) {
            if (adapter.isViewFromObject(child, pages.valueAt(i))) {
                return pages.keyAt(i);
            }
        }
        return current;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        if (!measured) {
            measured = true;
            populate();
        }
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    /** Each page sits at its position times the width; the scroll shows the current one. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = positionOf(child) * w;
            child.layout(left, 0, left + w, b - t);
        }
        if (!dragging) {
            scrollTo(current * w, 0);
        }
        if (!laidOut && adapter != null && adapter.b() > 0) {
            laidOut = true;
            scrolled(current, 0f, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    startDrag(ev);
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.b() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag(ev);
                }
                if (dragging) {
                    int w = getWidth();
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    x = Math.max(0, Math.min((adapter.b() - 1) * w, x));
                    lastX = ev.getX();
                    scrollTo(x, 0);
                    int p = w == 0 ? 0 : x / w;
                    int px = x - p * w;
                    scrolled(p, w == 0 ? 0f : px / (float) w, px);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Settling and idle are reported back to back, unlike the support library's
                    // ViewPager, which reports idle only when the settle scroll ends.
                    state(2);
                    float dx = ev.getX() - downX;
                    int target = current;
                    // Only drag distance over a quarter of the width turns the page; the support
                    // library's ViewPager also turns on a fast fling over a short distance.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 4f) {
                        target += dx < 0 ? 1 : -1;
                    }
                    turnTo(target);
                    state(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        lastX = ev.getX();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        state(1);
    }

    private void selected(int position) {
        if (listener != null) {
            listener.a(position);
        }
        for (dg o : observers) {
            o.a(position);
        }
    }

    private void scrolled(int position, float offset, int offsetPixels) {
        if (listener != null) {
            listener.a(position, offset, offsetPixels);
        }
        for (dg o : observers) {
            o.a(position, offset, offsetPixels);
        }
    }

    private void state(int state) {
        if (listener != null) {
            listener.b(state);
        }
        for (dg o : observers) {
            o.b(state);
        }
    }
}
