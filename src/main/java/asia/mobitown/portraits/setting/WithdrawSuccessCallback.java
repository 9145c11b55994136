/*
 * After a successful withdrawal, a(j) clears the stored account, dismisses the dialog and returns
 * to TopActivity.
 */
package asia.mobitown.portraits.setting;

import android.content.Intent;

import asia.mobitown.portraits.top.TopActivity;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class WithdrawSuccessCallback extends p {
    final WithdrawTask task;

    WithdrawSuccessCallback(WithdrawTask withdrawTask) {
        this.task = withdrawTask;
    }

    @Override
    public void a(j dialog) {
        this.task.activity.session.clearAccount();
        dialog.dismiss();
        Intent intent = new Intent(this.task.activity, TopActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.task.activity.startActivity(intent);
        // finish() closes the settings activity even when no TopActivity was already in the task
        // for CLEAR_TOP to return to.
        this.task.activity.finish();
    }
}
