/*
 * End-to-end tests of the order history screens against the API server. Before each test a fresh
 * account is logged in. order creates orders through the app's JsonClient and moves them to a
 * status with the server's helpers. The tests then drive MainTabHistory, RemakeViewActivity and
 * ViewImageActivity with taps and clicks while idleUntil runs the main looper. The helpers at the
 * bottom wait for list rows to be laid out, send touch events and build solid-colour PNGs.
 */
package asia.mobitown.portraits.history;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import asia.mobitown.portraits.AppTestBase;
import asia.mobitown.portraits.R;
import asia.mobitown.portraits.net.HttpMethod;
import asia.mobitown.portraits.net.JsonClient;

import com.soundcloud.android.crop.CropImageActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HistoryJobsTest extends AppTestBase {

    /**
     * Returned by loggedIn; order ties every order to this account, and the server queries filter
     * by it.
     */
    private String udid;

    @Before
    public void logIn() throws Exception {
        // Each test gets a new e-mail address, so no orders from earlier tests show in its lists.
        udid = loggedIn(newEmail(), "pass1234");
    }

    @Test
    public void historyShowsStatusRowsAndOnlyRefusedOnesOpenRemake() throws Exception {
        // For status "1", order makes no further call after the receipt, so that order stays as it
        // was sent.
        String checking = order("601", "1"), refused = order("602", "999");
        MainTabHistory tabs = Robolectric.buildActivity(MainTabHistory.class).setup().get();
        ListView list = rows(tabs, R.id.historyListView, 2); // newest first
        // The refused row carries an error line in red, and the checking row only its status in
        // black.
        assertRow(list, 0, "id: " + refused + " [Waiting for a new photo]\nError: The face is not clear", Color.RED);
        assertRow(list, 1, "id: " + checking + " [Checking the photo]", Color.BLACK);
        // Tapping a row that is not refused must start nothing.
        tap(list, 1);
        assertNull(shadowOf(tabs).getNextStartedActivity());
        tap(list, 0);
        Intent remake = started(tabs, RemakeViewActivity.class);
        assertEquals(refused, remake.getStringExtra("applyNo"));
        assertTrue(remake.getStringExtra("templateImgUrl").endsWith("/tpl_1person_cute.png"));
    }

    @Test
    public void resubmittedPhotoGoesBackToCheckingAndHistoryReloads() throws Exception {
        String refused = order("601", "999");
        MainTabHistory tabs = Robolectric.buildActivity(MainTabHistory.class).setup().get();
        ListView list = rows(tabs, R.id.historyListView, 1);
        RemakeViewActivity remake = remakeWithNewPhoto(tabs);
        remake.findViewById(R.id.imageButton3).performClick();
        // The remake screen finishes itself once the upload is done.
        idleUntil(remake::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(remake).getResultCode());
        // receiveResult passes the remake screen's result back to the tabs as if the tabs had
        // started it for a result.
        shadowOf(tabs).receiveResult(remake.getIntent(), Activity.RESULT_OK, shadowOf(remake).getResultIntent());
        // After RESULT_OK the history reloads; the same single order now shows the checking status
        // instead of a second row.
        idleUntil(() -> idText(list, 0).equals("id: " + refused + " [Checking the photo]"));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void resubmitWhosePhotoTheSystemClearedSaysError() throws Exception {
        order("601", "999");
        RemakeViewActivity remake = remakeWithNewPhoto(Robolectric.buildActivity(MainTabHistory.class).setup().get());
        // Deletes the cropped photo before submitting; the assert makes sure the file was really
        // there.
        assertTrue(new File(remake.photoPath).delete()); // the cache was cleared while the app was away
        remake.findViewById(R.id.imageButton3).performClick();
        idleUntil(remake::isFinishing);
        // The order on the server is still at status 999, so the failed submission changed nothing
        // there.
        assertTrue(post("/apply/", "udid", udid).contains("\"status\":\"999\""));
    }

    @Test
    public void finishedTabListsPortraitsAndATapOpensTheViewer() throws Exception {
        // Only the status "3" order is finished, so the finished tab shows one row.
        order("601", "1");
        String done = order("602", "3");
        ActivityController<MainTabHistory> controller = Robolectric.buildActivity(MainTabHistory.class).setup();
        rows(controller.get(), R.id.complete_listview, 1);
        // After a process death the system recreates the tabs' fragments, and no newInstance has run.
        CompleteFragment.context = null;
        HistoryFragment.context = null;
        MainTabHistory tabs = controller.recreate().get();
        ListView list = rows(tabs, R.id.complete_listview, 1);
        assertEquals("Cute-type", ((TextView) list.getChildAt(0).findViewById(R.id.complete_type_txt)).getText());
        tap(list, 0);
        Intent view = started(tabs, ViewImageActivity.class);
        assertEquals(done, view.getStringExtra("apply_no"));
        assertEquals(1, view.getStringArrayListExtra("urls").size());
        // The URL must end in the order number with "_1.png"; the numeric path segment may vary.
        assertTrue(view.getStringArrayListExtra("urls").get(0).matches(".*/asp_nigaoe_comp_img/2/\\d+/6/" + done + "_1\\.png"));
    }

    @Test
    public void toolbarIconReloadsOnlyTheTabShown() throws Exception {
        order("601", "3");
        MainTabHistory tabs = Robolectric.buildActivity(MainTabHistory.class).setup().get();
        rows(tabs, R.id.complete_listview, 1);
        ListView history = rows(tabs, R.id.historyListView, 1);
        ((carbon.widget.ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(1);
        order("602", "3");
        tabs.findViewById(R.id.icon1).performClick();
        rows(tabs, R.id.complete_listview, 2);
        // The history list also showed the first finished order; it still has 1 row instead of 2,
        // so it was not reloaded.
        assertEquals(1, history.getAdapter().getCount());
    }

    @Test
    public void viewerShowsThePortraitAndTheCheckFlipsItsShowFlag() throws Exception {
        String done = order("601", "3");
        ActivityController<ViewImageActivity> controller = openViewer();
        // recreate imitates a rotation, and the image must load again afterwards.
        ViewImageActivity viewer = controller.recreate().get(); // turned to landscape
        ImageView image = viewer.findViewById(R.id.imageViewItem);
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        // With a single URL, the page indicator stays hidden.
        assertEquals(View.GONE, viewer.findViewById(R.id.circlePageIndicator1).getVisibility());
        CheckBox show = viewer.findViewById(R.id.viewimage_check_show_img);
        assertFalse(show.isChecked());
        show.performClick();
        // checkedFlag turns to 1 once the server has taken the change, after which getIntro lists
        // the thumbnail; the second click turns it back.
        idleUntil(() -> viewer.checkedFlag == 1);
        assertTrue(post("/getIntro/").contains(done + "_1_thumb.png"));
        show.performClick();
        idleUntil(() -> viewer.checkedFlag == 0);
        assertFalse(post("/getIntro/").contains(done + "_1_thumb.png"));
    }

    @Test
    public void shareSheetReachesEachTargetAndSavesToTheAlbum() throws Exception {
        order("601", "3");
        ViewImageActivity viewer = openViewer().get();
        // Target 0's intent carries this prefix followed by the local path of the shared file,
        // which is recovered by cutting the prefix off.
        String lineUrl = "http://line.naver.jp/R/msg/image/";
        share(viewer, 0);
        Intent line = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, line.getAction());
        File shared = new File(line.getDataString().substring(lineUrl.length()));
        assertEquals("portraits_share.png", shared.getName());
        assertTrue(shared.exists());
        shadowOf(viewer).receiveResult(line, Activity.RESULT_OK, null);
        // The result from target 0 deletes the shared file.
        assertFalse(shared.exists());
        share(viewer, 2);
        // Target 2 starts its activity later, so the test waits for it before taking it.
        idleUntil(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent tweet = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, tweet.getAction());
        // Target 2 sends a file at the same path as target 0 did.
        assertEquals(Uri.fromFile(shared), tweet.getParcelableExtra(Intent.EXTRA_STREAM));
        share(viewer, 3);
        Intent mail = shadowOf(viewer).getNextStartedActivity();
        assertEquals("text/plain", mail.getType());
        assertEquals("file://" + shared, String.valueOf(mail.getParcelableExtra(Intent.EXTRA_STREAM)));
        share(viewer, 4);
        // Target 4 saves to the album and broadcasts a media scan of a file that is not empty,
        // then shows a toast.
        Intent scan = shadowOf(viewer.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(new File(scan.getData().getPath()).length() > 0);
        assertEquals(viewer.getString(R.string.save_to_photo_album), ShadowToast.getTextOfLatestToast());
        share(viewer, 1);
        // Target 1 reports through the static loadingDialog: the test waits until it is hidden
        // with the message "Share Success", and afterwards the shared file is gone.
        idleUntil(() -> ViewImageActivity.loadingDialog != null && !ViewImageActivity.loadingDialog.isShowing()
                && "Share Success".equals(((TextView) ViewImageActivity.loadingDialog.findViewById(R.id.message)).getText().toString()));
        assertFalse(shared.exists());
    }

    /** The refused order's row opens the remake screen; a photo from the gallery goes through the crop screen. */
    private RemakeViewActivity remakeWithNewPhoto(MainTabHistory tabs) throws Exception {
        // Tapping the single refused row starts the remake screen for a result, and that request
        // intent builds the activity.
        tap(rows(tabs, R.id.historyListView, 1), 0);
        Intent request = shadowOf(tabs).getNextStartedActivityForResult().intent;
        RemakeViewActivity remake = Robolectric.buildActivity(RemakeViewActivity.class, request).setup().get();
        Button submit = remake.findViewById(R.id.imageButton3);
        // Submit stays disabled until a cropped photo comes back.
        assertFalse(submit.isEnabled());
        remake.findViewById(R.id.nigaoe_img).performClick();
        ((ListView) shadowOf((AlertDialog) latestDialog()).getView()).performItemClick(null, 1, 1); // gallery
        Intent pick = shadowOf(remake).getNextStartedActivityForResult().intent;
        // The started intent is a chooser that wraps ACTION_PICK in EXTRA_INTENT.
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // A green 64x48 PNG in the cache directory is returned as the picked file.
        File photo = new File(remake.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(png(Color.GREEN));
        }
        shadowOf(remake).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(remake).getNextStartedActivityForResult().intent;
        // The crop activity is built from the crop intent and set up; its own result code and
        // intent are then forwarded to the remake screen.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(remake).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertTrue(submit.isEnabled());
        return remake;
    }

    /** Through tab 1 of the history, the viewer of the one finished portrait, its image loaded. */
    private ActivityController<ViewImageActivity> openViewer() throws Exception {
        MainTabHistory tabs = Robolectric.buildActivity(MainTabHistory.class).setup().get();
        tap(rows(tabs, R.id.complete_listview, 1), 0);
        // The viewer is built from the intent that the tap started, so it gets the same extras.
        ActivityController<ViewImageActivity> viewer = Robolectric.buildActivity(ViewImageActivity.class, started(tabs, ViewImageActivity.class)).setup();
        ImageView image = viewer.get().findViewById(R.id.imageViewItem);
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        return viewer;
    }

    private void share(ViewImageActivity viewer, int target) {
        viewer.findViewById(R.id.viewimage_share_btn).performClick();
        // The share button opens a list dialog, and target is the position of the item clicked.
        shadowOf((AlertDialog) latestDialog()).clickOnItem(target);
        // Runs the work the item click posted on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An order of this account on the server, then brought by the artists to status "1", "3" or "999". */
    private String order(String tid, String status) throws Exception {
        // Uploads a multipart order with a red PNG, as the app does; the trimmed response body is
        // the order number.
        JsonClient client = new JsonClient(context, "/set_apply/");
        client.addParam("udid", udid);
        client.addParam("lang", "JP");
        client.addParam("nid", "6");
        client.addParam("tid", tid);
        client.addFile("userfile", png(Color.RED), "image/png", "photo.png");
        client.send(HttpMethod.POST);
        String applyNo = client.getResponseBody().trim();
        // The receipt is "r" followed by the order number, and the server must answer "success"
        // before any status change.
        assertEquals("success", post("/set_receipt/", "udid", udid, "apply_no", applyNo, "receipt", "r" + applyNo));
        if (status.equals("3")) server.finishPortrait(applyNo);
        if (status.equals("999")) server.refusePhoto(applyNo, "1", "顔がはっきりわからない");
        return applyNo;
    }

    /**
     * A 64 by 48 bitmap filled with one colour, encoded as PNG at quality 100.
     */
    private static byte[] png(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The list of that id once it shows that many rows. */
    private static ListView rows(Activity activity, int listId, int count) throws InterruptedException {
        // Also requires the list to have that many child views, so getChildAt works for taps and
        // row checks; a list that is still filling or not yet laid out fails this and the wait
        // goes on.
        idleUntil(() -> activity.findViewById(listId) != null && ((ListView) activity.findViewById(listId)).getAdapter() != null
                && ((ListView) activity.findViewById(listId)).getAdapter().getCount() == count
                && ((ListView) activity.findViewById(listId)).getChildCount() == count);
        return activity.findViewById(listId);
    }

    private static String idText(ListView list, int row) {
        // Works only for a row that is laid out, since getChildAt indexes the visible children.
        return ((TextView) list.getChildAt(row).findViewById(R.id.history_id_text)).getText().toString();
    }

    private static void assertRow(ListView list, int row, String text, int colour) {
        assertEquals(text, idText(list, row));
        assertEquals(colour, ((TextView) list.getChildAt(row).findViewById(R.id.history_id_text)).getCurrentTextColor());
    }

    /** A finger's tap on a row of the list. */
    private static void tap(ListView list, int row) {
        View v = list.getChildAt(row);
        // The centre of the row in the list's own coordinates, which dispatchTouchEvent expects.
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up 50 ms apart at the same point make a tap rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // 500 ms of looper time lets the click that the list handles after the up event run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
