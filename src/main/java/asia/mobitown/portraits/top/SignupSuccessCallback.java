/*
 * On a, dismisses its argument, then closes the signup screen held by the task with RESULT_OK and
 * an Intent whose SINGUP_SUCCESS extra is true.
 */
package asia.mobitown.portraits.top;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class SignupSuccessCallback extends p {
    final SignupTask task;

    SignupSuccessCallback(SignupTask task) {
        super();
        this.task = task;
    }

    @Override
    public void a(j dialog) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("SINGUP_SUCCESS", true);
        // setResult has to come before finish, so the caller receives this result.
        task.activity.setResult(Activity.RESULT_OK, intent);
        task.activity.finish();
    }

}
