/*
 * Takes the order's ids, photo path and product id from the launching intent and queries the store
 * for that one product. The button stays disabled until the listeners report that the store
 * answered. A tap launches the purchase with a fresh random developer payload, which
 * verifyPurchase later checks. The order and receipt are written to the
 * "SAVE_SET_APPLY_AND_RECEIPT" preferences: saveSettings before the apply upload, saveApplyNo once
 * it returns, clearSettings at the end. This lets an upload that was cut off be finished later.
 */
package asia.mobitown.portraits.order;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import asia.mobitown.portraits.BaseActivity;
import asia.mobitown.portraits.DeviceInfo;
import asia.mobitown.portraits.R;
import asia.mobitown.portraits.billing.util.BillingInventoryListener;
import asia.mobitown.portraits.billing.util.IabHelper;
import asia.mobitown.portraits.billing.util.ItemInfo;
import asia.mobitown.portraits.billing.util.OnConsumeFinishedListener;
import asia.mobitown.portraits.billing.util.Purchase;
import asia.mobitown.portraits.utility.AppUtils;
import asia.mobitown.portraits.utility.ProgressHud;

import carbon.widget.Toolbar;

import com.afollestad.materialdialogs.o;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Pays for the order in the store. After the purchase the listeners consume it, SetApplyTask
 * uploads the photo and SetReceiptTask sends the receipt; the result's CLASS tells OrderActivity
 * where to go next.
 */
public class InAppPurchaseActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "InAppPurchaseActivity";
    /**
     * When true, the store's test product id is queried and bought instead of the product id from
     * the intent.
     */
    boolean testMode = false;
    ProgressHud loadingDialog;
    ArrayList<String> productIds;
    ArrayList<ItemInfo> items;
    IabHelper iabHelper;
    BillingInventoryListener inventoryListener;
    OnConsumeFinishedListener consumeListener;
    DeviceInfo deviceInfo;
    Button purchaseButton;
    private TextView priceText;
    /**
     * developerPayload changes with each tap; applyNo is set from the apply upload before
     * saveApplyNo stores it.
     */
    String productId, receipt, nigaoeId, templateId, selectedImgPath, developerPayload, applyNo;

    /**
     * Shows the store's price and offers the purchase button only when the store answered.
     */
    static void updateViews(InAppPurchaseActivity activity, boolean available) {
        // items holds at most the one queried product; without a store price, the price from the
        // intent stays shown.
        if (available && activity.items.size() != 0 && activity.items.get(0) != null)
            activity.priceText.setText(activity.items.get(0).getPrice());
        // The button is hidden and disabled together, so no purchase can start before setup and
        // inventory have succeeded.
        activity.purchaseButton.setEnabled(available);
        activity.purchaseButton.setVisibility(available ? View.VISIBLE : View.INVISIBLE);
    }

    void showError(String message) {
        new o(this).a(R.string.error).b(message).c(R.string.ok).a(new InAppDismissListener(this)).f();
    }

    /**
     * The purchase must carry the developer payload that this activity sent with it.
     */
    boolean verifyPurchase(Purchase purchase) {
        // The payload of the latest launch is compared, so a purchase from an earlier tap of this
        // screen does not match.
        return developerPayload.equals(purchase.getDeveloperPayload());
    }

    /**
     * Keeps the order under the keys that home.SetApplyTask reads, so Home can finish an upload
     * that was cut off.
     */
    void saveSettings() {
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("SAVE_SET_APPLY_AND_RECEIPT", MODE_PRIVATE).edit();
        editor.putString("udid", deviceInfo.getUdid());
        editor.putString("api_key", "YOUR_API_KEY");
        editor.putString("lang", getResources().getString(R.string.language));
        editor.putString("nid", nigaoeId);
        editor.putString("tid", templateId);
        editor.putString("receipt", receipt);
        // The photo is stored as Base64 of the PNG bytes; if the file cannot be turned into bytes,
        // "userfile" is left out and the other keys are still saved.
        byte[] photo = AppUtils.bitmapToPngBytes(selectedImgPath);
        if (photo != null)
            editor.putString("userfile", Base64.encodeToString(photo, Base64.DEFAULT));
        // This flag marks the apply upload as pending; saveApplyNo clears it and sets the receipt
        // flag instead.
        editor.putBoolean("isTempSetApply", true);
        editor.commit();
    }

    /**
     * As HomeActivity.saveApplyNo: apply done, receipt pending.
     */
    void saveApplyNo() {
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("SAVE_SET_APPLY_AND_RECEIPT", MODE_PRIVATE).edit();
        editor.putBoolean("isTempSetApply", false);
        editor.putBoolean("isTempSetReceipt", true);
        editor.putString("apply_no", applyNo);
        editor.commit();
    }

    void clearSettings() {
        // Drops every key of the file, both flags included, so no upload is left pending.
        getApplicationContext().getSharedPreferences("SAVE_SET_APPLY_AND_RECEIPT", MODE_PRIVATE).edit().clear().commit();
    }

    @Override
    public void onClick(View v) {
        // Disabled at once so a second tap cannot start a second purchase flow.
        purchaseButton.setEnabled(false);
        developerPayload = UUID.randomUUID().toString();
        Log.d(TAG, "Launching purchase flow for " + productIds.get(0));
        // Request code 10001 tags this purchase flow; the listener receives the result together
        // with the payload sent here.
        iabHelper.launchPurchaseFlow(this, productIds.get(0), 10001, new InAppPurchaseFinishedListener(this), developerPayload);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_purchase);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setText(getResources().getString(R.string.in_app_purchase_title));
        toolbar.setIconVisible(false);
        deviceInfo = new DeviceInfo(this);

        Intent intent = getIntent();
        nigaoeId = intent.getStringExtra("nigaoeId");
        templateId = intent.getStringExtra("templateId");
        selectedImgPath = intent.getStringExtra("selectedImgPath");
        productId = intent.getStringExtra("productId");

        priceText = (TextView) findViewById(R.id.in_app_price);
        priceText.setText(intent.getStringExtra("price"));
        purchaseButton = (Button) findViewById(R.id.in_app_purchase_button);
        purchaseButton.setOnClickListener(this);

        items = new ArrayList<>();
        productIds = new ArrayList<>();
        // productIds holds exactly one id, the one that onClick buys at index 0.
        productIds.add(testMode ? getString(R.string.android_test_purchased) : productId);
        inventoryListener = new InAppInventoryListener(this);
        consumeListener = new InAppConsumeFinishedListener(this);
        // Called before the store answers, so the button starts hidden and only the intent's price
        // shows.
        updateViews(this, false);

        // InAppInventoryListener dismisses it once the store has answered.
        loadingDialog = ProgressHud.showProgress(this, getResources().getString(R.string.loading), true, false, null);
        // Setup continues asynchronously in InAppSetupListener, which queries the inventory for
        // productIds.
        iabHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        iabHelper.enableDebugLogging(false);
        iabHelper.startSetup(new InAppSetupListener(this, productIds));
    }
}
