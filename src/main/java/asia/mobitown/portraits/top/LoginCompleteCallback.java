/*
 * Subclass of p that ProfileFetchTask creates once the session reports a login. Its a override
 * calls dismiss and then finishes the task's LoginActivity with RESULT_OK and LOGIN_SUCCESS true,
 * which TopActivity forwards for request 10001.
 */
package asia.mobitown.portraits.top;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class LoginCompleteCallback extends p {

    final ProfileFetchTask task;

    LoginCompleteCallback(ProfileFetchTask task) {
        super();
        this.task = task;
    }

    @Override
    public void a(j dialog) {
        dialog.dismiss();

        Intent intent = new Intent();
        intent.putExtra("LOGIN_SUCCESS", true);
        task.activity.setResult(Activity.RESULT_OK, intent);
        task.activity.finish();
    }

}
