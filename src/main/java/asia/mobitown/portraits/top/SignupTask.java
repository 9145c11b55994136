/*
 * Runs the signup request off the UI thread and applies its outcome on it. onPreExecute shows a
 * ProgressHud; doInBackground posts the email, password, api_key and the language string as
 * area_code to /regist/ through JsonClient; onPostExecute hides the HUD and reads the body. The
 * statusCode field carries the HTTP status from the background step to the UI step. Any reply
 * other than the two rejection strings is stored in the activity's session as the login token,
 * together with the credentials, before the completion dialog appears.
 */
package asia.mobitown.portraits.top;

import android.os.AsyncTask;
import android.util.Log;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.net.HttpMethod;
import asia.mobitown.portraits.net.JsonClient;
import asia.mobitown.portraits.utility.AppUtils;
import asia.mobitown.portraits.utility.ProgressHud;

import com.afollestad.materialdialogs.o;

import java.net.URL;
import org.apache.http.HttpStatus;

class SignupTask extends AsyncTask<URL, Integer, String> {
    ProgressHud progressDialog;
    final SignupActivity activity;
    /**
     * Set by postSignup and shown in the error message when no body comes back.
     */
    int statusCode;

    SignupTask(SignupActivity activity) {
        super();
        this.activity = activity;
    }

    protected String postSignup(URL[] urls) {
        JsonClient jsonClient = new JsonClient(activity, "/regist/");
        jsonClient.addHeader("boundary", "Aa12334485778888");
        jsonClient.addParam("email", activity.email);
        jsonClient.addParam("login_pw", activity.password);
        jsonClient.addParam("api_key", "YOUR_API_KEY");
        jsonClient.addParam("area_code", activity.getResources().getString(R.string.language));
        try {
            // A failed send is only printed, and the status code read next then decides the
            // outcome.
            jsonClient.send(HttpMethod.POST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        statusCode = jsonClient.getStatusCode();
        String response = null;
        // Only a 200 yields a body; any other status leaves response null.
        if (statusCode == HttpStatus.SC_OK) {
            response = jsonClient.getResponseBody();
        }

        return response;

    }

    protected void handleResponse(String response) {
        // progressDialog was set in onPreExecute, which always runs before this method.
        progressDialog.dismiss();
        String trimmed = "";
        try {
            // A null response throws here, and the catch shows the status, e.g. Error Code 500;
            // trimmed then stays empty and nothing below runs.
            trimmed = response.replace("\n", "").replace("\r", "");
        } catch (NullPointerException e) {
            AppUtils.showError(activity, "Error Code " + statusCode);
        }
        Log.d("SignupActivity", "Respont signup : " + trimmed);
        if (response != null) {
            // These two exact bodies mean the server refused the signup.
            if (trimmed.equals("emailDupe") || trimmed.equals("Not Authorized")) {
                AppUtils.showError(activity, activity.getResources().getString(R.string.alert_signup_err));
            } else {
                // Any other body, with its newlines removed, is taken as the login token.
                activity.session.setLoginToken(trimmed);
                activity.session.setLoggedIn(true);
                activity.session.setMailAddress(activity.email);
                activity.session.setPassword(activity.password);
                (new o(activity)).b(R.string.signup_complete).c(R.string.ok).a(new SignupSuccessCallback(this)).f();
            }

        }
    }

    @Override
    protected String doInBackground(URL... urls) {
        return postSignup(urls);
    }

    @Override
    protected void onPostExecute(String response) {
        handleResponse(response);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressHud.showProgress(activity,
                activity.getResources().getString(R.string.loading), true,
                false, null);
    }

}
