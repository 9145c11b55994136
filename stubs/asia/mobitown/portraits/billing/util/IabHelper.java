// Stand-in for Google Play billing (the store can't be had here). Setup succeeds; an inventory
// gives the asked products with prices from the small catalogue below and the purchases still
// owned (none until one is paid); a purchase answers unpaid unless a test has called
// setNextPurchasePaid(true); consume removes what was bought. Answers are posted to the main looper.
package asia.mobitown.portraits.billing.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
    static final int RESPONSE_OK = 0;
    private static final int RESPONSE_UNPAID = 1;
    private static final int RESPONSE_ITEM_UNAVAILABLE = 4;
    private static final int RESPONSE_ITEM_NOT_OWNED = 8;

    private static final Map<String, String> CATALOGUE = new HashMap<>();
    static {
        CATALOGUE.put("nigaoe_1person_a", "240");
        CATALOGUE.put("nigaoe_1person_b", "360");
        CATALOGUE.put("nigaoe_1person_c", "480");
        CATALOGUE.put("nigaoe_2person_a", "480");
        CATALOGUE.put("nigaoe_2person_b", "720");
        CATALOGUE.put("nigaoe_2person_c", "960");
        CATALOGUE.put("nigaoe_3person_a", "720");
        CATALOGUE.put("nigaoe_3person_b", "1080");
        CATALOGUE.put("nigaoe_3person_c", "1440");
        CATALOGUE.put("nigaoe_1pet", "240");
        CATALOGUE.put("nigaoe_cute_emotion_pack1", "360");
        CATALOGUE.put("nigaoe_cute_emotion_pack2", "360");
        CATALOGUE.put("nigaoe_manga_emotion_pack1", "360");
        CATALOGUE.put("nigaoe_manga_emotion_pack2", "360");
        CATALOGUE.put("android.test.purchased", "100");
    }

    /** Bought and not yet consumed, by product id: the store's side, shared by every helper. */
    private static final Map<String, Purchase> OWNED = new HashMap<>();
    private static boolean nextPurchasePaid;
    private static int orderCount;

    private final Handler handler;

    public IabHelper(Context context, String base64PublicKey) {
        handler = new Handler(context.getMainLooper());
    }

    /** For tests only: makes the next purchase (one) paid. No app code calls this. */
    public static void setNextPurchasePaid(boolean paid) {
        nextPurchasePaid = paid;
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(final BillingSetupListener listener) {
        handler.post(() -> listener.onSetupFinished(new BillingResult(RESPONSE_OK, "Setup successful.")));
    }

    public void queryInventory(boolean querySkuDetails, List<String> skus, final BillingInventoryListener listener) {
        final BillingInventory inventory = new BillingInventory();
        if (querySkuDetails) {
            for (String sku : skus) {
                if (CATALOGUE.containsKey(sku))
                    inventory.skuDetails.put(sku, new ItemInfo(CATALOGUE.get(sku)));
            }
        }
        inventory.purchases.putAll(OWNED);
        handler.post(() -> listener.onQueryInventoryFinished(new BillingResult(RESPONSE_OK, "Inventory refresh successful."), inventory));
    }

    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String developerPayload) {
        final BillingResult result;
        Purchase purchase = null;
        if (!CATALOGUE.containsKey(sku)) {
            result = new BillingResult(RESPONSE_ITEM_UNAVAILABLE, "Item unavailable: " + sku);
        } else if (!nextPurchasePaid) {
            result = new BillingResult(RESPONSE_UNPAID, "Payment was not completed");
        } else {
            purchase = new Purchase(sku, developerPayload, "GPA.stand-in." + (++orderCount), System.currentTimeMillis());
            OWNED.put(sku, purchase);
            result = new BillingResult(RESPONSE_OK, "Success");
        }
        nextPurchasePaid = false;
        final Purchase bought = purchase;
        handler.post(() -> listener.onIabPurchaseFinished(result, bought));
    }

    public void consume(final Purchase purchase, final OnConsumeFinishedListener listener) {
        final BillingResult result = OWNED.remove(purchase.getSku()) != null
                ? new BillingResult(RESPONSE_OK, "Successful consume of sku " + purchase.getSku())
                : new BillingResult(RESPONSE_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku());
        if (listener != null)
            handler.post(() -> listener.onConsumeFinished(purchase, result));
    }
}
