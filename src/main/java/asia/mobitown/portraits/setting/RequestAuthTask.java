/*
 * Asks the server to send an authorization mail for the session's udid and reports the outcome in
 * a dialog. onPreExecute shows the activity's shared progressDialog, and showAuthResult dismisses
 * it. Between them, doInBackground returns the raw response body, or null on a non-200 status.
 */
package asia.mobitown.portraits.setting;

import android.os.AsyncTask;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.net.HttpMethod;
import asia.mobitown.portraits.net.JsonClient;

import com.afollestad.materialdialogs.o;

import java.net.URL;
import org.apache.http.HttpStatus;

class RequestAuthTask extends AsyncTask<URL, Integer, String> {
    final SettingActivity activity;

    RequestAuthTask(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    protected String requestAuth(URL... urls) {
        JsonClient jsonClient = new JsonClient(this.activity, "/requestAuth/");
        jsonClient.addHeader("boundary", "Aa12334485778888");
        jsonClient.addParam("udid", this.activity.session.getUdid());
        jsonClient.addParam("api_key", "YOUR_API_KEY");
        jsonClient.addParam("area_code", this.activity.getResources().getString(R.string.language));
        try {
            jsonClient.send(HttpMethod.POST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null tells showAuthResult that the request itself failed, as distinct from a 200 reply
        // that reports failure.
        if (jsonClient.getStatusCode() != HttpStatus.SC_OK) {
            return null;
        }
        return jsonClient.getResponseBody();
    }

    protected void showAuthResult(String response) {
        String errorText = this.activity.getString(R.string.error);
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }

        String content;
        // Three outcomes: null gives the generic error text, a body containing "true" anywhere
        // gives the mail-sent message, and any other body gives the authorization-error message.
        // For example, a body of {"result":"false"} contains no "true" and falls to the
        // authorization-error case.
        if (response != null) {
            if (response.contains("true")) {
                content = this.activity.getString(R.string.we_send_auth_mail_check_your_mail);
            } else {
                content = this.activity.getString(R.string.there_was_an_error_while_authorizing);
            }
        } else {
            content = errorText;
        }

        // The dialog title is the send-mail string in every case; only the content differs.
        new o(this.activity).a(R.string.send_mail).b(content).c(R.string.ok).a(new RequestAuthResultCallback(this)).f();
    }

    @Override
    protected String doInBackground(URL... urls) {
        return requestAuth(urls);
    }

    @Override
    protected void onPostExecute(String response) {
        showAuthResult(response);
    }

    @Override
    protected void onPreExecute() {
        this.activity.progressDialog.show();
    }
}
