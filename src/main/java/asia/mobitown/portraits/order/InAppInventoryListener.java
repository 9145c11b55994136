/*
 * Handles the inventory query started by InAppSetupListener. A failed query only updates the views
 * as unavailable. A successful one collects SKU details for productIds, consumes any owned copy of
 * the current product, marks the views available and dismisses the loading dialog. In test mode
 * the product id comes from the android_test_purchased string instead of activity.productId.
 */
package asia.mobitown.portraits.order;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.billing.util.BillingInventory;
import asia.mobitown.portraits.billing.util.BillingInventoryListener;
import asia.mobitown.portraits.billing.util.BillingResult;
import asia.mobitown.portraits.billing.util.Purchase;

class InAppInventoryListener implements BillingInventoryListener {

    final InAppPurchaseActivity activity;

    InAppInventoryListener(InAppPurchaseActivity inAppPurchaseActivity) {
        activity = inAppPurchaseActivity;
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, BillingInventory inventory) {
        if (result.isFailure()) {
            InAppPurchaseActivity.updateViews(activity, false);
        } else {
            // A result that is neither a failure nor a success skips the SKU and purchase steps
            // but still dismisses the dialog below.
            if (result.isSuccess()) {
                for (int i = 0; i < activity.productIds.size(); i++)
                    activity.items.add(inventory.getSkuDetails(activity.productIds.get(i)));

                if (activity.testMode) {
                    String purchasedItemId = activity.getString(R.string.android_test_purchased);
                    if (inventory.hasPurchase(purchasedItemId)) {
                        Purchase gasPurchase = inventory.getPurchase(purchasedItemId);

                        // Consumed with a null listener, so no upload follows from this path,
                        // unlike a purchase completed in this session.
                        activity.iabHelper.consume(gasPurchase, null);
                    }
                } else {
                    if (inventory.hasPurchase(activity.productId)) {
                        Purchase gasPurchase = inventory.getPurchase(activity.productId);

                        activity.iabHelper.consume(gasPurchase, null);
                    }
                }

                InAppPurchaseActivity.updateViews(activity, true);
            }

            activity.loadingDialog.dismiss();
        }
    }

}
