package asia.mobitown.portraits.top;

import android.support.v4.view.dg;
import android.util.Log;

class TopPageChangeListener implements dg {
    final TopActivity activity;

    TopPageChangeListener(TopActivity topactivity) {
        super();
        this.activity = topactivity;
    }

    @Override
    public void a(int i) {
        Log.e("TAG", "onPageSelected");
    }

    @Override
    public void a(int i, float f, int j) {
        Log.e("TAG", "onPageScrolled");
        int k = -1 + TopActivity.tutorialImages.length;
        if (k != 0) {
            activity.colorAnimationView.seekAnimation((int) ((i + f) / k * 3000F));
        }
    }

    @Override
    public void b(int i) {
        Log.e("TAG", "onPageScrollStateChanged");
    }

}
