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

    public ColorAnimationView(Context paramContext) {
        this(paramContext, null, 0);
    }

    public ColorAnimationView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public ColorAnimationView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.animator = null;
    }

    private void createAnimator(int... colors) {
        if (animator == null) {
            animator = ObjectAnimator.ofInt(this, "backgroundColor", colors);
            animator.setEvaluator(new ArgbEvaluator());
            animator.setDuration(3000L);
            animator.addUpdateListener(this);
        }
    }

    public void onAnimationCancel(Animator paramAnimator) {
    }

    public void onAnimationEnd(Animator paramAnimator) {
    }

    public void onAnimationRepeat(Animator paramAnimator) {
    }

    public void onAnimationStart(Animator paramAnimator) {
    }

    public void onAnimationUpdate(ValueAnimator paramValueAnimator) {
        invalidate();
    }

    public void seekAnimation(long playTime) {
        animator.setCurrentPlayTime(playTime);
    }

    public void setColorsViewPager(int... colors) {
        createAnimator(colors);
    }
}
