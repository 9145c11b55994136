/*
 * Fetches the templates of activity.nigaoeId in the background into a private list and hands them
 * to the activity on the UI thread. With at least one template, billing setup starts for one
 * product id per template, and the spinner stays up until TemplateInventoryListener closes it.
 * With none, the spinner closes here. A non-200 status or a parse error shows the status code as
 * an error.
 */
package asia.mobitown.portraits.order;

import android.os.AsyncTask;
import android.util.Log;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.entity.TemplateRecord;
import asia.mobitown.portraits.net.HttpMethod;
import asia.mobitown.portraits.net.JsonClient;
import asia.mobitown.portraits.utility.AppUtils;
import asia.mobitown.portraits.utility.ProgressHud;

import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Loads the templates of activity.nigaoeId from "/template/", refills activity.templates, then
 * starts billing setup for their product ids. TemplateInventoryListener closes the spinner.
 */
class TemplateLoadTask extends AsyncTask<URL, Integer, Boolean> {

    int statusCode;
    final TemplateActivity activity;
    /**
     * Filled on the background thread and copied into activity.templates only in onPostExecute, so
     * the adapter's list is never changed off the UI thread.
     */
    private final ArrayList<TemplateRecord> loaded = new ArrayList<>();

    TemplateLoadTask(TemplateActivity templateActivity) {
        activity = templateActivity;
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog = ProgressHud.showSpinner(activity, false);
        activity.progressDialog.setMessage(activity.getResources().getString(R.string.loading));
        activity.progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(URL... urls) {
        JsonClient client = new JsonClient(activity, "/template/");
        client.addHeader("boundary", "Aa12334485778888");
        client.addParam("api_key", "YOUR_API_KEY");
        client.addParam("nid", activity.nigaoeId);
        client.addParam("area_code", activity.getResources().getString(R.string.language));
        try {
            client.send(HttpMethod.POST);
            Log.d("TemplateActivity", "TemplateLoadTask :  " + client.getResponseBody());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Read even when send threw, so a failed request ends up in the "Error Code" message.
        statusCode = client.getStatusCode();
        if (statusCode != HttpStatus.SC_OK)
            return false;
        JSONArray jsonArray = client.getJsonArray();
        // A 200 without an array counts as success with no templates.
        if (jsonArray == null)
            return true;
        try {
            // If one record fails to parse, the records read before it stay in loaded and are
            // still shown, while the result is false.
            for (int i = 0; i < jsonArray.length(); i++)
                loaded.add(new TemplateRecord(jsonArray.getJSONObject(i)));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Runs on the UI thread, so the adapter's lists change here. skuDetails is emptied too and
     * refilled by the inventory listener in template order.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        // Clearing before adding means a reload replaces the old templates instead of appending to
        // them.
        activity.clearTemplates();
        activity.skuDetails.clear();
        activity.templates.addAll(loaded);
        activity.templateAdapter.notifyDataSetChanged();

        // Example: three templates give a three-entry skuList built with each template's text as
        // its type, so TemplateInventoryListener fills skuDetails at indexes 0 to 2 in the same
        // order.
        if (activity.templates.size() != 0) {
            activity.skuList = new ArrayList<String>();
            for (TemplateRecord template : activity.templates)
                activity.skuList.add(TemplateActivity.productIdFor(activity, activity.nigaoeId, template.text));
            TemplateActivity.startBillingSetup(activity, activity.skuList);
        } else {
            // No billing query follows, so the spinner has to be closed here.
            activity.progressDialog.dismiss();
        }

        // Checked after the list and billing steps, so a partial load is shown and also reported
        // as an error.
        if (!result)
            AppUtils.showError(activity, "Error Code " + statusCode);
    }
}
