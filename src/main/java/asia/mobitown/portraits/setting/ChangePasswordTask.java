/*
 * Posts the activity's newPassword to the server off the main thread and reports the outcome in a
 * dialog. onPreExecute shows a progress HUD, doInBackground delegates to changePassword, and
 * onPostExecute hands the Boolean to showResult. The session and new password are both read from
 * the activity, and on success the session's stored password is replaced.
 */
package asia.mobitown.portraits.setting;

import android.os.AsyncTask;
import android.util.Log;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.net.HttpMethod;
import asia.mobitown.portraits.net.JsonClient;
import asia.mobitown.portraits.utility.ProgressHud;

import com.afollestad.materialdialogs.o;

import java.net.URL;
import org.apache.http.HttpStatus;

class ChangePasswordTask extends AsyncTask<URL, Integer, Boolean> {
    final ChangePasswordActivity activity;
    /**
     * Set in onPreExecute and dismissed in showResult, so both must run on the same task instance
     * and in that order.
     */
    ProgressHud progressDialog;

    ChangePasswordTask(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }

    protected Boolean changePassword(URL... urls) {
        JsonClient jsonClient = new JsonClient(this.activity, "/passwordChange/");
        jsonClient.addHeader("boundary", "Aa12334485778888");
        jsonClient.addParam("udid", this.activity.session.getUdid());
        jsonClient.addParam("new_pw", this.activity.newPassword);
        jsonClient.addParam("api_key", "YOUR_API_KEY");
        jsonClient.addParam("area_code", this.activity.getResources().getString(R.string.language));
        // A send exception is only printed; the status-code check below still decides the result.
        try {
            jsonClient.send(HttpMethod.POST);
            if (this.activity.debug) {
                Log.d("ChangePasswordActivity", "ChangePassTask :  " + jsonClient.getResponseBody());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonClient.getStatusCode() != HttpStatus.SC_OK) {
            if (this.activity.debug) {
                Log.d("ChangePasswordActivity", "ChangePassTask :  code!=200");
            }
            return false;
        } else if (jsonClient.getResponseBody().contains("success")) {
            this.activity.session.setPassword(this.activity.newPassword);
            if (this.activity.debug) {
                Log.d("ChangePasswordActivity", "ChangePassTask :  OK");
            }
            return true;
        } else {
            if (this.activity.debug) {
                Log.d("ChangePasswordActivity", "ChangePassTask :  NG");
            }
            return false;
        }
    }

    protected void showResult(Boolean result) {
        this.progressDialog.dismiss();
        if (!result) {
            // The failure dialog has an error title and the success dialog has none; both
            // callbacks finish the activity after dismissal.
            new o(this.activity).a(R.string.error).b(R.string.alert_pw_change_fail).c(R.string.ok).a(new ChangePasswordFailureCallback(this)).f();
        } else {
            new o(this.activity).b(R.string.message_password_exchange).c(R.string.ok).a(new ChangePasswordSuccessCallback(this)).f();
        }
    }

    @Override
    protected Boolean doInBackground(URL... urls) {
        return changePassword(urls);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = ProgressHud.showProgress(this.activity, this.activity.getResources().getString(R.string.loading), true, false, null);
    }
}
