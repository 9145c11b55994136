/*
 * Sends a flag change for the viewed apply item to /accessNigaoe/ and, on a 200 reply, flips
 * activity.checkedFlag. onPreExecute shows a loading dialog. doInBackground posts udid, apply
 * number, flag, key and language. onPostExecute dismisses the dialog and either toggles the flag
 * or shows the status code. As a result, checkedFlag only changes on the UI thread after the
 * request ends.
 */
package asia.mobitown.portraits.history;

import android.os.AsyncTask;
import android.util.Log;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.net.HttpMethod;
import asia.mobitown.portraits.net.JsonClient;
import asia.mobitown.portraits.utility.AppUtils;
import asia.mobitown.portraits.utility.ProgressHud;
import org.apache.http.HttpStatus;

class NigaoeAccessTask extends AsyncTask<String, Void, Boolean> {
    final ViewImageActivity activity;
    ProgressHud progressDialog;
    /**
     * Kept so that showResult can put the code from the background request in its error message.
     */
    int responseCode;

    NigaoeAccessTask(ViewImageActivity activity){
        this.activity = activity;
    }

    /**
     * Needs at least one argument, because flags[0] is sent as the flag. Success depends only on
     * status 200; the body is not checked.
     */
    protected Boolean requestAccess(String... flags) {
        JsonClient client = new JsonClient(activity, "/accessNigaoe/");
        client.addHeader("boundary", "Aa12334485778888");
        client.addParam("udid", activity.deviceInfo.getUdid());
        client.addParam("apply_no", activity.applyNo);
        client.addParam("flag", flags[0]);
        client.addParam("api_key", "YOUR_API_KEY");
        client.addParam("area_code",activity.getResources().getString(R.string.language));
        try {
            client.send(HttpMethod.POST);
            // Logging is gated on activity.logEnabled.
            if (activity.logEnabled) {
                Log.d("ViewImageActivity", "NigaoeAccessTask :  " + client.getResponseBody());
            }
        } catch (Exception e) {
            // A send that throws is only printed; the status code read next then decides the
            // result.
            e.printStackTrace();
        }
        responseCode = client.getStatusCode();
        if (responseCode == HttpStatus.SC_OK) {
            return true;
        }
        return false;
    }


    protected void showResult(Boolean result) {
        // Not null here, because onPreExecute always runs before onPostExecute and sets it.
        progressDialog.dismiss();
        if (!result) {
            AppUtils.showError(activity, "Error Code " + responseCode);
        } else {
            // Toggle the flag after the server accepted the change
            if (activity.checkedFlag == 0) {
                // For example, 0 becomes 1 and 1 becomes 0; any other value also becomes 0.
                activity.checkedFlag = 1;
            } else {
                activity.checkedFlag = 0;
            }
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return requestAccess(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        String message = activity.getResources().getString(R.string.loading);
        progressDialog = ProgressHud.showProgress(activity, message, true, false,
                null);
    }
}
