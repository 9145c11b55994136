/*
 * Pair of overrides used from SignupActivity: a dismisses its argument and then runs a new
 * SignupTask for the stored activity, while b only dismisses.
 */
package asia.mobitown.portraits.top;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class SignupConfirmCallback extends p {

    final SignupActivity activity;

    SignupConfirmCallback(SignupActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(j dialog) {
        dialog.dismiss();
        // A fresh task is made each time, since an AsyncTask instance can execute only once.
        new SignupTask(activity).execute();
    }

    @Override
    public void b(j dialog) {
        dialog.dismiss();
    }

}
