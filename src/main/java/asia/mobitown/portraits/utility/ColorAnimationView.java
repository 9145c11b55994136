/*
 * View whose background color is set by hand rather than by a running animation.
 * setColorsViewPager builds an ObjectAnimator over backgroundColor with ArgbEvaluator and a 3000
 * ms duration, and seekAnimation sets its play time, which applies the blended color. Colors must
 * be set before the first seek, because until then animator is null.
 */
package asia.mobitown.portraits.utility;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ColorAnimationView extends View implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    ValueAnimator animator;

    public ColorAnimationView(Context context) {
        this(context, null, 0);
    }

    public ColorAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void createAnimator(int... colors) {
        // Only the first call builds the animator; later color lists are ignored.
        if (animator == null) {
            animator = ObjectAnimator.ofInt(this, "backgroundColor", colors);
            animator.setEvaluator(new ArgbEvaluator());
            // Callers seek within 0 to 3000 ms, the span of the color blend.
            animator.setDuration(3000L);
            animator.addUpdateListener(this);
        }
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // Redraws for each applied color value.
        invalidate();
    }

    public void seekAnimation(long playTime) {
        animator.setCurrentPlayTime(playTime);
    }

    public void setColorsViewPager(int... colors) {
        createAnimator(colors);
    }
}
