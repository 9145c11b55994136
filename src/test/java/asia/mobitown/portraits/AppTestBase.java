package asia.mobitown.portraits;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import apiserver.ApiServer;
import apiserver.SharedServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the API stand-in, waiting for the app's tasks, accounts and dialogs.
 */
@RunWith(AppRunner.class)
public abstract class AppTestBase {

    private static final AtomicInteger accounts = new AtomicInteger();
    protected ApiServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = SharedServer.get();
        context = RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (and the real threads of the app's tasks) until the condition holds. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Posts form fields to the API stand-in as the app does and returns the body. */
    protected static String post(String path, String... fields) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.portraits.example/nigaoe/api160a" + path).openConnection();
        c.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
    }

    /** A new e-mail address for this run. */
    protected static String newEmail() {
        return "user" + accounts.incrementAndGet() + "_" + System.nanoTime() + "@portraits.example";
    }

    /** Signs up on the server and stores the account on this device as a login does; gives the udid. */
    protected String loggedIn(String email, String password) throws Exception {
        String udid = post("/regist/", "email", email, "login_pw", password, "area_code", "JP");
        DeviceInfo session = new DeviceInfo(context);
        session.setLoginToken(udid);
        session.setMailAddress(email);
        session.setPassword(password);
        session.setLoggedIn(true);
        return udid;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a shown dialog whose title or text includes the string with this id. */
    protected AlertDialog waitForDialog(int stringId) throws InterruptedException {
        String text = context.getString(stringId);
        idleUntil(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing()
                && dialogText((AlertDialog) latestDialog()).contains(text));
        return (AlertDialog) latestDialog();
    }

    protected static String dialogText(AlertDialog dialog) {
        return shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage();
    }

    protected static void clickPositive(AlertDialog dialog) throws InterruptedException {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that this one started, checked to be of the given class. */
    protected static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("nothing started", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
