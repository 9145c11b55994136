/*
 * Finishes a pending upload by sending the saved apply number and receipt to /set_receipt/. It
 * runs after a successful SetApplyTask, or directly from HomeActivity.checkPendingUpload when only
 * the receipt flag is set. Parameters come from the SAVE_SET_APPLY_AND_RECEIPT preferences with
 * the same fallbacks as SetApplyTask. Only the exact reply success, after newlines are stripped,
 * clears the saved state, and any other outcome leaves it for the next resume.
 */
package asia.mobitown.portraits.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.net.HttpMethod;
import asia.mobitown.portraits.net.JsonClient;
import asia.mobitown.portraits.utility.AppUtils;
import asia.mobitown.portraits.utility.ProgressHud;
import org.apache.http.HttpStatus;

class SetReceiptTask extends AsyncTask<String, String, Boolean>
{
    private String result;
    private final HomeActivity activity;
    SetReceiptTask(HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute()
    {
        if (activity.debug)
        {
            Log.d("HomeActivity", "Create http post for API :   SetReceiptTask");
        }
        activity.progressDialog = ProgressHud.showProgress(activity, activity.getResources().getString(R.string.loading_set_Receipt), true, false, null);
    }

    @Override
    protected void onPostExecute(Boolean success)
    {
        activity.progressDialog.dismiss();
        // Success adds nothing beyond the debug log, because doInBackground has already cleared
        // the saved state.
        if (success)
        {
            if (activity.debug)
            {
                Log.d("HomeActivity", "Set Apply Complete");
            }

        }
    }

    @Override
    protected void onProgressUpdate(String... progress)
    {
        // This task publishes both Success and Error, and each one switches the spinner icon as
        // well as the message.
        activity.progressDialog.setMessage(progress[0]);
        if (progress[0].equals("Success"))
            activity.progressDialog.setSpinnerDrawable(activity.getResources().getDrawable(R.drawable.notification_done));
        else if (progress[0].equals("Error"))
            activity.progressDialog.setSpinnerDrawable(activity.getResources().getDrawable(R.drawable.notification_error));
        super.onProgressUpdate(progress);
    }

    @Override
    protected Boolean doInBackground(final String... params)
    {
        SharedPreferences preferences = activity.getApplicationContext().getSharedPreferences("SAVE_SET_APPLY_AND_RECEIPT", Context.MODE_PRIVATE);
        String udid = preferences.getString("udid", activity.session.getUdid());
        String api_key = preferences.getString("api_key", "YOUR_API_KEY");
        String lang = preferences.getString("lang", activity.getResources().getString(R.string.language));
        // apply_no is the value activity.saveApplyNo stored. When it is absent, an empty string is
        // sent.
        String apply_no = preferences.getString("apply_no", "");
        String receipt = preferences.getString("receipt", "");

        JsonClient client = new JsonClient(activity, "/set_receipt/");
        client.addHeader("boundary", "Aa12334485778888");
        client.addParam("udid", udid);
        client.addParam("api_key", api_key);
        client.addParam("lang", lang);
        client.addParam("apply_no", apply_no);
        client.addParam("receipt", receipt);
        if (activity.debug)
            Log.d("HomeActivity", "params : " + "\n" + "udid : " + activity.session.getUdid() + "\n" + "api_key : " + "***"
                    + "\n" + "lang : " + activity.getResources().getString(R.string.language) + "\n" +
                    "applyNo : " + apply_no + "receipt : " + receipt);

        try
        {
            client.send(HttpMethod.POST);
            if (activity.debug)
                Log.d("HomeActivity", "SET_APPLY :  " + client.getResponseBody());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // A send exception returns at once without publishing Error, so the hud closes still
            // showing its loading message.
            return false;
        }
        try
        {
            if (client.getStatusCode() == HttpStatus.SC_OK)
            {
                result = AppUtils.stripNewlines(client.getResponseBody());
                // The match is exact and case-sensitive, so a reply of Success with a capital S is
                // handled as an error.
                if (result.equals("success"))
                {
                    // The state is cleared before the 3 second pause, so it is already gone even
                    // if the sleep is interrupted and the task returns false.
                    activity.clearSavedApply();
                    this.publishProgress("Success");
                    Thread.sleep(3000L);
                    return true;
                }
                else
                {
                    this.publishProgress("Error");
                    Thread.sleep(3000L);
                    return false;
                }
            }
            else
            {
                this.publishProgress("Error");
                Thread.sleep(3000L);
                return false;
            }

        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        return false;
    }
}
