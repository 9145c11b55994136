package asia.mobitown.portraits.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import asia.mobitown.portraits.BaseActivity;
import asia.mobitown.portraits.R;
import asia.mobitown.portraits.adapter.CategoryAdapter;
import asia.mobitown.portraits.billing.util.BillingInventoryListener;
import asia.mobitown.portraits.billing.util.IabHelper;
import asia.mobitown.portraits.billing.util.ItemInfo;
import asia.mobitown.portraits.entity.OrderRecord;
import asia.mobitown.portraits.utility.AppUtils;

import carbon.widget.Toolbar;

import java.util.ArrayList;

/**
 * Lists the services from "/service/" with their store prices and opens TemplateActivity for the
 * tapped one. items and services share indexes.
 */
public class CategoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private final String TAG = "CategoryActivity";
    boolean debugMode = false;
    ArrayList<OrderRecord> services;
    ArrayList<ItemInfo> items;
    ArrayList<String> productIds;
    CategoryAdapter adapter;
    IabHelper billingHelper;
    BillingInventoryListener inventoryListener;
    private String selectedImgPath;

    public CategoryActivity() {
        inventoryListener = new CategoryInventoryListener(this);
    }

    /**
     * The product whose price a category row shows: the first that TemplateActivity.getProductId
     * gives for the nigaoe id, or null when the id is not listed.
     */
    static String getTemplateName(CategoryActivity activity, String nigaoeId) {
        // The first template type of each id: emotion packs start with Cute Emotion Pack1, the
        // pet id takes any type, the others start with Normal-type.
        String firstType = "10".equals(nigaoeId) ? "Cute Emotion Pack1" : "Normal-type";
        return TemplateActivity.productIdFor(new TemplateActivity(), nigaoeId, firstType);
    }

    private void setupBilling(ArrayList<String> skuList) {
        Log.d(TAG, "Creating IAB helper.");
        billingHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        billingHelper.enableDebugLogging(false);
        billingHelper.startSetup(new CategorySetupListener(this, skuList));
    }

    static void startBillingSetup(CategoryActivity activity, ArrayList skuList) {
        activity.setupBilling(skuList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrderRecord service = services.get(position);
        Intent intent = new Intent(this, TemplateActivity.class);
        intent.putExtra("serviceNigaoeId", service.serviceNigaoeId);
        intent.putExtra("serviceDetailName", service.text);
        intent.putExtra("servicePrice", items.get(position) == null ? null : items.get(position).getPrice());
        intent.putExtra("selectedImgPath", selectedImgPath);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setText(getResources().getString(R.string.category));
        toolbar.setIconVisible(false);
        selectedImgPath = getIntent().getStringExtra("selectedImgPath");

        // The adapter holds these same lists, so they are filled in place.
        services = new ArrayList<>();
        items = new ArrayList<>();
        adapter = new CategoryAdapter(this, items, services);
        ListView listView = (ListView) findViewById(R.id.category_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showNoInternetAlert(this);
        } else {
            new CategoryLoadTask(this).execute();
        }
    }
}
