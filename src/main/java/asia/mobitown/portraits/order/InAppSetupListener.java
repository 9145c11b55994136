/*
 * Starts the inventory query once billing setup succeeds, passing skuList on unchanged together
 * with the activity's inventoryListener, which then receives the result.
 */
package asia.mobitown.portraits.order;

import android.util.Log;

import asia.mobitown.portraits.billing.util.BillingResult;
import asia.mobitown.portraits.billing.util.BillingSetupListener;

import java.util.ArrayList;

class InAppSetupListener implements BillingSetupListener {

    final InAppPurchaseActivity activity;
    final ArrayList skuList;

    InAppSetupListener(InAppPurchaseActivity inAppPurchaseActivity, ArrayList skus) {
        activity = inAppPurchaseActivity;
        skuList = skus;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        Log.d("InAppPurchaseActivity", "Setup finished.");
        // A failed setup is only logged. No query runs, so inventoryListener is never called from
        // here.
        if (result.isSuccess()) {
            Log.d("InAppPurchaseActivity", "Setup successful. Querying inventory.");
            activity.iabHelper.queryInventory(true, skuList, activity.inventoryListener);
        }
    }

}
