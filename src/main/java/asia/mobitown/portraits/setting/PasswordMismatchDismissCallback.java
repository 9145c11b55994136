/*
 * Close handler for the confirm-mismatch error in ChangePasswordActivity: its a method dismisses
 * the dialog it is handed and nothing more.
 */
package asia.mobitown.portraits.setting;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class PasswordMismatchDismissCallback extends p {
    final ChangePasswordActivity activity;

    PasswordMismatchDismissCallback(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }

    @Override
    public void a(j dialog) {
        dialog.dismiss();
    }
}
