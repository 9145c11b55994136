// Stand-in for the rounded-image library's transformation builder (obfuscated name c_2): a(int) border
// colour, b(float) border width in dp, a(float) corner radius in dp, a(boolean) oval, a() builds a bi that
// draws the image with rounded corners (or as an oval) and strokes the border over its edge.
package com.d.a;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.g.a.bi;

public class c_2 {

    private int borderColor;
    private float borderWidth;
    private float cornerRadius;
    private boolean oval;

    public c_2 a(int color) {
        borderColor = color;
        return this;
    }

    public c_2 b(float widthDp) {
        borderWidth = dp(widthDp);
        return this;
    }

    public c_2 a(float radiusDp) {
        cornerRadius = dp(radiusDp);
        return this;
    }

    public c_2 a(boolean oval) {
        this.oval = oval;
        return this;
    }

    public bi a() {
        final int color = borderColor;
        final float border = borderWidth, radius = cornerRadius;
        final boolean isOval = oval;
        return new bi() {
            @Override
            public Bitmap transform(Bitmap source) {
                Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(out);
                RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
                Paint image = new Paint(Paint.ANTI_ALIAS_FLAG);
                image.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                draw(canvas, rect, radius, image);
                if (border > 0) {
                    Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
                    stroke.setStyle(Paint.Style.STROKE);
                    stroke.setStrokeWidth(border);
                    stroke.setColor(color);
                    rect.inset(border / 2, border / 2);
                    draw(canvas, rect, Math.max(0, radius - border / 2), stroke);
                }
                source.recycle();
                return out;
            }

            private void draw(Canvas canvas, RectF rect, float r, Paint paint) {
                if (isOval) canvas.drawOval(rect, paint);
                else canvas.drawRoundRect(rect, r, r, paint);
            }

            @Override
            public String key() {
                return "rounded(color=" + color + ",border=" + border + ",radius=" + radius + ",oval=" + isOval + ")";
            }
        };
    }

    private static float dp(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }
}
