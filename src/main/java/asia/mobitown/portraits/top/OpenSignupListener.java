package asia.mobitown.portraits.top;

import android.content.DialogInterface;
import android.content.Intent;

class OpenSignupListener implements DialogInterface.OnClickListener {
    final TopActivity activity;

    OpenSignupListener(TopActivity topactivity) {
        super();
        this.activity = topactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.startActivityForResult(new Intent(activity,
                SignupActivity.class), 10002);
    }

}
