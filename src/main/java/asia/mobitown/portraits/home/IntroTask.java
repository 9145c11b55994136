package asia.mobitown.portraits.home;

import android.os.AsyncTask;
import android.util.Log;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.entity.ThumbnailRecord;
import asia.mobitown.portraits.net.HttpMethod;
import asia.mobitown.portraits.net.JsonClient;
import asia.mobitown.portraits.utility.ProgressHud;

import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Loads intro image URLs into items, which onPostExecute hands to activity.introItems, the list the
 * grid adapter reads. onPostExecute does the same on success and on failure.
 */
class IntroTask extends AsyncTask<URL, Integer, Boolean>
{
    final HomeActivity activity;
    ProgressHud progressDialog;
    private final ArrayList<String> items = new ArrayList<String>();

    IntroTask(HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute()
    {
        progressDialog = ProgressHud.showProgress(activity, activity.getResources().getString(R.string.loading), true, false, null);
        // Cleared on the UI thread before loading, so a reload replaces the list instead of
        // appending to it.
        activity.introItems.clear();
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        // The items are handed over on the main thread, with the refresh, which runs even after a
        // failure.
        activity.introItems.addAll(items);
        activity.adapter.notifyDataSetChanged();
        // The top image is fetched only after the intro list, and only if a TopImageTask was set.
        if (activity.topImageTask != null)
            activity.topImageTask.execute();
        if (progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    @Override
    protected Boolean doInBackground(final URL... params)
    {

        JsonClient client = new JsonClient(activity, "/getIntro/");
        client.addHeader("boundary", "Aa12334485778888");
        client.addParam("udid", activity.udid);
        client.addParam("api_key", "YOUR_API_KEY");
        try
        {
            // A cancel from onDestroy is checked only here, before sending. Once the request has
            // started it runs to the end.
            if (isCancelled())
                return false;

            client.send(HttpMethod.POST);
            if (activity.debug)
                Log.d("HomeActivity", "GetApiIntroTask :  " + client.getResponseBody());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // A send exception is only logged. This status check then decides the outcome.
        if (client.getStatusCode() == HttpStatus.SC_OK)
        {
            final JSONArray introJsonList = client.getJsonArray();
            if (introJsonList != null)
            {
                try
                {
                    // A bad element throws JSONException. The items added before it are still
                    // shown and the task returns false.
                    activity.itemCount = introJsonList.length();
                    for (int i = 0; i < activity.itemCount; i++)
                    {
                        ThumbnailRecord record = new ThumbnailRecord(introJsonList.getJSONObject(i));
                        items.add(record.imageUrl);
                    }
                    return true;
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    return false;
                }
            }
        }

        return false;
    }
}
