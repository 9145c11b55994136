/*
 * Shows the templates for one service in a grid and opens the order screen for the one the user
 * taps. onCreate reads the service extras and binds templates and skuDetails to a TemplateAdapter,
 * and onResume starts TemplateLoadTask whenever the network is up. startBillingSetup is the entry
 * point for billing, and TemplateSetupListener receives its result. A tap is deferred 500 ms
 * through DeferredTemplateRunnable, and openTemplate is the static way into startOrder.
 */
package asia.mobitown.portraits.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

import asia.mobitown.portraits.BaseActivity;
import asia.mobitown.portraits.DeviceInfo;
import asia.mobitown.portraits.R;
import asia.mobitown.portraits.adapter.TemplateAdapter;
import asia.mobitown.portraits.adapter.TemplateClickCallback;
import asia.mobitown.portraits.billing.util.BillingInventoryListener;
import asia.mobitown.portraits.billing.util.IabHelper;
import asia.mobitown.portraits.billing.util.ItemInfo;
import asia.mobitown.portraits.entity.TemplateRecord;
import asia.mobitown.portraits.utility.AppUtils;
import asia.mobitown.portraits.utility.ProgressHud;

import carbon.widget.Toolbar;

import java.util.ArrayList;

public class TemplateActivity extends BaseActivity implements TemplateClickCallback {

    private final String TAG = "TemplateActivity";
    private GridView gridView;
    /**
     * Matched by index with skuDetails; both lists are handed to TemplateAdapter in onCreate, so
     * their contents must be changed in place, not replaced.
     */
    ArrayList<TemplateRecord> templates;
    ArrayList<ItemInfo> skuDetails;
    ArrayList<String> skuList;
    IabHelper iabHelper;
    BillingInventoryListener listener;
    TemplateAdapter templateAdapter;
    boolean busy = false;
    String nigaoeId;
    private String selectedImgPath, servicePrice, serviceDetailName;
    ProgressHud progressDialog;
    private DeviceInfo deviceInfo;

    public TemplateActivity() {

        // Created in the constructor, before onCreate, so the inventory listener exists whenever
        // billing setup runs.
        listener = new TemplateInventoryListener(this);
    }

    /**
     * Static bridge to the private getProductId for other classes in this package.
     */
    static String productIdFor(TemplateActivity activity, String nigaoeId, String templateType) {
        return activity.getProductId(nigaoeId, templateType);
    }

    /**
     * Maps a service id and a template type to a store product id, or returns null when no pair
     * matches. Ids 6, 7 and 8 differ only in the number inside the id, and the Cute, Manga and
     * Gekiga types share the b tier; for example, 7 with Manga-type gives nigaoe_2person_b. Id 9
     * ignores the type, and id 10 matches emotion pack names. nigaoeId must be non-null.
     */
    private String getProductId(String nigaoeId, String templateType) {

        String productId = null;

        if (nigaoeId.equals("6")) {

            if (templateType.equals("Normal-type"))
                productId = "nigaoe_1person_a";
            else if (templateType.equals("Cute-type") || templateType.equals("Manga-type") || templateType.equals("Gekiga-type"))
                productId = "nigaoe_1person_b";
            else if (templateType.equals("Avatar-type"))
                productId = "nigaoe_1person_c";

        } else if (nigaoeId.equals("7")) {

            if (templateType.equals("Normal-type"))
                productId = "nigaoe_2person_a";
            else if (templateType.equals("Cute-type") || templateType.equals("Manga-type") || templateType.equals("Gekiga-type"))
                productId = "nigaoe_2person_b";
            else if (templateType.equals("Avatar-type"))
                productId = "nigaoe_2person_c";

        } else if (nigaoeId.equals("8")) {

            if (templateType.equals("Normal-type"))
                productId = "nigaoe_3person_a";
            else if (templateType.equals("Cute-type") || templateType.equals("Manga-type") || templateType.equals("Gekiga-type"))
                productId = "nigaoe_3person_b";
            else if (templateType.equals("Avatar-type"))
                productId = "nigaoe_3person_c";

        } else if (nigaoeId.equals("9")) {

            productId = "nigaoe_1pet";

        } else if (nigaoeId.equals("10")) {

            if (templateType.equals("Cute Emotion Pack1"))
                productId = "nigaoe_cute_emotion_pack1";
            else if (templateType.equals("Cute Emotion Pack2"))
                productId = "nigaoe_cute_emotion_pack2";
            else if (templateType.equals("Manga Emotion Pack1"))
                productId = "nigaoe_manga_emotion_pack1";
            else if (templateType.equals("Manga Emotion Pack2"))
                productId = "nigaoe_manga_emotion_pack2";

        }

        return productId;
    }

