/*
 * The photo path and the template fields are kept separately. refreshOrder merges them from the
 * current intent, both at creation and when TemplateActivity brings this screen back through
 * onNewIntent. The camera and gallery results are both sent through the crop screen, and only a
 * successful crop sets photoPath. Submit passes every order field to InAppPurchaseActivity. A
 * successful purchase result closes this screen, after first opening the history when the purchase
 * reports "CompleteActivity".
 */
package asia.mobitown.portraits.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import asia.mobitown.portraits.BaseActivity;
import asia.mobitown.portraits.R;
import asia.mobitown.portraits.history.MainTabHistory;
import asia.mobitown.portraits.media.PhotoFiles;
import asia.mobitown.portraits.utility.AppUtils;

import carbon.widget.Toolbar;

import com.afollestad.materialdialogs.o;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * New order: the user picks or shoots a photo and crops it, chooses a template through
 * CategoryActivity and TemplateActivity (which come back here with the template's extras), and
 * pays in InAppPurchaseActivity. Twin of RemakeViewActivity, on the same layout.
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {

    private final String logTag = "OrderActivity";
    private ImageView photoView, templateView;
    private Button submitButton;
    private final Handler handler = new Handler();
    String photoPath;
    private String nigaoeId, templateId, templateType, templateImageUrl, price, productId;
    /**
     * Saved in onSaveInstanceState and restored in onCreate, because the camera result can reach a
     * recreated activity.
     */
    private Uri cameraUri;

    final void showPhotoSourceDialog() {
        // Icons and labels are paired by index, as in RemakeViewActivity.
        int[] icon = {R.drawable.ic_camera, R.drawable.ic_gallery};
        String[] iconName = {getResources().getString(R.string.camera), getResources().getString(R.string.photo_library)};
        List<HashMap<String, String>> listItems = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < iconName.length; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            // SimpleAdapter binds a string to an ImageView by parsing it as a resource id, so each
            // icon id is stored as its decimal text.
            map.put("iv_icon", Integer.toString(icon[i]));
            map.put("tv_name", iconName[i]);
            listItems.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), listItems, R.layout.action_photo_selector,
                new String[]{"iv_icon", "tv_name"}, new int[]{R.id.iv_icon, R.id.tv_name});
        // The choice callback gets the tapped index: 0 (camera) takes a photo, 1 (photo library)
        // picks one.
        new o(this).a(adapter, new OrderChoiceCallback(this)).f();
    }

    /**
     * Takes the photo and template that the launching intent carries (TemplateActivity sends
     * both), shows them and re-evaluates submit. A photo chosen here is kept when the intent has none.
     */
    final void refreshOrder() {
        Intent intent = getIntent();
        // A null extra leaves photoPath as it was, so a cropped photo survives an intent that
        // carries none.
        if (intent.getStringExtra("selectedImgPath") != null)
            photoPath = intent.getStringExtra("selectedImgPath");
        // The template fields are replaced only as a group when templateId is present, so an
        // intent with a photo alone keeps the chosen template.
        if (intent.getStringExtra("templateId") != null) {
            nigaoeId = intent.getStringExtra("nigaoeId");
            templateId = intent.getStringExtra("templateId");
            templateType = intent.getStringExtra("templateType");
            templateImageUrl = intent.getStringExtra("templateImgUrl");
            price = intent.getStringExtra("price");
            productId = intent.getStringExtra("productId");
        }
        if (photoPath != null)
            photoView.setImageBitmap(AppUtils.loadOrientedBitmap(photoPath));
        if (templateImageUrl != null)
            Picasso.with(this).load(templateImageUrl).placeholder(R.drawable.empty).fit().tag(OrderActivity.this).into(templateView);
        updateSubmitButton();
    }

    final void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            // The file name carries the current millis, so each capture gets its own file.
            File photoFile = PhotoFiles.getPhotoFile(this, 0, "IMG_" + System.currentTimeMillis() + ".jpg");
            // With no camera app or no photo file, nothing starts and cameraUri keeps its old
            // value.
            if (photoFile != null) {
                // The 10001 result crops from cameraUri, which the saved state keeps.
                cameraUri = Uri.fromFile(photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(intent, 10001);
            }
        }
    }

    final void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Result code 10002 delivers the picked image's content URI in data, which is then
        // cropped.
        startActivityForResult(Intent.createChooser(intent, "Complete action using"), 10002);
    }

    private void cropPhoto(Uri uri) {
        // The crop output goes to a new time-stamped file in the app cache, and its path becomes
        // photoPath on success.
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped" + System.currentTimeMillis()));
        com.soundcloud.android.crop.a_2.a(uri, outputUri).a().a(OrderActivity.this);
    }

    private void onCropResult(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            photoPath = new File(com.soundcloud.android.crop.a_2.a(result).getPath()).getAbsolutePath();
            photoView.setImageBitmap(AppUtils.loadOrientedBitmap(photoPath));
            updateSubmitButton();
        } else if (resultCode == com.soundcloud.android.crop.a_2.RESULT_ERROR) {
            Toast.makeText(this, com.soundcloud.android.crop.a_2.b(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Submit stays tappable so that a missing photo or template gets its message; it is grayed
     * out until both are there.
     */
    private void updateSubmitButton() {
        // Example: with a photo but no template, complete is false and the button text turns gray,
        // yet a tap still reaches submitOrder and its message.
        boolean complete = photoPath != null && templateImageUrl != null;
        submitButton.setTextColor(getResources().getColor(complete ? R.color.carbon_button_text_Color : R.color.Gray));
    }

    private void submitOrder() {
        if (photoPath == null) {
            new o(this).a(R.string.error).b(R.string.select_your_photo).c(R.string.ok).a(new OrderDismissListener(this)).f();
        } else if (nigaoeId == null || price == null || templateId == null || templateImageUrl == null) {
            new o(this).a(R.string.error).b(R.string.select_your_template).c(R.string.ok).a(new OrderCancelListener(this)).f();
        } else {
            Intent intent = new Intent(this, InAppPurchaseActivity.class);
            intent.putExtra("templateId", templateId);
            intent.putExtra("templateType", templateType);
            intent.putExtra("templateImgUrl", templateImageUrl);
            intent.putExtra("nigaoeId", nigaoeId);
            intent.putExtra("price", price);
            intent.putExtra("selectedImgPath", photoPath);
            intent.putExtra("productId", productId);
            startActivityForResult(intent, 10004);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(logTag, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // The crop branch is tested on requestCode alone, so its error and cancel results reach
        // onCropResult; the other three branches need RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            cropPhoto(cameraUri);
        } else if (resultCode == RESULT_OK && requestCode == 10002) {
            // The gallery result carries the picked image as data's URI; the camera result carries
            // none, which is why cameraUri is used above.
            cropPhoto(data.getData());
        } else if (requestCode == com.soundcloud.android.crop.a_2.REQUEST_CROP) {
            onCropResult(resultCode, data);
        } else if (resultCode == RESULT_OK && requestCode == 10004) {
            // InAppPurchaseActivity names where to go next: the history, or back home.
            if ("CompleteActivity".equals(data.getStringExtra("CLASS"))) {
                Intent intent = new Intent(this, MainTabHistory.class);
                intent.putExtra("START_BY_INAPP_PURCHASE", true);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nigaoe_img:
                // The dialog is posted, so it opens after the click has been handled.
                handler.post(new PhotoSourceDialogRunnable(this));
                break;
            case R.id.iv_chosen_type_img:
                Intent intent = new Intent(this, CategoryActivity.class);
                // The current photo is forwarded so TemplateActivity can send it back along with
                // the template.
                intent.putExtra("selectedImgPath", photoPath);
                startActivity(intent);
                break;
            case R.id.imageButton3:
                submitOrder();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the layout is set, so a camera result that arrives after recreation
        // still finds its file.
        if (savedInstanceState != null)
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        setContentView(R.layout.activity_order);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setText(getResources().getString(R.string.order_title));
        toolbar.setIconVisible(true);
        photoView = (ImageView) findViewById(R.id.nigaoe_img);
        templateView = (ImageView) findViewById(R.id.iv_chosen_type_img);
        submitButton = (Button) findViewById(R.id.imageButton3);
        photoView.setOnClickListener(this);
        templateView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // A fresh order has no template extras, so only a photo from the intent, if any, is shown.
        refreshOrder();
    }

    /**
     * TemplateActivity reopens this screen with FLAG_ACTIVITY_CLEAR_TOP and the template's extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets refreshOrder read the new template extras instead of the ones
        // this screen started with.
        setIntent(intent);
        // Posted, so the refresh runs after onNewIntent returns and the activity has resumed.
        handler.post(new OrderRefreshRunnable(this));
    }
}
