// Stand-in for the materialish-progress library's ProgressWheel: a view that draws a spinning arc
// while it is shown.
package com.pnikosis.materialishprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a 270-degree arc that turns once a second and redraws every 16 ms, with colour, width and
 * size fixed in code; XML attributes are ignored, unlike the library, which reads them.
 */
public class ProgressWheel extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF0489D1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float side = Math.min(getWidth(), getHeight()) - paint.getStrokeWidth() * 2;
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        oval.set(left, top, left + side, top + side);
        float start = (SystemClock.uptimeMillis() % 1000L) * 360f / 1000f;
        canvas.drawArc(oval, start, 270f, false, paint);
        postInvalidateDelayed(16);
    }
}
