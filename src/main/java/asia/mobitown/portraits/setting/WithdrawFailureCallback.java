/*
 * Used on the failed-withdrawal dialog from WithdrawTask; a(j) only dismisses it, so the settings
 * activity stays open.
 */
package asia.mobitown.portraits.setting;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class WithdrawFailureCallback extends p {
    final WithdrawTask task;

    WithdrawFailureCallback(WithdrawTask withdrawTask) {
        this.task = withdrawTask;
    }

    @Override
    public void a(j dialog) {
        dialog.dismiss();
    }
}
