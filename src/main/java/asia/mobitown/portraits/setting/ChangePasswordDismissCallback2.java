package asia.mobitown.portraits.setting;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class ChangePasswordDismissCallback2 extends p {
    final ChangePasswordActivity activity;

    ChangePasswordDismissCallback2(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }

    @Override
    public void a(j dialog) {
        dialog.dismiss();
    }
}
