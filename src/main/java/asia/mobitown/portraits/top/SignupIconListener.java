/*
 * Click listener for the signup toolbar icon. Each click posts its own SignupIconRunnable to the
 * handler, so attemptSignup runs 100 ms later on that handler's thread.
 */
package asia.mobitown.portraits.top;

import android.os.Handler;
import android.view.View;

class SignupIconListener implements View.OnClickListener {

    final SignupActivity activity;
    final Handler handler;

    SignupIconListener(SignupActivity context, Handler handle) {
        super();
        activity = context;
        handler = handle;
    }

    @Override
    public void onClick(View v) {
        handler.postDelayed(new SignupIconRunnable(this), 100);
    }

}
