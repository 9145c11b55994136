// Stand-in for Google Play billing (the store can't be had here): product details and owned purchases.
package asia.mobitown.portraits.billing.util;

import java.util.HashMap;
import java.util.Map;

public class BillingInventory {
    final Map<String, ItemInfo> skuDetails = new HashMap<>();
    final Map<String, Purchase> purchases = new HashMap<>();

    public ItemInfo getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
