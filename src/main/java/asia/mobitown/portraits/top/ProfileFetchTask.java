/*
 * AsyncTask that LoginRequestTask starts after storing a token. It posts the device udid to
 * /profile/ and reads the first object of the JSON array reply as EmailInfo. A nonzero emailFlg
 * marks the session authorized and logged in and saves the typed email and password. A zero flag
 * clears the token, address and password and marks the session logged out. showResult then
 * dismisses the spinner and finishes LoginActivity with RESULT_OK after a completion chain, or
 * with RESULT_FIRST_USER when the session is logged out.
 */
package asia.mobitown.portraits.top;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.entity.EmailInfo;
import asia.mobitown.portraits.net.HttpMethod;
import asia.mobitown.portraits.net.JsonClient;
import asia.mobitown.portraits.utility.AppUtils;

import com.afollestad.materialdialogs.o;

import java.net.URL;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;

class ProfileFetchTask extends AsyncTask<URL, Integer, Boolean> {

    final LoginActivity activity;

    ProfileFetchTask(LoginActivity act) {
        super();
        activity = act;
    }

    // Method to request the profile and store the login state from its email flag
    protected Boolean saveProfile(URL... urls) {

        JsonClient jsonClient = new JsonClient(activity, "/profile/");

        jsonClient.addHeader("boundary", "Aa12334485778888");
        jsonClient.addParam("udid", activity.session.getUdid());

        jsonClient.addParam("api_key", "YOUR_API_KEY");
        jsonClient.addParam("area_code", activity.getResources().getString(R.string.language));

        try {
            jsonClient.send(HttpMethod.POST);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        // Stays false for a non-200 status, a null array or a JSONException; each of these leads
        // showResult to the login_error message.
        boolean result = false;

        int statusCode = jsonClient.getStatusCode();

        if (statusCode == HttpStatus.SC_OK) {

            JSONArray json = jsonClient.getJsonArray();
            if (json != null) {

                try {
                    // On an empty array getJSONObject(0) throws JSONException, which is caught
                    // below and leaves result false.
                    EmailInfo info = new EmailInfo(json.getJSONObject(0));

                    // Any nonzero value, such as 1 or 2, counts as authorized; only 0 takes the
                    // clearing branch.
                    if (info.emailFlg != 0) {
                        activity.session.setEmailAuthorized(true);
                        activity.session.setLoggedIn(true);

                        // Store the email and password
                        activity.session.setMailAddress(activity.email);
                        activity.session.setPassword(activity.password);
                        activity.session.setLoggedIn(true);
                    } else {
                        activity.session.setLoginToken(null);
                        activity.session.setEmailAuthorized(false);
                        activity.session.setMailAddress(null);
                        activity.session.setPassword(null);
                        activity.session.setLoggedIn(false);
                    }

                    // True means the profile was read, whatever the flag. The flag reaches
                    // showResult through session.isLoggedIn().
                    result = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        return result;
    }

    // Method to use result
    protected void showResult(Boolean result) {

        // Hide the spinner
        if(activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }

        if (!result) {
            AppUtils.showError(
                    activity,
                    activity.getResources().getString(R.string.login_error));
        } else {
            // Reads the state just written by saveProfile. A zero flag leads to RESULT_FIRST_USER,
            // which TopActivity passes on with LOGIN_SUCCESS false.
            if (activity.session.isLoggedIn()) {
                new o(activity)
                        .b(R.string.login_complete)
                        .c(R.string.ok)
                        .a(new LoginCompleteCallback(this))
                        .f();
            } else {
                Intent intent = new Intent();

                intent.putExtra("LOGIN_SUCCESS", false);
                activity.setResult(Activity.RESULT_FIRST_USER, intent);
                activity.finish();
            }
        }

    }


    @Override
    protected Boolean doInBackground(URL... params) {
        return this.saveProfile(params);
    }

    /**
     * Left empty because the spinner shown by LoginRequestTask is still up while this task runs.
     */
    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(Boolean result) {
        this.showResult(result);
    }

}
