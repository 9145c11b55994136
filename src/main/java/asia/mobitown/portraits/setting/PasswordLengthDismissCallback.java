/*
 * Close handler for the 4-to-10-character error in ChangePasswordActivity: its a method dismisses
 * the dialog it is handed and nothing more.
 */
package asia.mobitown.portraits.setting;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class PasswordLengthDismissCallback extends p {
    final ChangePasswordActivity activity;

    PasswordLengthDismissCallback(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }

    @Override
    public void a(j dialog) {
        dialog.dismiss();
    }
}
