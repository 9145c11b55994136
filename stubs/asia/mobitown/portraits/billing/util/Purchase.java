// Stand-in for Google Play billing (the store can't be had here): a paid purchase.
package asia.mobitown.portraits.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String sku;
    private final String developerPayload;
    private final String receipt;

    Purchase(String sku, String developerPayload, String orderId, long purchaseTime) {
        this.sku = sku;
        this.developerPayload = developerPayload;
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId).put("productId", sku).put("purchaseTime", purchaseTime)
                    .put("developerPayload", developerPayload);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        this.receipt = json.toString();
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    /** The purchase data as the store signs it (JSON). */
    public String getReceipt() {
        return receipt;
    }
}
