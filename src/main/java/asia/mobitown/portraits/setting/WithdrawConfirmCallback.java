/*
 * a(j) starts a WithdrawTask for the settings activity, whose result dialog follows; b(j) only
 * dismisses the dialog it receives.
 */
package asia.mobitown.portraits.setting;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class WithdrawConfirmCallback extends p {
    final SettingActivity activity;

    WithdrawConfirmCallback(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void a(j dialog) {
        new WithdrawTask(this.activity).execute();
    }

    @Override
    public void b(j dialog) {
        dialog.dismiss();
    }
}
