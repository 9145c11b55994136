// Stand-in for Google Play billing (the store can't be had here): inventory query callback.
package asia.mobitown.portraits.billing.util;

public interface BillingInventoryListener {
    void onQueryInventoryFinished(BillingResult result, BillingInventory inventory);
}
