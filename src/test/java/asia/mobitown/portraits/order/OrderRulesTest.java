/*
 * Checks the purchase and template rules that the end-to-end flow does not reach. It covers an
 * apply answer that is not a number, a purchase whose payload no longer matches, which product id
 * each template maps to, and when a category price gets the yen suffix. payFor opens the purchase
 * screen the same way the order screen does, waits for the store price, and queues a paid
 * purchase.
 */
package asia.mobitown.portraits.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import asia.mobitown.portraits.AppTestBase;
import asia.mobitown.portraits.R;
import asia.mobitown.portraits.adapter.CategoryAdapter;
import asia.mobitown.portraits.billing.util.BillingInventory;
import asia.mobitown.portraits.billing.util.IabHelper;
import asia.mobitown.portraits.billing.util.ItemInfo;
import asia.mobitown.portraits.entity.OrderRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderRulesTest extends AppTestBase {

    @Test
    public void nonNumericSetApplyAnswerIsNotTakenAsApplyNumber() throws Exception {
        String udid = loggedIn(newEmail(), "secret1");
        // Only an answer that parses whole as a number is an apply number. A template the server
        // does not offer makes /set_apply/ answer "failed".
        InAppPurchaseActivity purchase = payFor("6", "699", "nigaoe_1person_a");
        purchase.findViewById(R.id.in_app_purchase_button).performClick();
        // The screen finishes, holds no apply number, and asks through the result's CLASS extra to
        // go to TopActivity.
        idleUntil(purchase::isFinishing);
        assertNull(purchase.applyNo);
        assertEquals("TopActivity", shadowOf(purchase).getResultIntent().getStringExtra("CLASS"));
        // No receipt was sent; the order stays saved for Home to upload again.
        assertTrue(purchase.getSharedPreferences("SAVE_SET_APPLY_AND_RECEIPT", Context.MODE_PRIVATE).getBoolean("isTempSetApply", false));
        assertFalse(purchase.getSharedPreferences("SAVE_SET_APPLY_AND_RECEIPT", Context.MODE_PRIVATE).contains("apply_no"));
        assertEquals("[]", post("/apply/", "udid", udid));
    }

    @Test
    public void purchaseWithOtherPayloadIsRefused() throws Exception {
        InAppPurchaseActivity purchase = payFor("7", "701", "nigaoe_2person_a");
        Button pay = purchase.findViewById(R.id.in_app_purchase_button);
        pay.performClick();
        // The payload is changed after the tap but before the store's answer is handled, so the
        // answer's payload no longer matches.
        purchase.developerPayload = "another order's payload"; // before the store answers
        assertTrue(dialogText(waitForDialog(R.string.error)).contains("Authenticity verification failed"));
        // A refused purchase re-enables the button, keeps no receipt and saves no pending order.
        assertTrue(pay.isEnabled());
        assertNull(purchase.receipt);
        assertFalse(purchase.getSharedPreferences("SAVE_SET_APPLY_AND_RECEIPT", Context.MODE_PRIVATE).contains("isTempSetApply"));
    }

    @Test
    public void templateProductIds() {
        // get() without setup() skips onCreate; productIdFor needs only the activity passed in.
        TemplateActivity template = Robolectric.buildActivity(TemplateActivity.class).get();
        // Each case is nigaoe id, template type and expected product id, where null means no
        // product. Pet-type under 6, Normal-type under 10 and any type under 11 have no product.
        String[][] cases = {
                {"6", "Normal-type", "nigaoe_1person_a"}, {"6", "Gekiga-type", "nigaoe_1person_b"},
                {"6", "Avatar-type", "nigaoe_1person_c"}, {"7", "Manga-type", "nigaoe_2person_b"},
                {"8", "Cute-type", "nigaoe_3person_b"}, {"8", "Avatar-type", "nigaoe_3person_c"},
                {"9", null, "nigaoe_1pet"}, {"10", "Manga Emotion Pack2", "nigaoe_manga_emotion_pack2"},
                {"6", "Pet-type", null}, {"10", "Normal-type", null}, {"11", "Normal-type", null}};
        for (String[] c : cases)
            assertEquals(Arrays.toString(c), c[2], TemplateActivity.productIdFor(template, c[0], c[1]));
    }

    @Test
    public void categoryPriceHasYenSuffixOnlyInJapan() throws Exception {
        BillingInventory[] inventory = new BillingInventory[1];
        // The inventory is filled in through the callback, so the test waits until it is set.
        new IabHelper(context, "key").queryInventory(true, List.of("nigaoe_1pet"), (result, found) -> inventory[0] = found);
        idleUntil(() -> inventory[0] != null);
        ArrayList<ItemInfo> items = new ArrayList<>();
        ArrayList<OrderRecord> categories = new ArrayList<>();
        // Both rows use the same 240 item and differ only in their area code.
        for (String area : new String[] {"JP", "US"}) {
            items.add(inventory[0].getSkuDetails("nigaoe_1pet"));
            categories.add(new OrderRecord(new JSONObject().put("area_code", area).put("text1", "Pet")));
        }
        CategoryAdapter adapter = new CategoryAdapter(context, items, categories);
        FrameLayout parent = new FrameLayout(context);
        // Only the JP row gets the 円 suffix; both prices keep their leading space.
        assertEquals(" 240円", ((TextView) adapter.getView(0, null, parent).findViewById(R.id.category_price)).getText().toString());
        assertEquals(" 240", ((TextView) adapter.getView(1, null, parent).findViewById(R.id.category_price)).getText().toString());
    }

    /** The purchase screen as OrderActivity opens it for a template, its store answer awaited and the next purchase paid. */
    private InAppPurchaseActivity payFor(String nigaoeId, String templateId, String productId) throws Exception {
        // A small blank PNG is enough here, since these tests check only the purchase steps and
        // not the uploaded photo.
        File photo = new File(context.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(context, InAppPurchaseActivity.class).putExtra("templateId", templateId)
                .putExtra("nigaoeId", nigaoeId).putExtra("price", "480")
                .putExtra("selectedImgPath", photo.getPath()).putExtra("productId", productId);
        InAppPurchaseActivity purchase = Robolectric.buildActivity(InAppPurchaseActivity.class, intent).setup().get();
        // Pressing pay before the store price has loaded would find the button disabled.
        idleUntil(purchase.findViewById(R.id.in_app_purchase_button)::isEnabled);
        // The paid flag covers only the next purchase, so each test that calls payFor gets one
        // paid tap.
        IabHelper.setNextPurchasePaid(true);
        return purchase;
    }
}
