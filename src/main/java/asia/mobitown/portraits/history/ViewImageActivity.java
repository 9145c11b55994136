/*
 * Shows a record's images in a swipeable pager and lets the user share or save the one on screen.
 * The launch intent supplies the URL list, the record number and an integer flag, and page
 * callbacks keep currentUrl and position on the visible page. The share button opens a menu built
 * from R.menu.share_menu. Each choice first writes the visible image view's bitmap to a file with
 * saveViewImage, then hands that path to Facebook, Twitter, LINE, email or the media scanner.
 * Files sent under the four share request codes are deleted when their result returns. Results are
 * also forwarded to callbackManager or twitterLogin once either exists.
 */
package asia.mobitown.portraits.history;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.dg;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import asia.mobitown.portraits.DeviceInfo;
import asia.mobitown.portraits.R;
import asia.mobitown.portraits.TopBaseActivity;
import asia.mobitown.portraits.adapter.ImagePagerAdapter;
import asia.mobitown.portraits.media.PhotoFiles;
import asia.mobitown.portraits.utility.AppUtils;
import asia.mobitown.portraits.utility.ProgressHud;

import carbon.widget.Toolbar;

import com.facebook.Profile;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Transformation;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class ViewImageActivity extends TopBaseActivity implements dg, DialogInterface.OnClickListener, View.OnClickListener {

    private ImagePagerAdapter pagerAdapter;
    private Intent launchIntent;
    DeviceInfo deviceInfo;
    /**
     * 1 means the check box starts checked; a tap sends the opposite value to NigaoeAccessTask.
     */
    int checkedFlag;
    private String currentUrl;
    private ArrayList<String> imageUrls;
    private CheckBox showImageCheck;
    private Transformation imageOptions;
    private Button shareButton;
    /**
     * Index of the visible page, used to look up its fragment in pagerAdapter when sharing or
     * saving.
     */
    private int position;
    private final String logTag = "ViewImageActivity";
    private com.facebook.n callbackManager;
    /**
     * Set only by the LINE and email paths; onActivityResult deletes the file it names.
     */
    private String sharedPath;
    com.twitter.sdk.android.core.identity.q twitterLogin;
    static ProgressHud loadingDialog;
    boolean logEnabled = false;

    private final int requestCodeFacebook = 10001;
    private final int requestCodeTwitter = 10002;
    private final int requestCodeLine = 10003;
    private final int requestCodeEmail = 10004;
    private final int requestCodeSave = 10005;
    private final String defaultFileName = "MyPortrait.png";
    private boolean hasLoaded;
    String applyNo;

    private void shareImageToFacebook(final String path) {
        Log.d("onItemClick", "onItemClick:shareImageToFacebook");
        loginAndShareToFacebook(path);
    }

    private void shareImageToTwitter(final String path) {
        Log.d("onItemClick", "onItemClick:shareImageToTwitter");
        loginAndShareToTwitter(path);
    }

    private void shareImageToLine(final String path) {
        Log.d("onItemClick", "onItemClick:shareImageToLine");
        sharedPath = path;
        // The saved file's path is appended to a LINE message URL and opened in the component that
        // resolveBrowserComponent returns; the file is deleted when requestCodeLine returns.
        Uri uri = Uri.parse("http://line.naver.jp/R/msg/image/" + path);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setComponent(AppUtils.resolveBrowserComponent(ViewImageActivity.this));
        startActivityForResult(intent, requestCodeLine);
    }

    private void shareImageByEmail(final String path) {
        Log.d("onItemClick", "onItemClick:shareImageToEmail");
        try {
            sharedPath = path;
            File file = new File(path);
            String message = getResources().getString(R.string.share_message);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // If the saved file is missing or unreadable, the activity shows a toast and finishes
            // instead of sending.
            if (file != null && file.exists() && file.canRead()) {
                String fileUri = "file://" + file;
                Uri uri = Uri.parse(fileUri);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.putExtra(Intent.EXTRA_TEXT, message);
                startActivityForResult(intent, requestCodeEmail);
            } else {
                Toast.makeText(ViewImageActivity.this, "Attachment Error", Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveImageToGallery(final String path) {
        Log.d("onItemClick", "onItemClick:saveImageToGallery");
        File f = new File(path);
        // The file's Uri is broadcast to the media scanner so gallery apps can list it; unlike
        // shared copies, this file is never deleted here.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
        Toast.makeText(ViewImageActivity.this, getString(R.string.save_to_photo_album), Toast.LENGTH_LONG).show();
    }

    private void loginAndShareToTwitter(final String path) {
        // A new twitterLogin replaces the old one on each share, and ShareTwitterCallback carries
        // the path.
        twitterLogin = new com.twitter.sdk.android.core.identity.q(this);
        twitterLogin.setCallback(new ShareTwitterCallback(ViewImageActivity.this, path));
        twitterLogin.performClick();
    }

    private void loginAndShareToFacebook(final String path) {
        callbackManager = com.facebook.o.a();
        // When Profile.a() is non-null, the image is shared at once; otherwise two
        // com.facebook.login calls are made, one with the publish_actions permission and one with
        // callbackManager and a FacebookLoginCallback carrying the path.
        if (Profile.a() != null) {
            shareOnFacebook(path);
        } else {
            com.facebook.login.r.a().a(this, Arrays.asList("publish_actions"));
            com.facebook.login.r.a().a(callbackManager, new FacebookLoginCallback(this, path));
        }
    }

    final void shareOnFacebook(final String path) {
        // Decodes the saved file at full size as ARGB_8888 at 4 bytes per pixel, so a 1000×1000
        // image takes about 4 MB.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        com.facebook.share.model.l builder = new com.facebook.share.model.l();
        final SharePhoto photo = builder.a(bitmap).c();
        com.facebook.share.model.n contentBuilder = new com.facebook.share.model.n();
        SharePhotoContent content = contentBuilder.a(photo).a();
        // Either branch stores a new HUD in the static loadingDialog, and ShareResultCallback or
        // DirectShareResultCallback receives the path.
        if (com.facebook.share.a.a_2.a(SharePhotoContent.class)) {
            final com.facebook.share.a.a_2 dialog = new com.facebook.share.a.a_2(ViewImageActivity.this);
            dialog.a(callbackManager, new ShareResultCallback(ViewImageActivity.this, path));
            dialog.a(content);
            loadingDialog = ProgressHud.showProgress(ViewImageActivity.this, "Loading...", true, false, null);
        } else {
            com.facebook.share.a_2.a(content, new DirectShareResultCallback(ViewImageActivity.this, path));
            loadingDialog = ProgressHud.showProgress(ViewImageActivity.this, "Sharing...", true, false, null);
        }
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Writes the view's bitmap as PNG, which is lossless, so the quality value 100 has no effect.
     * Returns null when the view doesn't hold a BitmapDrawable or the file can't be written.
     */
    public String saveViewImage(ImageView imageView, String fileName) {
        String result = null;
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            File file = null;
            try {
                // PhotoFiles picks the location; a null file ends the save with a null result.
                file = PhotoFiles.getPhotoFile(ViewImageActivity.this, 1, fileName);
                if (file == null)
                    return null;
                // createNewFile leaves an existing file in place and FileOutputStream truncates
                // it, so the fixed share name is overwritten on each share.
                file.createNewFile();
                FileOutputStream outStream = new FileOutputStream(file);
                b.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.close();
                result = file.getPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void a(int position) {
        // Keeps currentUrl and position on the page just selected; position is what the menu
        // handler uses to find the image view.
        currentUrl = imageUrls.get(position);
        this.position = position;
    }

    @Override
    public void b(int state) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The shared file is deleted once its screen returns, whatever the result code.
        if (requestCode == requestCodeFacebook
            || requestCode == requestCodeTwitter
            || requestCode == requestCodeLine
            || requestCode == requestCodeEmail) {
            AppUtils.deleteFile(sharedPath);
        }
        // Once callbackManager has been set by a Facebook share, it takes every later result, and
        // twitterLogin no longer receives any.
        if (callbackManager != null) {
            callbackManager.a(requestCode, resultCode, data);
        } else if (twitterLogin != null) {
            twitterLogin.a(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String path;
        switch (which) {
            case R.id.line:
            // Every share target reuses portraits_share.png; a null path, meaning no bitmap or an
            // unwritable file, skips the share without a message.
            path = saveViewImage(pagerAdapter.getFragment(position).imageView, "portraits_share.png");
            if (path != null)
                shareImageToLine(path);
            break;

            case R.id.facebook:
            path = saveViewImage(pagerAdapter.getFragment(position).imageView, "portraits_share.png");
            if (path != null)
                shareImageToFacebook(path);
            break;

            case R.id.twitter:
            path = saveViewImage(pagerAdapter.getFragment(position).imageView, "portraits_share.png");
            if (path != null)
                shareImageToTwitter(path);
            break;

            case R.id.email:
            path = saveViewImage(pagerAdapter.getFragment(position).imageView, "portraits_share.png");
            if (path != null)
                shareImageByEmail(path);
            break;

            case R.id.save:
            // The current time in milliseconds makes each saved name unique, so earlier saves are
            // kept.
            String fileName = "portraits_image_" + System.currentTimeMillis() + ".png";
            path = saveViewImage(pagerAdapter.getFragment(position).imageView, fileName);
            if (path != null)
                saveImageToGallery(path);
            break;
            default:
            break;
        }
    }

    @Override
    public void onClick( View view ) {
        switch (view.getId()) {
            case R.id.viewimage_share_btn:
            new com.cocosw.bottomsheet.l(this).b(R.string.share).a(R.menu.share_menu).a(this).a().b().show();
            break;

            case R.id.viewimage_check_show_img:
            // Sends the opposite of checkedFlag: 0 sends "1", and any other value sends "0".
            String flag = (checkedFlag == 0) ? "1" : "0";
            new NigaoeAccessTask(this).execute(flag);
            break;
            default:
            break;
        }

    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        imageOptions = new RoundedTransformationBuilder().borderColor(R.color.app_image_border_color).borderWidthDp(1f).cornerRadiusDp(5f).oval(false).build();
        deviceInfo = new DeviceInfo(ViewImageActivity.this);
        shareButton = (Button) findViewById(R.id.viewimage_share_btn);
        showImageCheck = (CheckBox) findViewById(R.id.viewimage_check_show_img);
        shareButton.setOnClickListener(this);
        showImageCheck.setOnClickListener(this);
        launchIntent = getIntent();
        // The list must be non-null and non-empty, since index 0 is read below; CompleteFragment's
        // openDetail returns early on an empty list.
        imageUrls = launchIntent.getStringArrayListExtra("urls");
        applyNo = launchIntent.getStringExtra("apply_no");
        // A missing flag defaults to 0, which leaves the box unchecked.
        checkedFlag = launchIntent.getIntExtra("flag", 0);
        pagerAdapter = new ImagePagerAdapter(ViewImageActivity.this, f(), imageUrls);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPagerImage);
        viewPager.setAdapter(pagerAdapter);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.circlePageIndicator1);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(this);
        currentUrl = imageUrls.get(0);
        position = 0;
        // The dot indicator is hidden when there is only one image, or none.
        if (imageUrls.size() <= 1) {
            indicator.setVisibility(View.GONE);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (applyNo != null)
            toolbar.setText(applyNo);
        else
            toolbar.setText(getResources().getString(R.string.list));
        toolbar.setIconVisible(true);
        if (checkedFlag == 1) {
            showImageCheck.setChecked(true);
        }
        getIntent().setAction("Already created");

    }

}
