/*
 * Sends a disassociation request for the session's udid off the main thread and shows the outcome
 * in a dialog. onPreExecute shows the activity's shared progressDialog, and doInBackground
 * delegates to disassociate. onPostExecute passes the Boolean to showDisassociationResult, which
 * hides the HUD and picks a failure or success dialog.
 */
package asia.mobitown.portraits.setting;

import android.os.AsyncTask;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.net.HttpMethod;
import asia.mobitown.portraits.net.JsonClient;

import com.afollestad.materialdialogs.o;

import java.net.URL;
import org.apache.http.HttpStatus;

class WithdrawTask extends AsyncTask<URL, Integer, Boolean> {
    final SettingActivity activity;

    WithdrawTask(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    protected Boolean disassociate(URL... urls) {
        JsonClient jsonClient = new JsonClient(this.activity, "/disassociation/");
        jsonClient.addHeader("boundary", "Aa12334485778888");
        jsonClient.addParam("udid", this.activity.session.getUdid());
        jsonClient.addParam("api_key", "YOUR_API_KEY");
        jsonClient.addParam("area_code", this.activity.getResources().getString(R.string.language));
        try {
            jsonClient.send(HttpMethod.POST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // && short-circuits, so the body is checked only after a 200; a 200 whose body lacks
        // "success" still counts as failure.
        return jsonClient.getStatusCode() == HttpStatus.SC_OK && jsonClient.getResponseBody().contains("success");
    }

    protected void showDisassociationResult(Boolean result) {
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        // On failure the dialog only dismisses and the user stays here; on success
        // WithdrawSuccessCallback clears the account and leaves the screen.
        if (!result) {
            new o(this.activity).a(R.string.error).b(R.string.alert_resign_ng).c(R.string.ok).a(new WithdrawFailureCallback(this)).f();
        } else {
            new o(this.activity).b(R.string.withdrawal_ok).c(R.string.ok).a(new WithdrawSuccessCallback(this)).f();
        }
    }

    @Override
    protected Boolean doInBackground(URL... urls) {
        return disassociate(urls);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showDisassociationResult(result);
    }

    @Override
    protected void onPreExecute() {
        this.activity.progressDialog.show();
    }
}
