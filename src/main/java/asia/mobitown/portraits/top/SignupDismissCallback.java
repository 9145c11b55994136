/*
 * Override of a that only calls dismiss on the object it is given, leaving the stored
 * SignupActivity untouched.
 */
package asia.mobitown.portraits.top;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class SignupDismissCallback extends p {
    final SignupActivity activity;

    SignupDismissCallback(SignupActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(j dialog) {
        dialog.dismiss();
    }

}
