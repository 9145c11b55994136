// Stand-in for the carbon widget library's PagerTabStrip: a row of the pager's page titles (the
// adapter's c(int)); the current one is underlined in the indicator colour, and a tap on a title
// turns the pager to it. It observes the pager besides the app's own listener.
package carbon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.dk;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerTabStrip extends LinearLayout {

    private final Paint paint = new Paint();
    private int indicatorColor = 0xFF212121;
    private int position;
    private float offset;

    public PagerTabStrip(Context context) {
        this(context, null);
    }

    public PagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        showCurrent();
    }

    public void setViewPager(final android.support.v4.view.ViewPager pager) {
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.b();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.c(i));
            tab.setTextSize(16);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad, pad, pad);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        position = pager.getCurrentItem();
        offset = 0f;
        pager.addOnPageChangeListener(new dk() {
            @Override
            public void a(int p, float o, int px) {
                position = p;
                offset = o;
                invalidate();
            }

            @Override
            public void a(int p) {
                position = p;
                offset = 0f;
                showCurrent();
            }
        });
        showCurrent();
    }

    private void showCurrent() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? indicatorColor : 0xFF757575);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        float tabWidth = getWidth() / (float) count;
        float left = (position + offset) * tabWidth;
        paint.setColor(indicatorColor);
        canvas.drawRect(left, getHeight() - 3 * getResources().getDisplayMetrics().density, left + tabWidth, getHeight(), paint);
    }
}
