/*
 * Bridges a dialog callback to the password change: a(j) starts a ChangePasswordTask for the held
 * activity, and b(j) only dismisses the dialog.
 */
package asia.mobitown.portraits.setting;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class ChangePasswordConfirmCallback extends p {
    final ChangePasswordActivity activity;

    ChangePasswordConfirmCallback(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }

    @Override
    public void a(j dialog) {
        // The task is started before dismissal; its own progress HUD and result dialog follow.
        new ChangePasswordTask(this.activity).execute();
        dialog.dismiss();
    }

    @Override
    public void b(j dialog) {
        dialog.dismiss();
    }
}
