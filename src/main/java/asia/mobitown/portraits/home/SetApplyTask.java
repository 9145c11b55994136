/*
 * Resends an apply that was saved for later, then hands over to the receipt step. doInBackground
 * rebuilds the /set_apply/ request from the SAVE_SET_APPLY_AND_RECEIPT preferences, falling back
 * to the session udid, the default key and the resource language, and attaches the saved image
 * when one is present. A numeric reply is stored through activity.saveApplyNo, and onPostExecute
 * then starts SetReceiptTask. Any other outcome leaves the preferences unchanged for the next
 * retry.
 */
package asia.mobitown.portraits.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.net.HttpMethod;
import asia.mobitown.portraits.net.JsonClient;
import asia.mobitown.portraits.utility.AppUtils;
import asia.mobitown.portraits.utility.ProgressHud;

import java.net.URL;
import java.text.NumberFormat;
import java.text.ParsePosition;
import org.apache.http.HttpStatus;

class SetApplyTask extends AsyncTask<URL, String, Boolean>
{
    private String result;
    private final HomeActivity activity;
    SetApplyTask(HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute()
    {
        if (activity.debug)
        {
            Log.d("HomeActivity", "Create http post for API :   SetApplyTask");
        }
        activity.progressDialog = ProgressHud.showProgress(activity, activity.getResources().getString(R.string.uploading), true, false, null);
    }

    @Override
    protected void onPostExecute(Boolean success)
    {
        activity.progressDialog.dismiss();
        // On false only the hud closes. The saved flag still says apply, so the next onResume with
        // a network offers the reupload again.
        if (success)
        {
            if (activity.debug)
            {
                Log.d("HomeActivity", "Set Apply Complete");
            }
            new SetReceiptTask(activity).execute();

        }
    }

    @Override
    protected void onProgressUpdate(String... progress)
    {
        // Only Success and Error also swap the spinner icon, while any other text just replaces
        // the message. This task publishes only Error.
        activity.progressDialog.setMessage(progress[0]);
        if (progress[0].equals("Success"))
            activity.progressDialog.setSpinnerDrawable(activity.getResources().getDrawable(R.drawable.notification_done));
        else if (progress[0].equals("Error"))
            activity.progressDialog.setSpinnerDrawable(activity.getResources().getDrawable(R.drawable.notification_error));
        super.onProgressUpdate(progress);
    }

    // True when the whole string parses as a number
    public boolean isNumeric(String str)
    {
        // parse stops at the first character it cannot use and leaves pos there, so the check
        // passes only when the index reaches the length. For example, 123 ends at 3 of 3 and
        // passes, while 12a ends at 2 of 3 and fails. An empty string also passes, with 0 of 0,
        // which is why doInBackground rejects it first.
        NumberFormat formatter = NumberFormat.getInstance();
        ParsePosition pos = new ParsePosition(0);
        formatter.parse(str, pos);
        return str.length() == pos.getIndex();
    }

    @Override
    protected Boolean doInBackground(final URL... params)
    {
        SharedPreferences preferences = activity.getApplicationContext().getSharedPreferences("SAVE_SET_APPLY_AND_RECEIPT", Context.MODE_PRIVATE);
        String udid = preferences.getString("udid", activity.session.getUdid());
        String api_key = preferences.getString("api_key", "YOUR_API_KEY");
        String lang = preferences.getString("lang", activity.getResources().getString(R.string.language));
        String nid = preferences.getString("nid", "");
        String tid = preferences.getString("tid","");
        String receipt = preferences.getString("receipt", "");
        String userfile = preferences.getString("userfile", "");

        JsonClient client = new JsonClient(activity, "/set_apply/");
        client.addHeader("boundary", "Aa12334485778888");
        client.addParam("udid", udid);
        client.addParam("api_key", api_key);
        client.addParam("lang", lang);
        client.addParam("nid", nid);
        client.addParam("tid", tid);
        if (activity.debug)
            Log.d("HomeActivity", "params : " + "\n" + "udid : " + activity.session.getUdid() + "\n" + "api_key : " + "***"
                    + "\n" + "lang : " + activity.getResources().getString(R.string.language) + "\n" +
                    "nid : " + nid + "\n"
                    + "tid : " + tid + "\n" + "receipt : " + receipt);
        // userfile holds the image as Base64 text. An empty string means no file part is added.
        if (!userfile.equalsIgnoreCase(""))
            client.addFile("userfile", Base64.decode(userfile, Base64.DEFAULT), "image/png", "test.png");
        try
        {
            client.send(HttpMethod.POST);
            if (activity.debug)
                Log.d("HomeActivity", "SET_APPLY :  " + client.getResponseBody());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        try
        {
            if (client.getStatusCode() == HttpStatus.SC_OK)
            {
                result = AppUtils.stripNewlines(client.getResponseBody());
                // Each rejection publishes Error and then sleeps 3 seconds on the worker thread,
                // so the Error message and icon stay up before onPostExecute dismisses the hud.
                if (result.equals(""))
                {
                    this.publishProgress("Error");
                    Thread.sleep(3000L);
                    return false;
                }
                else if (isNumeric(result))
                {
                    // The pending state switches to receipt here, so if the receipt step then
                    // fails, the next resume retries only the receipt.
                    activity.saveApplyNo(result);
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
            // An interrupted sleep falls through to return false.
            e.printStackTrace();
        }
        return false;
    }
}
