/*
 * Used on the success dialog from ChangePasswordTask.showResult; a(j) dismisses it and finishes
 * the owning activity, the same as the failure path.
 */
package asia.mobitown.portraits.setting;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class ChangePasswordSuccessCallback extends p {
    final ChangePasswordTask task;

    ChangePasswordSuccessCallback(ChangePasswordTask changePasswordTask) {
        this.task = changePasswordTask;
    }

    @Override
    public void a(j dialog) {
        dialog.dismiss();
        this.task.activity.finish();
    }
}
