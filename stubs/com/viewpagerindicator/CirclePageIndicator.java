// Stand-in for the ViewPagerIndicator library's CirclePageIndicator: one dot a page of the pager, the
// current one filled. It observes the pager and passes every page event on to the listener given
// with setOnPageChangeListener.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v4.view.dg;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one dot per pager page with a fixed radius and colours, ignoring XML attributes, unlike
 * the library. The filled dot jumps only when a page is selected; the library can slide it while
 * the pager scrolls.
 */
public class CirclePageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager pager;
    private dg listener;
    private int current;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    /**
     * Accepts a pager with no adapter, where the library throws IllegalStateException; here
     * count() then gives 0 and nothing is drawn.
     */
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new dg() {
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {
                if (listener != null) {
                    listener.a(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void a(int position) {
                current = position;
                invalidate();
                if (listener != null) {
                    listener.a(position);
                }
            }

            @Override
            public void b(int state) {
                if (listener != null) {
                    listener.b(state);
                }
            }
        });
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(dg l) {
        listener = l;
    }

    private int count() {
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().b();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = count();
        int w = (int) (getPaddingLeft() + getPaddingRight() + n * 2 * radius + Math.max(0, n - 1) * 2 * radius + 2);
        int h = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 2);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n == 0) {
            return;
        }
        float step = 4 * radius;
        float x = (getWidth() - (n - 1) * step) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < n; i++, x += step) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == current ? 0xFF555555 : 0x80FFFFFF);
            canvas.drawCircle(x, y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius / 4);
            paint.setColor(0xFF555555);
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
