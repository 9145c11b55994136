/*
 * Handles the outcome of a purchase flow. A failed or unverified purchase shows an error and makes
 * the purchase button visible and enabled again. A valid purchase opens a loading dialog, stores
 * its receipt and consumes it with consumeListener, which continues to the upload. The SKU
 * compared is android_test_purchased in test mode and activity.productId otherwise.
 */
package asia.mobitown.portraits.order;

import android.util.Log;
import android.view.View;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.billing.util.BillingResult;
import asia.mobitown.portraits.billing.util.OnIabPurchaseFinishedListener;
import asia.mobitown.portraits.billing.util.Purchase;
import asia.mobitown.portraits.utility.ProgressHud;

class InAppPurchaseFinishedListener implements OnIabPurchaseFinishedListener {
    final InAppPurchaseActivity activity;

    InAppPurchaseFinishedListener(InAppPurchaseActivity inAppPurchaseActivity) {
        activity = inAppPurchaseActivity;
    }

    @Override
    public void onIabPurchaseFinished(BillingResult result, Purchase purchase) {
        Log.d("InAppPurchaseActivity", "Purchase finished: " + result + ", purchase: " + purchase);

        // Both error paths return before loadingDialog is replaced, so no dialog is opened for
        // them.
        if (result.isFailure()) {
            activity.showError("Error purchasing: " + result);
            activity.purchaseButton.setEnabled(true);
            activity.purchaseButton.setVisibility(View.VISIBLE);
            return;
        } else if (!activity.verifyPurchase(purchase)) {
            activity.showError("Error purchasing. Authenticity verification failed.");
            activity.purchaseButton.setEnabled(true);
            activity.purchaseButton.setVisibility(View.VISIBLE);
            return;
        }

        Log.d("InAppPurchaseActivity", "Purchase successful.");

        // Stored on the activity because InAppConsumeFinishedListener dismisses
        // activity.loadingDialog when consumption ends.
        activity.loadingDialog = ProgressHud.showProgress(activity, activity.getResources().getString(R.string.loading), true, false, null);

        if (activity.testMode) {
            if (purchase.getSku().equals(activity.getString(R.string.android_test_purchased))) {
                Log.d("InAppPurchaseActivity", "Purchase is gas. Starting gas consumption.");
                // The receipt is kept on the activity so that SetReceiptTask can send it after the
                // apply step.
                activity.receipt = purchase.getReceipt();
                activity.iabHelper.consume(purchase, activity.consumeListener);
            }
        } else {
            if (purchase.getSku().equals(activity.productId)) {
                Log.d("InAppPurchaseActivity", "Purchase is gas. Starting gas consumption.");
                activity.receipt = purchase.getReceipt();
                activity.iabHelper.consume(purchase, activity.consumeListener);
            }
        }
    }
}
