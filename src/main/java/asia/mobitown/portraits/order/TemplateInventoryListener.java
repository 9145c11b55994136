/*
 * Receives the store inventory that TemplateActivity requested and, on success, refills skuDetails
 * so that index i holds the details for skuList's i-th product.
 */
package asia.mobitown.portraits.order;

import android.util.Log;

import asia.mobitown.portraits.billing.util.BillingInventory;
import asia.mobitown.portraits.billing.util.BillingInventoryListener;
import asia.mobitown.portraits.billing.util.BillingResult;
import asia.mobitown.portraits.utility.AppUtils;

/**
 * Fills skuDetails in template order (skuList holds one product id per template), refreshes the
 * grid and closes the spinner.
 */
class TemplateInventoryListener implements BillingInventoryListener {

    final TemplateActivity activity;

    TemplateInventoryListener(TemplateActivity templateActivity) {
        activity = templateActivity;
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, BillingInventory inventory) {
        if (result.isFailure()) {
            Log.e("TemplateActivity", "IabHelper Error: " + result.getMessage());
            AppUtils.showError(activity, result.getMessage());
        } else {
            // Cleared first, so a second query does not append after the entries of an earlier
            // one.
            activity.skuDetails.clear();
            for (String sku : activity.skuList)
                activity.skuDetails.add(inventory.getSkuDetails(sku));
            activity.templateAdapter.notifyDataSetChanged();
        }
        // Runs for both outcomes, so the spinner opened by TemplateLoadTask never stays up.
        activity.progressDialog.dismiss();
    }
}
