/*
 * Subclass of p passed by attemptSignup when the email check fails; its a override only calls
 * dismiss on the j it receives.
 */
package asia.mobitown.portraits.top;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class SignupInvalidEmailCallback extends p {

    final SignupActivity activity;

    SignupInvalidEmailCallback(SignupActivity act) {
        super();
        activity = act;
    }

    @Override
    public void a(j dialog) {
        dialog.dismiss();
    }

}
