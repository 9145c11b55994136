/*
 * Click listener for the login toolbar icon. Each click posts its own LoginIconRunnable to the
 * handler, so attemptLogin runs 100 ms later on that handler's thread.
 */
package asia.mobitown.portraits.top;

import android.os.Handler;
import android.view.View;

class LoginIconListener implements View.OnClickListener {

    final LoginActivity activity;
    final Handler handler;

    LoginIconListener(LoginActivity context, Handler handle) {
        activity = context;
        handler = handle;
    }

    @Override
    public void onClick(View v) {
        handler.postDelayed(new LoginIconRunnable(this), 100);
    }

}
