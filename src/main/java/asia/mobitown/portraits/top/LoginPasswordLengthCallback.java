/*
 * Subclass of p passed by attemptLogin when the password length is outside 4 to 10; its a override
 * only calls dismiss.
 */
package asia.mobitown.portraits.top;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class LoginPasswordLengthCallback extends p {

    final LoginActivity activity;

    LoginPasswordLengthCallback(LoginActivity act) {
        super();
        activity = act;
    }

    @Override
    public void a(j dialog) {
        dialog.dismiss();
    }

}
