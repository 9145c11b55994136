/*
 * Subclass of p used by ForgotPasswordCallback for its invalid-address error; its b override calls
 * dismiss on the j it gets, and it keeps the callback that created it.
 */
package asia.mobitown.portraits.top;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class ForgotPasswordCancelCallback extends p {

    final ForgotPasswordCallback parent;

    ForgotPasswordCancelCallback(ForgotPasswordCallback context) {
        super();
        parent = context;
    }

    @Override
    public void b(j dialog) {
        dialog.dismiss();
    }

}
