/*
 * Holds a SignupActivity; its a method dismisses the dialog it is handed and does nothing more.
 */
package asia.mobitown.portraits.top;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class SignupPasswordLengthCallback extends p {

    final SignupActivity activity;

    SignupPasswordLengthCallback(SignupActivity act) {
        super();
        activity = act;
    }

    @Override
    public void a(j dialog) {
        dialog.dismiss();
    }

}
