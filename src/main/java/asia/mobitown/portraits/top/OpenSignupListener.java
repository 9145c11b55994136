/*
 * Click handler that, for any button, starts SignupActivity from the stored TopActivity and waits
 * for its result under request code 10002.
 */
package asia.mobitown.portraits.top;

import android.content.DialogInterface;
import android.content.Intent;

class OpenSignupListener implements DialogInterface.OnClickListener {
    final TopActivity activity;

    OpenSignupListener(TopActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result comes back to TopActivity's onActivityResult tagged with 10002.
        activity.startActivityForResult(new Intent(activity,
                SignupActivity.class), 10002);
    }

}
