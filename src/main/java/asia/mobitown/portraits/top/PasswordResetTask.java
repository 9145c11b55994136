/*
 * AsyncTask that posts activity.email to /requestPasswordReset/ through JsonClient. The spinner is
 * shown in onPreExecute and dismissed in showResult. sendPasswordReset runs off the main thread
 * and keeps the status code for the error text. On success it chains a message whose
 * PasswordResetCompleteCallback finishes LoginActivity; on failure it shows "Error Code" plus the
 * status.
 */
package asia.mobitown.portraits.top;

import android.os.AsyncTask;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.net.HttpMethod;
import asia.mobitown.portraits.net.JsonClient;
import asia.mobitown.portraits.utility.AppUtils;

import com.afollestad.materialdialogs.o;

import java.net.URL;

import org.apache.http.HttpStatus;

class PasswordResetTask extends AsyncTask<URL, Integer, Boolean> {


    final LoginActivity activity;

    /**
     * Set in the background by sendPasswordReset and read in showResult once the task is done; for
     * example, 404 becomes "Error Code 404".
     */
    int statusCode;

    PasswordResetTask(LoginActivity act) {
        super();
        activity = act;
    }

    // Method to send password reset request
    protected Boolean sendPasswordReset(URL... urls) {

        JsonClient jsonClient = new JsonClient(activity,
                "/requestPasswordReset/");

        // Add header
        jsonClient.addHeader("boundary", "Aa12334485778888");

        // ForgotPasswordCallback stores activity.email just before it starts this task.
        jsonClient.addParam("email", activity.email);
        jsonClient.addParam("api_key", "YOUR_API_KEY");
        jsonClient.addParam("area_code",
                activity.getResources().getString(R.string.language));

        try {
            // Exceptions are only printed, so the status code read afterwards decides the result.
            jsonClient.send(HttpMethod.POST);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        Boolean result = false;

        statusCode = jsonClient.getStatusCode();

        if (statusCode == HttpStatus.SC_OK) {
            // Successful HTTP response
            String response = jsonClient.getResponseBody();
            if (response == null) {
                result = false;
            } else {
                // Success is any 200 body that contains "true" anywhere. For example, {"ok":true}
                // passes and {"ok":false} does not.
                if (response.contains("true")) {
                    result = true;
                } else {
                    result = false;
                }

            }
        }

        return result;
    }

    // Method to use result
    protected void showResult(Boolean result) {

        // Hide the loading spinner
        if(activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }

        if (result) {
            // Successful

            new o(activity)
                    .b(R.string.message_password_reset_ok)
                    .c(R.string.ok)
                    .a(new PasswordResetCompleteCallback(this)).f();
        } else {
            // A 200 reply without "true" also lands here and reads "Error Code 200".
            AppUtils.showError(activity, "Error Code " + statusCode);
        }
    }

    @Override
    protected Boolean doInBackground(URL... params) {
        return this.sendPasswordReset(params);
    }

    @Override
    protected void onPreExecute() {
        activity.loadingDialog.show();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        this.showResult(result);
    }

}
