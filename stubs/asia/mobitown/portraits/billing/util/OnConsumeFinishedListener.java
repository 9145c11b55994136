// Stand-in for Google Play billing (the store can't be had here): consume callback.
package asia.mobitown.portraits.billing.util;

public interface OnConsumeFinishedListener {
    void onConsumeFinished(Purchase purchase, BillingResult result);
}
