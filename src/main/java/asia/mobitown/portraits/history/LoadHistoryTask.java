/*
 * Loads a list of records for CompleteFragment off the main thread and shows them in the
 * fragment's list. doInBackground posts a request through JsonClient and rebuilds fragment.items
 * from the JSON array it returns. onPostExecute then binds a new CompleteAdapter to
 * fragment.listView, and shows an error with the status code when the load failed. The task reads
 * and writes the fragment's fields directly and uses the static CompleteFragment.context, so
 * deviceInfo and listView must be set before execute(), as onCreateView does.
 */
package asia.mobitown.portraits.history;

import android.os.AsyncTask;
import android.util.Log;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.adapter.CompleteAdapter;
import asia.mobitown.portraits.entity.PortraitRecord;
import asia.mobitown.portraits.net.HttpMethod;
import asia.mobitown.portraits.net.JsonClient;
import asia.mobitown.portraits.utility.AppUtils;
import asia.mobitown.portraits.utility.ProgressHud;

import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadHistoryTask extends AsyncTask<URL, Void, Boolean> {
    int statusCode;
    ProgressHud progressDialog;
    final CompleteFragment fragment;

    LoadHistoryTask( CompleteFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        // The HUD is created only when the fragment is flagged as the visible tab; updateView
        // dismisses it only if it exists.
        if (fragment.showCurrentTab) {
            progressDialog = ProgressHud.showProgress(CompleteFragment.context, fragment.getResources().getString(R.string.loading), true, false, null);
        }
    }

    protected Boolean fetchHistory( URL... urls ) {
        JsonClient jsClient = new JsonClient(CompleteFragment.context, "/apply/" + 3);
        jsClient.addHeader("boundary", "Aa12334485778888");
        jsClient.addParam("udid", fragment.deviceInfo.getUdid());
        jsClient.addParam("api_key", "YOUR_API_KEY");
        jsClient.addParam("area_code", CompleteFragment.context.getResources().getString(R.string.language));
        try {
            jsClient.send(HttpMethod.POST);
            if (fragment.logEnabled) {
                Log.d("CompleteActivity", "CompleteApplyTask :  " + jsClient.getResponseBody());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is read after the try block, so a send that threw still yields a status code;
        // anything but 200 leaves result false.
        statusCode = jsClient.getStatusCode();
        Boolean result = false;

        // items is replaced before parsing, so a failed request binds an empty list rather than
        // the previous records.
        fragment.items = new ArrayList<PortraitRecord>();
        if (statusCode == HttpStatus.SC_OK) {
            if (jsClient.getResponseBody() != null) {
                result = true;
                JSONArray js = jsClient.getJsonArray();

                // When getJsonArray returns null, the load counts as success with an empty list.
                if (js == null) {
                    return true;
                }
                // A record that fails to parse is skipped, and the rest still load.
                for (int i = 0; i < js.length(); i++) {
                    try {
                        JSONObject json = js.getJSONObject(i);
                        PortraitRecord item = new PortraitRecord(CompleteFragment.context, json);
                        fragment.items.add(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Any 200 response counts as success, even one with a null body, which leaves the list
            // empty.
            result = true;
        }
        return result;
    }

    protected void updateView( Boolean result ) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A new adapter is built on each load over the freshly replaced list; on failure the
        // message carries the raw code, e.g. "Error code 500".
        fragment.adapter = new CompleteAdapter(CompleteFragment.context, fragment.items);
        fragment.listView.setAdapter(fragment.adapter);
        fragment.adapter.notifyDataSetChanged();
        if (!result) {
            // something wrong
            AppUtils.showError(CompleteFragment.context, "Error code " + statusCode);
        }
    }

    @Override
    protected Boolean doInBackground( URL... urls ) {
        return fetchHistory(urls);
    }

    @Override
    protected void onPostExecute( Boolean result ) {
        updateView(result);
    }
}
