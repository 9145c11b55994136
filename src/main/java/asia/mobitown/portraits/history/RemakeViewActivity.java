/*
 * Lets the user choose a new photo and submit it with a template that arrives in the launch
 * intent. Tapping the photo opens a choice between camera (request 10001) and gallery (request
 * 10002). Either result is passed to cropPhoto, and the crop result sets photoPath and shows the
 * image. The submit button is enabled only once photoPath and templateImageUrl are both set. A tap
 * on it also checks the other template extras before running RemakeSubmitTask. cameraUri is saved
 * and restored across recreation because the camera result needs it.
 */
package asia.mobitown.portraits.history;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import asia.mobitown.portraits.BaseActivity;
import asia.mobitown.portraits.R;
import asia.mobitown.portraits.utility.AppUtils;

import carbon.widget.Toolbar;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RemakeViewActivity extends BaseActivity implements View.OnClickListener {

    private final String logTag = "OrderActivity";
    private final boolean enabled = false;
    private ImageView photoView, templateView;
    private Button submitButton;
    /**
     * photoPath holds the absolute path of the cropped image; it stays null until a crop succeeds,
     * which keeps submit disabled.
     */
    String photoPath, applyNo;
    private String nigaoeId;
    private String templateId;
    private String templateType;
    private String price;
    String response = "";
    private String templateImageUrl;
    private Uri cameraUri;

    /**
     * Does nothing at all when no installed app can handle the capture intent.
     */
    final void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = AppUtils.createImageFile();
                cameraUri = Uri.fromFile(photoFile);
            } catch (IOException ex) {
                Toast.makeText(this, getString(R.string.error) + ": " + ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // If creating the file threw, photoFile stays null and the camera is not started,
            // since it would have nowhere to write the image; the toast says why.
            if (photoFile != null) {
                // The camera writes the full image to cameraUri, and the 10001 result crops from
                // this same field, so it must stay set until that result arrives (it is kept in the
                // saved state in case this activity is recreated meanwhile).
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(intent, 10001);
            }
        }
    }

    /**
     * Only RESULT_OK and the crop error code are handled; any other code, such as a cancel, leaves
     * photoPath and the preview unchanged.
     */
    private void onCropResult(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Uri uri = com.soundcloud.android.crop.a_2.a(result);
            File file = new File(uri.getPath());
            photoPath = file.getAbsolutePath();
            photoView.setImageBitmap(AppUtils.loadOrientedBitmap(photoPath));
            updateSubmitButton();
        } else if (resultCode == com.soundcloud.android.crop.a_2.RESULT_ERROR) {
            // crop failed
            Toast.makeText(this, com.soundcloud.android.crop.a_2.b(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void cropPhoto(Uri uri) {
        // Each crop writes to a new cache file named with the current time in milliseconds, so
        // successive crops never share an output file.
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped" + System.currentTimeMillis()));
        com.soundcloud.android.crop.a_2.a(uri, outputUri).a().a(RemakeViewActivity.this);
    }

    final void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image's content Uri comes back in data.getData() under request 10002.
        startActivityForResult(Intent.createChooser(intent, "Complete action using"), 10002);
    }

    /**
     * photoPath is checked before templateImageUrl, and either one being null disables the button
     * and grays it out.
     */
    private void updateSubmitButton() {
        if (photoPath == null) {
            submitButton.setEnabled(false);
            submitButton.setTextColor(getResources().getColor(R.color.Gray));
        } else if (templateImageUrl == null) {
            submitButton.setEnabled(false);
            submitButton.setTextColor(getResources().getColor(R.color.Gray));
        } else {
            submitButton.setEnabled(true);
            submitButton.setTextColor(getResources().getColor(R.color.carbon_button_text_Color));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(logTag, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        switch (requestCode) {
            case 10001:
                if (resultCode == RESULT_OK) {
                    // cameraUri was set by takePhoto or restored in onCreate from the saved state.
                    cropPhoto(cameraUri);
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, getResources().getString(R.string.cancel), Toast.LENGTH_SHORT).show();
                }
                break;
            case 10002:
                if (resultCode == RESULT_OK) {
                    Uri imageUri = data.getData();
                    cropPhoto(imageUri);
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, getResources().getString(R.string.cancel), Toast.LENGTH_SHORT).show();
                }
                break;
            case com.soundcloud.android.crop.a_2.REQUEST_CROP:
                // result of the crop screen
                onCropResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nigaoe_img:
                // icon and iconName are parallel arrays, so index 0 is the camera row and index 1
                // the gallery row; their order sets the row positions in the list.
                int[] icon = {R.drawable.ic_camera, R.drawable.ic_gallery};
                String[] iconName = {getResources().getString(R.string.camera), getResources().getString(R.string.photo_library)};
                List<HashMap<String, String>> listItems = new ArrayList<HashMap<String, String>>();

                for (int i = 0; i < iconName.length; i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // SimpleAdapter accepts a drawable id given as a string and sets it on the
                    // ImageView bound to that key.
                    map.put("iv_icon", Integer.toString(icon[i]));
                    map.put("tv_name", iconName[i]);
                    listItems.add(map);
                }

                String[] keys = new String[]{"iv_icon", "tv_name"};
                SimpleAdapter adapter = new SimpleAdapter(
                        getBaseContext(), listItems,
                        R.layout.action_photo_selector, keys,
                        new int[]{R.id.iv_icon, R.id.tv_name});
                new com.afollestad.materialdialogs.o(this).a(adapter, new RemakeChoiceCallback(this)).f();
                break;

            case R.id.imageButton3:
                if (photoPath == null) {
                    AppUtils.showError(this, getResources().getString(R.string.select_your_photo));
                } else if (nigaoeId == null || price == null || templateId == null || templateImageUrl == null) {
                    AppUtils.showError(this, getResources().getString(R.string.select_your_template));
                } else {
                    new RemakeSubmitTask(this).execute();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only cameraUri is saved; photoPath is not, so after recreation the user must choose a
        // photo again.
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        setContentView(R.layout.activity_order);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setText(getResources().getString(R.string.remake));
        toolbar.setIconVisible(true);
        photoView = (ImageView) findViewById(R.id.nigaoe_img);
        templateView = (ImageView) findViewById(R.id.iv_chosen_type_img);
        submitButton = (Button) findViewById(R.id.imageButton3);
        photoView.setOnClickListener(this);
        templateView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // This runs before the extras are read, so templateImageUrl is still null and the button
        // always starts disabled; onCropResult calls it again once a photo exists.
        updateSubmitButton();
        Intent intent = getIntent();
        // Any missing extra leaves its field null, which the submit checks then reject.
        if (intent != null) {
            nigaoeId = intent.getStringExtra("nigaoeId");
            templateId = intent.getStringExtra("templateId");
            templateType = intent.getStringExtra("templateType");
            price = intent.getStringExtra("price");
            templateImageUrl = intent.getStringExtra("templateImgUrl");
            applyNo = intent.getStringExtra("applyNo");
        }
        if (templateImageUrl != null) {
            // fit() makes Picasso wait for templateView's measured size, and the tag groups the
            // request under this activity.
            Picasso.with(this).load(templateImageUrl).placeholder(R.drawable.empty).fit().tag(RemakeViewActivity.this).into(templateView);
        }
    }
}
