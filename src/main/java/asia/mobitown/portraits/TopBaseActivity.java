package asia.mobitown.portraits;

import android.support.v4.app.u;

/**
 * Base of the screens that page fragments; f() gives the fragment manager their pager adapters take.
 */
public class TopBaseActivity extends BaseActivity {

    private u fragmentManager;

    public u f() {
        if (fragmentManager == null) {
            fragmentManager = new u(this);
        }
        return fragmentManager;
    }
}
