/*
 * Receives the result of the category screen's billing inventory query. On failure it logs the
 * message and hands it, with a CategoryInventoryErrorListener that closes the activity, to o. On
 * success it appends SKU details to activity.items and refreshes the adapter.
 */
package asia.mobitown.portraits.order;

import android.util.Log;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.billing.util.BillingInventory;
import asia.mobitown.portraits.billing.util.BillingInventoryListener;
import asia.mobitown.portraits.billing.util.BillingResult;

import com.afollestad.materialdialogs.o;

class CategoryInventoryListener implements BillingInventoryListener {

    final CategoryActivity activity;

    CategoryInventoryListener(CategoryActivity categoryActivity) {
        activity = categoryActivity;
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, BillingInventory inventory) {
        if (result.isFailure()) {
            Log.e("PagePurchaseActivity", "IabHelper Error: " + result.getMessage());

            new o(activity).a(R.string.error)
                    .b(result.getMessage())
                            .c(R.string.ok)
                            .a(new CategoryInventoryErrorListener(this))
                            .f();

        } else {
            // One detail per product id, appended in productIds order onto whatever items already
            // holds.
            for (int i = 0; i < activity.productIds.size(); i++)
                activity.items.add(inventory.getSkuDetails(activity.productIds.get(i)));

            // The adapter is refreshed only after at least one service has been loaded.
            if (activity.services.size() != 0)
                activity.adapter.notifyDataSetChanged();
        }
    }
}
