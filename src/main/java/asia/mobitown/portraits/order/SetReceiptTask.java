/*
 * Sends the stored apply number and purchase receipt to the server, the last server step of an
 * order. onPreExecute replaces activity.loadingDialog, and doInBackground posts and treats only a
 * reply body of success as done. onPostExecute either finishes with CLASS TopActivity or hands a
 * completion message and SetReceiptCompleteListener to o. It needs applyNo, set by SetApplyTask,
 * and receipt, set when the purchase finished.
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

import com.afollestad.materialdialogs.o;
import org.apache.http.HttpStatus;

/**
 * AsyncTask to call set_receipt api
 */
class SetReceiptTask extends AsyncTask<String, String, Boolean> {
    final InAppPurchaseActivity activity;

    SetReceiptTask(InAppPurchaseActivity inAppPurchase) {
        activity = inAppPurchase;
    }

    // AsyncTask methods
    @Override
    protected void onPreExecute() {
        activity.loadingDialog = ProgressHud.showProgress(activity, activity.getResources().getString(R.string.loading_set_Receipt), true, false, null);
    }

    /**
     * Returns true only for HTTP 200 whose body, after newline stripping, is exactly success; case
     * matters, so Success fails. The reply overwrites developerPayload, which still held the apply
     * number text from SetApplyTask. A send exception returns false without any progress message.
     */
    protected Boolean sendReceipt(String... params) {

        JsonClient jsonClient = new JsonClient(activity, "/set_receipt/");
        jsonClient.addHeader("boundary", "Aa12334485778888");
        jsonClient.addParam("udid", activity.deviceInfo.getUdid());
        jsonClient.addParam("api_key", "YOUR_API_KEY");
        jsonClient.addParam("lang", activity.getResources().getString(R.string.language));
        jsonClient.addParam("apply_no", activity.applyNo);
        jsonClient.addParam("receipt", activity.receipt);

        try {
            jsonClient.send(HttpMethod.POST);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        boolean result = false;

        try {
            if (jsonClient.getStatusCode() == HttpStatus.SC_OK) {
                activity.developerPayload = AppUtils.stripNewlines(jsonClient.getResponseBody());

                if (activity.developerPayload.equals("success")) {
                    // Settings are cleared only here, so a failed receipt leaves the settings
                    // saved by SetApplyTask in place.
                    activity.clearSettings();
                    publishProgress("Success");
                    // The pause keeps the Success icon visible before onPostExecute dismisses the
                    // dialog.
                    Thread.sleep(3000);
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
            e.printStackTrace();
        }

        return result;
    }

    protected void finishReceipt(Boolean result) {
        activity.loadingDialog.dismiss();

        // On failure the activity finishes with CLASS TopActivity, as in SetApplyTask. On success
        // it stays open until SetReceiptCompleteListener finishes it.
        if (!result) {
            Intent intent = activity.getIntent();
            intent.putExtra("CLASS", "TopActivity");
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            new o(activity).a(R.string.nigaoe_order_complete)
                    .b(R.string.thank_you_for_order_nigaoe)
                    .c(R.string.ok)
                    .a(new SetReceiptCompleteListener(this))
                    .f();
        }
    }

    /**
     * Called in the progressUpdate phase of the Async Task
     *
     * @param message The status message to show.
     */
    protected void showReceiptProgress(String... message) {
        // Uses the same icon rule as SetApplyTask: Success gives the done icon, Error the error
        // icon, and other text leaves the icon unchanged.
        activity.loadingDialog.setMessage(message[0]);

        if (message[0].equals("Success"))
            activity.loadingDialog.setSpinnerDrawable(activity.getResources().getDrawable(R.drawable.notification_done));
        else if (message[0].equals("Error"))
            activity.loadingDialog.setSpinnerDrawable(activity.getResources().getDrawable(R.drawable.notification_error));

        super.onProgressUpdate(message);
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        return sendReceipt(urls);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        finishReceipt(result);
    }

    @Override
    protected void onProgressUpdate(String... message) {
        showReceiptProgress(message);
    }
}
