/*
 * Handles a tap on the change-password toolbar icon by posting ChangePasswordIconRunnable to the
 * activity's handler, which runs it 100 ms later.
 */
package asia.mobitown.portraits.setting;

import android.os.Handler;
import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {

    final ChangePasswordActivity activity;
    final Handler handler;

    ChangePasswordClickListener(ChangePasswordActivity context, Handler handle) {
        activity = context;
        handler = handle;
    }

    @Override
    public void onClick(View v) {
        handler.postDelayed(new ChangePasswordIconRunnable(this), 100);
    }

}
