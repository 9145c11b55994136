/*
 * Uploads a remake request for RemakeViewActivity's apply number to /set_apply/, adding the chosen
 * photo as a PNG when photoPath is set. The background step posts the request, deletes the photo
 * on a 200 reply and stores the reply, with newlines stripped, in activity.response. It then
 * publishes Success or Error, which updateProgress shows on the loading dialog for three seconds.
 * onPostExecute dismisses the dialog and finishes the activity with RESULT_OK and its own intent.
 */
package asia.mobitown.portraits.history;

import android.content.Intent;
import android.os.AsyncTask;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.DeviceInfo;
import asia.mobitown.portraits.net.HttpMethod;
import asia.mobitown.portraits.net.JsonClient;
import asia.mobitown.portraits.utility.AppUtils;
import asia.mobitown.portraits.utility.ProgressHud;

import java.net.URL;
import org.apache.http.HttpStatus;

class RemakeSubmitTask extends AsyncTask<URL, String, Boolean> {
	ProgressHud progressDialog;
	/**
	 * Created in the constructor on the calling thread, so the udid is ready before the background
	 * step reads it.
	 */
	DeviceInfo userInfo;
	final RemakeViewActivity activity;
	
	RemakeSubmitTask(RemakeViewActivity activity){
		this.activity = activity;
		this.userInfo = new DeviceInfo(activity);
	}

	protected Boolean submitRemake(URL... params) {
		Boolean result = true;
		JsonClient client = new JsonClient(activity, "/set_apply/");
		client.addHeader("boundary", "Aa12334485778888");
		client.addParam("udid", userInfo.getUdid());
		client.addParam("api_key", "YOUR_API_KEY");
		client.addParam("apply_no", activity.applyNo);
		client.addParam("area_code",activity.getResources().getString(R.string.language));
		if (activity.photoPath != null) {
			byte[] data = AppUtils.bitmapToPngBytes(activity.photoPath);
			client.addFile("userfile", data, "image/png", "test.png");
		}
		try {
			client.send(HttpMethod.POST);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (client.getStatusCode() == HttpStatus.SC_OK ){
				// The photo is deleted only after a 200 reply, so a failed upload leaves it on
				// disk.
				AppUtils.deleteFile(activity.photoPath);
				activity.response =  AppUtils.stripNewlines(client.getResponseBody());
				// The server answers with the apply number on success
				if (activity.response.equals(activity.applyNo)) {
					publishProgress("Success");
					// Sleeping on the background thread keeps the status message visible for three
					// seconds before onPostExecute closes the dialog.
					Thread.sleep(3000);
					result = true;
				} else {
					publishProgress("Error");
					Thread.sleep(3000);
					result = false;
				}
			} else {
				publishProgress("Error");
				Thread.sleep(3000);
				result = false;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			result = false;
		}
	
		return result;
	}



	protected void finishWithResult(Boolean result) {
		progressDialog.dismiss();
		if (!result) {
			Intent returnIntent = activity.getIntent();
			activity.setResult(activity.RESULT_OK, returnIntent);
			activity.finish();
		} else {
			Intent returnIntent = activity.getIntent();
			activity.setResult(activity.RESULT_OK, returnIntent);
			activity.finish();
		}
	}


	protected void updateProgress(String... progress) {
		// Expects exactly "Success" or "Error"; any other text changes the message but keeps the
		// current spinner.
		progressDialog.setMessage(progress[0]);
		
		if (progress[0].equals("Success")) {
			progressDialog.setSpinnerDrawable(activity.getResources().getDrawable(
							R.drawable.notification_done));
		} else if (progress[0].equals("Error")) {
			progressDialog.setSpinnerDrawable(activity.getResources().getDrawable(
					R.drawable.notification_error));
		}
		super.onProgressUpdate(progress);
	}

	@Override
	protected Boolean doInBackground(URL... params) {
		return submitRemake(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		finishWithResult(result);
		
	}

	@Override
	protected void onPreExecute() {
		String message = activity.getResources().getString(R.string.loading);
		 progressDialog = ProgressHud.showProgress(activity, message, true, false,
				null);
	}

	@Override
	protected void onProgressUpdate(String... values) {
		updateProgress(values);
	}
	
	
	
}
