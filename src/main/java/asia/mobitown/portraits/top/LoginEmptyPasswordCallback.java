/*
 * Subclass of p passed by attemptLogin for an empty password; its a override only calls dismiss on
 * the j it receives.
 */
package asia.mobitown.portraits.top;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class LoginEmptyPasswordCallback extends p {

    final LoginActivity activity;

    LoginEmptyPasswordCallback(LoginActivity act) {
        super();
        activity = act;
    }

    @Override
    public void a(j dialog) {
        dialog.dismiss();
    }

}
