// Stand-in for Google Play billing (the store can't be had here): purchase callback.
package asia.mobitown.portraits.billing.util;

public interface OnIabPurchaseFinishedListener {
    void onIabPurchaseFinished(BillingResult result, Purchase purchase);
}
