/*
 * Sends the paid order and its photo to the server after a purchase is consumed, then hands off to
 * SetReceiptTask. onPreExecute opens a progress dialog on activity.loadingDialog. doInBackground
 * saves settings, posts the ids and image, and stores the server's numeric reply as applyNo.
 * onPostExecute either starts SetReceiptTask or finishes the activity with a CLASS extra of
 * TopActivity, and progress messages switch the dialog's icon.
 */
package asia.mobitown.portraits.order;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.net.HttpMethod;
import asia.mobitown.portraits.net.JsonClient;
import asia.mobitown.portraits.utility.AppUtils;
import asia.mobitown.portraits.utility.ProgressHud;

import java.net.URL;
import java.text.NumberFormat;
import java.text.ParsePosition;
import org.apache.http.HttpStatus;

/**
 * AsyncTask to call the set_apply api.
 * Uploads the selected image to the server together with the order.
 */
class SetApplyTask extends AsyncTask<URL, String, Boolean> {

    final InAppPurchaseActivity activity;

    SetApplyTask(InAppPurchaseActivity inAppPurchase) {
        activity = inAppPurchase;
    }

    // AsyncTask methods
    @Override
    protected void onPreExecute() {
        activity.loadingDialog = ProgressHud.showProgress(activity, activity.getResources().getString(R.string.uploading), true, false, null);
    }

    /**
     * Returns true only when the reply is HTTP 200 and its body, with newlines stripped, parses
     * fully as a number. For example, a body of 1234 followed by a newline becomes 1234 and is
     * stored as applyNo. A send exception returns false at once, with no error message and no
     * pause.
     */
    protected Boolean uploadInBackground(URL... urls) {

        // Settings are saved first, before any network work.
        activity.saveSettings();
        JsonClient jsonClient = new JsonClient(activity, "/set_apply/");
        jsonClient.addHeader("boundary", "Aa12334485778888");
        jsonClient.addParam("udid", activity.deviceInfo.getUdid());
        jsonClient.addParam("api_key", "YOUR_API_KEY");
        jsonClient.addParam("lang", activity.getResources().getString(R.string.language));
        jsonClient.addParam("nid", activity.nigaoeId);
        jsonClient.addParam("tid", activity.templateId);

        // No file part is sent when no image path was chosen.
        if (activity.selectedImgPath != null) {
            jsonClient.addFile("userfile", AppUtils.bitmapToPngBytes(activity.selectedImgPath), "image/png", "test.png");
        }

        try {
            jsonClient.send(HttpMethod.POST);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        boolean result = false;

        try {
            if (jsonClient.getStatusCode() == HttpStatus.SC_OK) {
                // The local image is deleted on any 200 reply, before the body is checked, so a
                // rejected body still removes it.
                AppUtils.deleteFile(activity.selectedImgPath);
                activity.developerPayload = AppUtils.stripNewlines(jsonClient.getResponseBody());

                if (activity.developerPayload.equals("")) {
                    publishProgress("Error");
                    // The 3 second pause keeps the Error message on screen before onPostExecute
                    // dismisses the dialog.
                    Thread.sleep(3000);
                } else if (isNumeric(activity.developerPayload)) {
                    activity.applyNo = activity.developerPayload;

                    // Save the apply_no in preference
                    activity.saveApplyNo();


                    result = true;
                } else {
                    publishProgress("Error");
                    Thread.sleep(3000);
                }

            } else {
                publishProgress("Error");
                Thread.sleep(3000);
            }
        } catch (InterruptedException e) {
            // Sleep only happens on error paths, so an interruption leaves result false.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Called in the post-execute phase of the Async Task, after results have been posted.
     *
     * @param result Boolean indicating success or failure of the task.
     */
    protected void finishUpload(Boolean result) {
        activity.loadingDialog.dismiss();

        // A failure still returns RESULT_OK; only the CLASS extra TopActivity tells it apart from
        // a completed order.
        if (!result) {
            Intent intent = activity.getIntent();
            intent.putExtra("CLASS", "TopActivity");
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            // The receipt step sends applyNo, which is set only when this result is true.
            new SetReceiptTask(activity).execute();
        }
    }

    /**
     * Called in the progressUpdate phase of the Async Task
     *
     * @param message The status message to show.
     */
    protected void showUploadProgress(String... message) {
        // Only message[0] is read. Success selects the done icon and Error the error icon; any
        // other text keeps the current icon.
        activity.loadingDialog.setMessage(message[0]);

        if (message[0].equals("Success"))
            activity.loadingDialog.setSpinnerDrawable(activity.getResources().getDrawable(R.drawable.notification_done));
        else if (message[0].equals("Error"))
            activity.loadingDialog.setSpinnerDrawable(activity.getResources().getDrawable(R.drawable.notification_error));

        super.onProgressUpdate(message);
    }

    // True when the whole string parses as a number.
    public boolean isNumeric(String str) {
        // Uses the default locale's NumberFormat and compares how far parsing got with the string
        // length. For example, 1234 reaches index 4 and passes, while 12a stops at 2 and fails.
        // The locale's grouping separators are accepted too, so 1,234 passes in an English locale.
        NumberFormat formatter = NumberFormat.getInstance();
        ParsePosition pos = new ParsePosition(0);
        formatter.parse(str, pos);
        return str.length() == pos.getIndex();
    }

    @Override
    protected Boolean doInBackground(URL... urls) {
        return uploadInBackground(urls);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        finishUpload(result);
    }

    @Override
    protected void onProgressUpdate(String... message) {
        showUploadProgress(message);
    }
}
