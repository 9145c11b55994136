/*
 * Maps swipe progress through the tutorial pages onto the color animation's play time; the other
 * two overrides only log.
 */
package asia.mobitown.portraits.top;

import android.support.v4.view.dg;
import android.util.Log;

class TopPageChangeListener implements dg {
    final TopActivity activity;

    TopPageChangeListener(TopActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        Log.e("TAG", "onPageSelected");
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        Log.e("TAG", "onPageScrolled");
        int lastPage = TopActivity.tutorialImages.length - 1;
        // Skips the division when there is a single page.
        if (lastPage != 0) {
            // Full travel spans 0 to 3000 ms, the animator's duration: with 4 images lastPage is
            // 3, and page 1 at offset 0.5 gives 1.5 / 3 * 3000 = 1500.
            activity.colorAnimationView.seekAnimation((int) ((position + positionOffset) / lastPage * 3000F));
        }
    }

    @Override
    public void b(int state) {
        Log.e("TAG", "onPageScrollStateChanged");
    }

}
