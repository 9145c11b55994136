package asia.mobitown.portraits.setting;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class ChangePasswordDismissCallback3 extends p {
    final ChangePasswordActivity activity;

    ChangePasswordDismissCallback3(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }

    @Override
    public void a(j dialog) {
        dialog.dismiss();
    }
}
