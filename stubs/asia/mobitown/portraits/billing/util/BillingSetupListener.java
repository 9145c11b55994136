// Stand-in for Google Play billing (the store can't be had here): setup callback.
package asia.mobitown.portraits.billing.util;

public interface BillingSetupListener {
    void onSetupFinished(BillingResult result);
}
