/*
 * Handles the end of consuming a purchase on the in-app purchase screen. It always dismisses the
 * loading dialog first. On success it starts SetApplyTask to upload the order; on failure it shows
 * an error that includes the result text.
 */
package asia.mobitown.portraits.order;

import android.util.Log;

import asia.mobitown.portraits.billing.util.BillingResult;
import asia.mobitown.portraits.billing.util.OnConsumeFinishedListener;
import asia.mobitown.portraits.billing.util.Purchase;

class InAppConsumeFinishedListener implements OnConsumeFinishedListener {

    final InAppPurchaseActivity activity;

    InAppConsumeFinishedListener(InAppPurchaseActivity inAppPurchaseActivity) {
        activity = inAppPurchaseActivity;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, BillingResult result) {
        Log.d("InAppPurchaseActivity", "Consumption finished. Purchase: " + purchase + ", result: " + result);

        // Closed before either branch, because SetApplyTask opens its own progress dialog in
        // onPreExecute.
        activity.loadingDialog.dismiss();

        if (result.isSuccess()) {
            // Consumed: upload the order to the server.
            Log.d("InAppPurchaseActivity", "Consumption successful. Provisioning.");

            new SetApplyTask(activity).execute();
        } else {
            activity.showError("Error while consuming: " + result);
        }
        Log.d("InAppPurchaseActivity", "End consumption flow.");
    }
}
