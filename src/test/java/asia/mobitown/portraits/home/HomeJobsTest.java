/*
 * Drives the home screen under Robolectric against the test server from AppTestBase. The tests
 * cover the intro grid and banner, the login check before ordering, mail resend, the delayed
 * settings tap, and re-sending orders kept in the "SAVE_SET_APPLY_AND_RECEIPT" preferences. The
 * screen's background work runs on AsyncTask.SERIAL_EXECUTOR, which runs one task at a time in
 * queue order. holdTasks and drainTasks rely on that order: one queues a blocker in front of the
 * screen's tasks, the other queues a marker behind them.
 */
package asia.mobitown.portraits.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Base64;
import android.widget.GridView;
import android.widget.ImageView;

import asia.mobitown.portraits.AppTestBase;
import asia.mobitown.portraits.R;
import asia.mobitown.portraits.history.MainTabHistory;
import asia.mobitown.portraits.net.HttpMethod;
import asia.mobitown.portraits.net.JsonClient;
import asia.mobitown.portraits.order.OrderActivity;
import asia.mobitown.portraits.setting.SettingActivity;
import asia.mobitown.portraits.top.TopActivity;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeJobsTest extends AppTestBase {

    /** A 1x1 PNG, Base64 as the purchase screen saves the photo. */
    private static final String PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /**
     * The preference file that the purchase screen fills with an unsent order or receipt and that
     * Home empties once it is sent.
     */
    private SharedPreferences pending() {
        return context.getSharedPreferences("SAVE_SET_APPLY_AND_RECEIPT", Context.MODE_PRIVATE);
    }

    private static HomeActivity home() {
        // setup() runs the activity through create, start and resume, so its loading tasks are
        // queued before this returns.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Waits until every task queued so far has run, its onPostExecute included. */
    private static void drainTasks() throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        // The serial executor runs this marker only after every earlier task's background part has
        // finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        idleUntil(done::get);
        // onPostExecute is posted to the main looper, so it needs one more idle after the marker
        // has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Holds the app's tasks back until the latch is counted down. */
    private static CountDownLatch holdTasks() {
        CountDownLatch hold = new CountDownLatch(1);
        // The blocker occupies the serial executor's thread, so tasks queued after it wait until
        // the latch opens. The test thread is not blocked.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        return hold;
    }

    @Test
    public void homeShowsIntroGridAndBanner() throws Exception {
        // The hold keeps the screen's fetch queued until the grid has been looked up.
        CountDownLatch hold = holdTasks();
        HomeActivity home = home();
        GridView grid = home.findViewById(R.id.gridViewImageIntro);
        hold.countDown();
        AtomicBoolean fetched = new AtomicBoolean();
        // The marker, plus the sleep loop, waits for the fetch without idling the main looper, so
        // its onPostExecute has not run yet.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> fetched.set(true));
        while (!fetched.get())
            Thread.sleep(10);
        assertEquals(0, grid.getAdapter().getCount()); // fetched, but the grid's list changes on the main thread only
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // The grid must show exactly as many entries as the server's intro list holds.
        assertEquals(new JSONArray(post("/getIntro/")).length(), grid.getAdapter().getCount());
        ImageView banner = home.findViewById(R.id.imageView2);
        idleUntil(() -> banner.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertNotNull(home.topImageTask);
    }

    @Test
    public void introListStillLoadsAfterAPauseWhileLoading() throws Exception {
        // The tasks stay held through pause and resume, so the pause falls while loading is still
        // pending.
        CountDownLatch hold = holdTasks();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controller.pause().resume(); // the screen was turned off and on
        hold.countDown();
        GridView grid = controller.get().findViewById(R.id.gridViewImageIntro);
        idleUntil(() -> grid.getAdapter().getCount() > 0);
        // A dialog left showing after the list has loaded would mean a loading dialog was not
        // closed after the pause.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertFalse(dialog.isShowing());
    }

    @Test
    public void orderAndHistoryOpenTopUnlessLoggedIn() throws Exception {
        HomeActivity home = home();
        // Logged out, both buttons open TopActivity for a result with request code 10003.
        for (int button : new int[] {R.id.btn_order, R.id.btn_history}) {
            home.findViewById(button).performClick();
            ShadowActivity.IntentForResult top = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(TopActivity.class.getName(), top.intent.getComponent().getClassName());
            assertEquals(10003, top.requestCode);
        }
        loggedIn(newEmail(), "pass1234");
        home.findViewById(R.id.btn_order).performClick();
        started(home, OrderActivity.class);
        home.findViewById(R.id.btn_history).performClick();
        started(home, MainTabHistory.class);
    }

    @Test
    public void resendMailSaysErrorThenSent() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.btn_resend_mail).performClick();
        // Without a login, the resend fails with an error dialog, which is closed before logging
        // in.
        clickPositive(waitForDialog(R.string.there_was_an_error_while_authorizing));
        String email = newEmail();
        loggedIn(email, "pass1234");
        // The count taken before the tap is the index of the mail the tap sends.
        int mails = server.mails().size();
        home.findViewById(R.id.btn_resend_mail).performClick();
        waitForDialog(R.string.we_send_auth_mail_check_your_mail);
        assertTrue(server.mails().get(mails).startsWith("To: " + email));
    }

    @Test
    public void settingsOpen100msAfterTheIconTap() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.icon1).performClick();
        // At 99 ms nothing has started; one more millisecond reaches 100 ms and the settings
        // screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99));
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        started(home, SettingActivity.class);
    }

    @Test
    public void pendingApplyIsPromptedThenUploadedWithItsReceipt() throws Exception {
        String udid = loggedIn(newEmail(), "pass1234");
        // A saved order with its photo and receipt, flagged by isTempSetApply, as the purchase
        // screen leaves it when the upload did not finish.
        pending().edit().putString("udid", udid).putString("api_key", "YOUR_API_KEY").putString("lang", "JP")
                .putString("nid", "6").putString("tid", "601").putString("receipt", "receipt-1")
                .putString("userfile", PNG).putBoolean("isTempSetApply", true).commit();
        HomeActivity home = home();
        AlertDialog prompt = waitForDialog(R.string.Reupload_set_apply_message);
        // Nothing may be uploaded while the prompt is still unanswered, so the server has no order
        // yet.
        drainTasks();
        assertEquals("[]", post("/apply/", "udid", udid));
        clickPositive(prompt);
        // Once the order and receipt are sent, Home clears every saved key.
        idleUntil(() -> pending().getAll().isEmpty());
        drainTasks();
        JSONArray orders = new JSONArray(post("/apply/", "udid", udid));
        assertEquals(1, orders.length());
        // finishPortrait throws unless the order was paid, which proves that the receipt was sent
        // after the order.
        server.finishPortrait(orders.getJSONObject(0).getString("apply_no")); // throws unless paid
    }

    @Test
    public void pendingReceiptIsSentAtOnce() throws Exception {
        String udid = loggedIn(newEmail(), "pass1234");
        // The order goes to the server directly, so only its receipt is left pending, flagged by
        // isTempSetReceipt with its apply_no.
        JsonClient order = new JsonClient(context, "/set_apply/");
        order.addParam("udid", udid);
        order.addParam("lang", "JP");
        order.addParam("nid", "6");
        order.addParam("tid", "601");
        order.addFile("userfile", Base64.decode(PNG, Base64.DEFAULT), "image/png", "p.png");
        order.send(HttpMethod.POST);
        String applyNo = order.getResponseBody().trim();
        pending().edit().putString("udid", udid).putString("receipt", "receipt-2").putString("apply_no", applyNo)
                .putBoolean("isTempSetReceipt", true).commit();
        home();
        drainTasks();
        // A saved receipt is sent without any prompt and leaves no dialog showing.
        assertFalse(latestDialog() instanceof AlertDialog);
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertFalse(dialog.isShowing());
        assertTrue(pending().getAll().isEmpty());
        server.finishPortrait(applyNo); // throws unless paid
    }

    @Test
    public void nonNumericApplyAnswerIsNotTakenAsApplyNo() throws Exception {
        loggedIn(newEmail(), "pass1234");
        // With only the flag saved there is no photo, and the server answers "failed" rather than
        // a number.
        pending().edit().putBoolean("isTempSetApply", true).commit(); // no photo: the server answers "failed"
        home();
        clickPositive(waitForDialog(R.string.Reupload_set_apply_message));
        drainTasks();
        // The order stays flagged for a later try, and no receipt step or apply_no is recorded
        // from the text answer.
        assertTrue(pending().getBoolean("isTempSetApply", false));
        assertFalse(pending().getBoolean("isTempSetReceipt", false));
        assertFalse(pending().contains("apply_no"));
    }
}
