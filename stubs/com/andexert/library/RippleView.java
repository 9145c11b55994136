// Stand-in for the RippleView library: a RelativeLayout whose tap draws a circle spreading from the
// touch point over 400 ms (the app's R.integer.ripple_duration); the click listener is called at once.
package com.andexert.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Draws the ripple in a fixed translucent black for a fixed 400 ms; the attribute set only reaches
 * RelativeLayout, so ripple colour or duration attributes from layout XML have no effect here.
 */
public class RippleView extends RelativeLayout {

    private static final long DURATION = 400L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX, touchY;
    private long started = -1L;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x40000000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        started = SystemClock.uptimeMillis();
        invalidate();
        return super.performClick();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (started < 0) {
            return;
        }
        float done = (SystemClock.uptimeMillis() - started) / (float) DURATION;
        if (done >= 1f) {
            started = -1L;
            return;
        }
        canvas.drawCircle(touchX, touchY, done * Math.max(getWidth(), getHeight()), paint);
        postInvalidateDelayed(16);
    }
}
