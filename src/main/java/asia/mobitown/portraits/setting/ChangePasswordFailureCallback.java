/*
 * Used on the failure dialog from ChangePasswordTask.showResult; a(j) dismisses it and then
 * finishes the activity, reaching it through task.activity.
 */
package asia.mobitown.portraits.setting;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class ChangePasswordFailureCallback extends p {
    final ChangePasswordTask task;

    ChangePasswordFailureCallback(ChangePasswordTask changePasswordTask) {
        this.task = changePasswordTask;
    }

    @Override
    public void a(j dialog) {
        dialog.dismiss();
        this.task.activity.finish();
    }
}
