package asia.mobitown.portraits.order;

import android.util.Log;

import asia.mobitown.portraits.billing.util.BillingResult;
import asia.mobitown.portraits.billing.util.BillingSetupListener;
import asia.mobitown.portraits.utility.AppUtils;

import java.util.ArrayList;

/**
 * Billing setup callback for TemplateActivity. On success it queries inventory for the product
 * ids it was given; the results arrive in activity.listener.
 */
class TemplateSetupListener implements BillingSetupListener {

    final TemplateActivity activity;
    final ArrayList skuList;

    TemplateSetupListener(TemplateActivity templateActivity, ArrayList skus) {
        activity = templateActivity;
        skuList = skus;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        Log.d("TemplateActivity", "Setup finished.");
        if (!result.isSuccess()) {
            activity.progressDialog.dismiss();
            AppUtils.showError(activity, result.getMessage());
        } else {
            activity.iabHelper.queryInventory(true, skuList, activity.listener);
        }
    }
}
