/*
 * AsyncTask that posts the activity's email and password to /login/ through JsonClient.
 * onPreExecute shows loadingDialog, and sendLogin runs in the background, recording statusCode and
 * response for showResult on the main thread. A 200 reply whose body lacks "failed" is handed to
 * session.setLoginToken and starts ProfileFetchTask. Every other outcome dismisses the spinner
 * here and shows an error.
 */
package asia.mobitown.portraits.top;

import android.os.AsyncTask;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.net.HttpMethod;
import asia.mobitown.portraits.net.JsonClient;
import asia.mobitown.portraits.utility.AppUtils;

import java.net.URL;

import org.apache.http.HttpStatus;

class LoginRequestTask extends AsyncTask<URL, Integer, Boolean> {

    final LoginActivity activity;

    /**
     * Kept as fields so that showResult, which runs after doInBackground returns, can choose the
     * error text.
     */
    int statusCode;
    String response = "";

    LoginRequestTask(LoginActivity act) {
        super();
        activity = act;
    }

    // Method to send login request
    protected Boolean sendLogin(URL... urls) {

        JsonClient jsonClient = new JsonClient(activity, "/login/");

        // Add header
        jsonClient.addHeader("boundary", "Aa12334485778888");

        jsonClient.addParam("email", activity.email);
        jsonClient.addParam("login_pw", activity.password);
        jsonClient.addParam("api_key", "YOUR_API_KEY");
        jsonClient.addParam("area_code", activity.getResources().getString(R.string.language));

        try {
            // Exceptions from send are only printed, so the status code read next decides the
            // outcome. A failed send shows up as "Error Code" followed by whatever getStatusCode
            // returns.
            jsonClient.send(HttpMethod.POST);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        Boolean result = false;

        statusCode = jsonClient.getStatusCode();

        if (statusCode == HttpStatus.SC_OK) {
            // Successful HTTP response
            response = jsonClient.getResponseBody();

            if (response == null) {
                result = false;
            } else {
                response = AppUtils.stripNewlines(response);

                // A body containing "failed" anywhere counts as a rejection even with status 200.
                // Otherwise the whole stripped body is stored as the token.
                if (response.contains("failed")) {
                    result = false;
                } else {
                    activity.session.setLoginToken(response);
                    result = true;
                }

            }
        }

        return result;
    }

    // Method to use result
    protected void showResult(Boolean result) {
        if (result) {
            // Successful

            // Fetch the profile after a successful login
            new ProfileFetchTask(activity).execute();

        } else {

            // Only the failure path dismisses here. On success the spinner stays up until
            // ProfileFetchTask.showResult dismisses it.
            if(activity.loadingDialog.isShowing()){
                activity.loadingDialog.dismiss();
            }

            // For example, status 500 shows "Error Code 500". A 200 reply with a null or "failed"
            // body shows response as it stands.
            if (statusCode != HttpStatus.SC_OK) {
                AppUtils.showError(activity, "Error Code " + statusCode);
            } else {
                AppUtils.showError(activity, response);
            }

        }
    }


    @Override
    protected Boolean doInBackground(URL... params) {

        return this.sendLogin(params);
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
