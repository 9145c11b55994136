/*
 * Loads the user's apply history from the server and fills HistoryFragment's list with it.
 * onPreExecute shows a loading dialog only when the fragment is the selected tab. doInBackground
 * posts udid, key and language code to /apply/ and rebuilds fragment.historyItems from the JSON
 * array. onPostExecute dismisses the dialog, installs a new HistoryAdapter over those items and
 * reports failure by status code. The task writes straight into the fragment's fields, so each run
 * replaces the previous list.
 */
package asia.mobitown.portraits.history;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.adapter.HistoryAdapter;
import asia.mobitown.portraits.entity.PortraitItem;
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

class HistoryApplyTask extends AsyncTask<URL, Void, Boolean> {
	ProgressHud progressDialog;
	int responseCode;
	final HistoryFragment fragment;
	
	HistoryApplyTask(HistoryFragment fragment){
		this.fragment = fragment;
	}
	
	protected Boolean fetchHistory(URL... params) {
		Boolean result = true;
		JsonClient client = new JsonClient(HistoryFragment.context, "/apply/");
		client.addHeader("boundary", "Aa12334485778888");
		client.addParam("udid", fragment.userInfo.getUdid());
		client.addParam("api_key", "YOUR_API_KEY");
		client.addParam("area_code",HistoryFragment.context.getResources().getString(R.string.language));
		// A send that throws is only printed; the status code read below then decides success.
		try {
			client.send(HttpMethod.POST);
			if (fragment.debug) {
				Log.d("HistoryActivity", "HistoryApplyTask :  " + client.getResponseBody());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		responseCode = client.getStatusCode();
		// The list is replaced before the status check, so a failed request leaves the view with
		// an empty list rather than the old rows.
		fragment.historyItems = new ArrayList<PortraitItem>();
		if (responseCode == HttpStatus.SC_OK) {
			// A 200 reply with a null body keeps result true and shows an empty list.
			if (client.getResponseBody() != null) {
				JSONArray jsonArray = client.getJsonArray();
				// The same holds when the body parses to no array: success, no items.
				if (jsonArray == null) {
					return true;
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object;
					try {
						object = jsonArray.getJSONObject(i);
						PortraitItem item;
						item = new PortraitItem(HistoryFragment.context, object);
						fragment.historyItems.add(item);
						if (fragment.debug) {
							Log.d("HistoryActivity", "thumbnail url  : " + item.thumbnailUrl);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						result = false;
						// One bad element stops parsing. For example, if element 2 of 5 fails,
						// only elements 0 and 1 are shown and the error reads "Error code 200".
						break;
					}
				}
			}
		} else {
			result = false;
		}
		return result;
	}
	
	protected void updateView(Boolean result) {
		// progressDialog stays null when the tab was not selected during onPreExecute.
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		fragment.adapter = new HistoryAdapter(HistoryFragment.context,
				fragment.historyItems);
		fragment.listView.setAdapter(fragment.adapter);
		fragment.adapter.notifyDataSetChanged();
		if (!result) {
			AppUtils.showError(HistoryFragment.context, "Error code " + responseCode);
		}
	}

	@Override
	protected Boolean doInBackground(URL... params) {
		return fetchHistory(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		updateView(result);
	}

	@Override
	protected void onPreExecute() {
		// Only the visible tab shows a loading dialog
		if(fragment.selected){
			Resources resource = fragment.getResources();
			String message = resource.getString(R.string.loading);
			progressDialog = ProgressHud.showProgress(HistoryFragment.context, message,
					true, false, null);
		}
	}
	
}
