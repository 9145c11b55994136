/*
 * Subclass of p used after a successful reset. Its a override calls dismiss and then finishes the
 * task's LoginActivity with RESULT_CANCELED, a code that TopActivity's onActivityResult does not
 * act on for request 10001.
 */
package asia.mobitown.portraits.top;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class PasswordResetCompleteCallback extends p {

    final PasswordResetTask task;

    PasswordResetCompleteCallback(PasswordResetTask task) {
        super();
        this.task = task;
    }

    @Override
    public void a(j dialog) {
        dialog.dismiss();

        Intent intent = new Intent();
        task.activity.setResult(Activity.RESULT_CANCELED, intent);
        task.activity.finish();
    }

}