    /**
     * Clears in place, so the adapter keeps holding the same list.
     */
    final void clearTemplates() {
        templates.clear();
    }

    /**
     * Does nothing until SKU details have loaded, or when the detail at position is null, so a tap
     * on an unpriced template is ignored. position indexes both templates and skuDetails, so the
     * two lists must keep the same order. The price comes from the SKU detail and the product id
     * from getProductId, and this screen finishes after starting the order screen.
     */
    private void startOrder(int position) {
        if (skuDetails.size() == 0)
            return;

        if (skuDetails.get(position) == null)
            return;

        TemplateRecord template = templates.get(position);

        Intent intent = new Intent(this, OrderActivity.class);
        // With CLEAR_TOP, if an OrderActivity is already in the task, the activities above it are
        // closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("templateId", template.serviceTplId);
        intent.putExtra("templateType", template.text);
        intent.putExtra("templateImgUrl", template.imageUrl);
        intent.putExtra("nigaoeId", nigaoeId);
        intent.putExtra("price", skuDetails.get(position).getPrice());
        intent.putExtra("selectedImgPath", selectedImgPath);
        intent.putExtra("productId", getProductId(nigaoeId, template.text));

        startActivity(intent);
        this.finish();
    }

    /**
     * Static bridge to the private startOrder.
     */
    static void openTemplate(TemplateActivity activity, int position) {
        activity.startOrder(position);
    }

    /**
     * Creates a new IabHelper on each call, replacing any earlier one, and starts its asynchronous
     * setup. TemplateSetupListener receives the result along with skuList.
     */
    private void setupBilling(ArrayList<String> skuList) {
        // compute your public key and store it in base64EncodedPublicKey
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        // Create the helper, passing it our context and the public key to verify signatures with
        Log.d(TAG, "Creating IAB helper.");
        iabHelper = new IabHelper(this, base64EncodedPublicKey);

        // enable debug logging (for a production application, you should set this to false).
        iabHelper.enableDebugLogging(false);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        Log.d(TAG, "Starting setup.");
        iabHelper.startSetup(new TemplateSetupListener(this, skuList));
    }

    /**
     * Static bridge to setupBilling; the raw list is passed on as the SKU list.
     */
    static void startBillingSetup(TemplateActivity activity, ArrayList skuList) {
        activity.setupBilling(skuList);
    }

    @Override
    public void onItemClick(View view, int position) {
        // A new Handler uses the calling thread's looper, which for a click is the UI thread, so
        // the template opens there 500 ms later.
        new Handler().postDelayed(new DeferredTemplateRunnable(this, position), 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_template);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setText(getResources().getString(R.string.category));
        toolbar.setIconVisible(true);

        this.deviceInfo = new DeviceInfo(this);

        Intent intent = this.getIntent();

        // The service id must be present, because getProductId calls equals on it.
        nigaoeId = intent.getStringExtra("serviceNigaoeId");
        serviceDetailName = intent.getStringExtra("serviceDetailName");
        servicePrice = intent.getStringExtra("servicePrice");
        selectedImgPath = intent.getStringExtra("selectedImgPath");

        // Setup GridView
        templates = new ArrayList<>();
        skuDetails = new ArrayList<>();

        gridView = (GridView) this.findViewById(R.id.template_gridview);

        // The adapter holds these same list objects, so items added to templates and skuDetails
        // later appear once the adapter is notified.
        templateAdapter = new TemplateAdapter(this, templates, skuDetails);
        templateAdapter.setOnItemClickListener(this);
        gridView.setAdapter(templateAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new TemplateLoadTask starts on every resume, including returns from other screens;
        // with no network only an alert is shown.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showNoInternetAlert(TemplateActivity.this);
        } else {
            new TemplateLoadTask(this).execute();
        }
    }
}
