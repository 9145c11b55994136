package asia.mobitown.portraits.order;

import android.util.Log;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.billing.util.BillingResult;
import asia.mobitown.portraits.billing.util.BillingSetupListener;

import com.afollestad.materialdialogs.o;

import java.util.ArrayList;

/**
 * Billing setup callback for CategoryActivity. On success it queries inventory for the product ids
 * it was given.
 */
class CategorySetupListener implements BillingSetupListener {

    final CategoryActivity activity;
    final ArrayList skuList;

    CategorySetupListener(CategoryActivity categoryActivity, ArrayList skus) {
        activity = categoryActivity;
        skuList = skus;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        Log.d("PagePurchaseActivity", "Setup finished.");

        // A setup failure shows the message in an error dialog whose listener closes the activity.
        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            new o(activity).a(R.string.error)
                    .b(result.getMessage())
                    .c(R.string.ok)
                    .a(new CategoryErrorDismissListener(this))
                    .f();
        } else {
            // Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
            Log.d("PagePurchaseActivity", "Setup successful. Querying inventory.");
            // The results arrive in activity.inventoryListener.
            activity.billingHelper.queryInventory(true, skuList, activity.inventoryListener);
        }
    }

}
