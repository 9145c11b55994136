/*
 * Subclass of ae built from TopActivity and the u it receives. Its a override builds a new
 * TutorialFragment for each position it is asked for, and b returns tutorialImages.length, which
 * is 2.
 */
package asia.mobitown.portraits.top;

import android.support.v4.app.Fragment;
import android.support.v4.app.ae;
import android.support.v4.app.u;

public class TutorialPagerAdapter extends ae {

    final TopActivity activity;

    public TutorialPagerAdapter(TopActivity context, u fm) {
        super(fm);
        activity = context;
    }

    @Override
    public Fragment a(int pos) {
        return new TutorialFragment(this.activity, pos);
    }

    @Override
    public int b() {
        return TopActivity.tutorialImages.length;
    }

}
