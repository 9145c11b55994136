/*
 * Loads the list of services from the server for the category screen, then starts billing setup
 * for their products. onPreExecute shows a spinner, and doInBackground posts to /service/ and
 * turns each JSON object into an OrderRecord appended to activity.services. onPostExecute
 * refreshes the adapter, maps each record to a product id, starts billing and dismisses the
 * spinner. services, productIds and adapter belong to CategoryActivity, and the spinner field
 * carries the dialog from the first step to the last.
 */
package asia.mobitown.portraits.order;

import android.os.AsyncTask;
import android.util.Log;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.entity.OrderRecord;
import asia.mobitown.portraits.net.HttpMethod;
import asia.mobitown.portraits.net.JsonClient;
import asia.mobitown.portraits.utility.AppUtils;
import asia.mobitown.portraits.utility.ProgressHud;

import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;

class CategoryLoadTask extends AsyncTask<URL, Integer, Boolean> {

    /**
     * Written on the background thread and read later in populateCategories to build the error
     * text.
     */
    int statusCode;
    final CategoryActivity activity;
    private ProgressHud progressDialog;

    CategoryLoadTask(CategoryActivity categoryActivity) {
        activity = categoryActivity;
    }

    // AsyncTask methods
    @Override
    protected void onPreExecute() {
        // Kept in a field so populateCategories can dismiss this same spinner.
        progressDialog = ProgressHud.showSpinner(activity, false);
        progressDialog.setMessage(activity.getResources().getString(R.string.loading));
        progressDialog.show();
    }

    /**
     * Returns true on HTTP 200, even when the body is empty or is not a JSON array. Returns false
     * on any other status or as soon as one element fails to parse; records added before that
     * element stay in services.
     */
    protected Boolean loadCategories(URL... urls) {

        JsonClient client = new JsonClient(activity, "/service/");
        client.addHeader("boundary", "Aa12334485778888");
        client.addParam("api_key", "YOUR_API_KEY");
        client.addParam("area_code", activity.getResources().getString(R.string.language));

        try {
            client.send(HttpMethod.POST);
            if (activity.debugMode)
                Log.d("PagePurchaseActivity", "CategoryLoadTask :  " + client.getResponseBody());
        } catch (Exception e) {
            // A send failure is only printed; the status read next still decides the result.
            e.printStackTrace();
        }

        statusCode = client.getStatusCode();
        Boolean success = false;


        if (statusCode == HttpStatus.SC_OK) {
            success = true;
            if (client.getResponseBody() != null) {
                JSONArray jsonArray = client.getJsonArray();
                if (jsonArray == null) {
                    // A 200 reply without an array counts as success with no records added.
                    return true;
                }

                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        activity.services.add(new OrderRecord(jsonArray.getJSONObject(i)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
        }

        return success;
    }

    /**
     * Runs on the UI thread. productIds is rebuilt from services each time, so index i of one
     * matches index i of the other, and billing setup starts only when at least one service
     * exists. A false result shows the stored status, for example Error Code 500, even if some
     * records were added.
     */
    protected void populateCategories(Boolean result) {
        activity.adapter.notifyDataSetChanged();

        if (activity.services.size() != 0) {
            activity.productIds = new ArrayList<String>();
            for (OrderRecord record : activity.services) {
                String productId = CategoryActivity.getTemplateName(activity, record.serviceNigaoeId);
                activity.productIds.add(productId);
            }

            CategoryActivity.startBillingSetup(activity, activity.productIds);
        }

        if (!result) {
            AppUtils.showError(activity, "Error Code " + statusCode);
        }

        progressDialog.dismiss();
    }

    @Override
    protected Boolean doInBackground(URL... urls) {
        return loadCategories(urls);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        populateCategories(result);
    }
}
