/*
 * Runs the settings screens end to end under Robolectric against the test server that AppTestBase
 * gives. Each test logs an account in, builds the screens, taps views and answers dialogs. It then
 * checks the session stored in DeviceInfo, and what the server now answers to /login/ or in its
 * mail list. A screen opened by another is built from the intent that started(...) hands back, so
 * a test follows the app's own navigation. Every tap goes through tap, which moves the main
 * looper's clock on, so work posted by the click has run before the next dialog is looked for.
 */
package asia.mobitown.portraits.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import asia.mobitown.portraits.AppTestBase;
import asia.mobitown.portraits.DeviceInfo;
import asia.mobitown.portraits.R;
import asia.mobitown.portraits.history.MainTabHistory;
import asia.mobitown.portraits.home.HomeActivity;
import asia.mobitown.portraits.top.TopActivity;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingJobsTest extends AppTestBase {

    /**
     * Builds SettingActivity with no intent and takes it through its whole setup lifecycle, for
     * tests that begin on the settings screen.
     */
    private SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Taps a view and runs what its tap posts (the toolbar icons post after 100 ms). */
    private static void tap(android.view.View view) {
        view.performClick();
        // idleFor moves the paused looper's clock forward and runs tasks that fall due, so a click
        // posted with a 100 ms delay runs here; a delay over 150 ms would still be pending when
        // the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    /**
     * Overwrites all three fields on every call and submits with the toolbar's icon1, so one
     * screen can be reused for several cases in a row.
     */
    private void fill(ChangePasswordActivity screen, String current, String next, String confirm) {
        ((EditText) screen.findViewById(R.id.change_password_current)).setText(current);
        ((EditText) screen.findViewById(R.id.change_password_new)).setText(next);
        ((EditText) screen.findViewById(R.id.change_password_confirm)).setText(confirm);
        tap(screen.findViewById(R.id.icon1));
    }

    @Test
    public void freeAppsOfferOpensFromHistoryAndSettings() throws Exception {
        loggedIn(newEmail(), "pass1");
        // Started with this extra, the history screen is expected to offer the free apps at once.
        MainTabHistory history = Robolectric.buildActivity(MainTabHistory.class,
                new Intent(context, MainTabHistory.class).putExtra("START_BY_INAPP_PURCHASE", true)).setup().get();
        // The history tabs' loading spinners show after the offer, so look for it among all shown.
        String offer = context.getString(R.string.free_apps_offer_confirm_message);
        // findFirst().get() throws NoSuchElementException when no showing AlertDialog holds the
        // offer text, which fails the test.
        clickPositive((AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && d instanceof AlertDialog && dialogText((AlertDialog) d).contains(offer)).findFirst().get());
        // started(...) checks that accepting the offer started FreeAppActivity, and its intent
        // builds the page under test.
        FreeAppActivity page = Robolectric.buildActivity(FreeAppActivity.class,
                started(history, FreeAppActivity.class)).setup().get();
        SettingActivity settings = settings();
        tap(settings.findViewById(R.id.setting_free_apps));
        // Only the check matters here: the settings row must start the same activity.
        started(settings, FreeAppActivity.class);

        WebView web = page.findViewById(R.id.free_app_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(context.getString(R.string.free_apps_url), url);
        // Fetches the real page over HTTP. The (?s) flag lets .* cross newlines, so the whole text
        // collapses to the first captured Play link. If nothing matches, the html stays unchanged
        // and the assertion fails with it as the message.
        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        String store = html.replaceAll("(?s).*href=\"(https://play\\.google\\.com/[^\"]+)\".*", "$1");
        assertTrue(store, store.startsWith("https://play.google.com/store/apps/details?id="));

        // The client's callbacks are called by hand: start must show the progress dialog and
        // finish must hide it.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        assertTrue(page.progressDialog.isShowing());
        client.onPageFinished(web, url);
        assertFalse(page.progressDialog.isShowing());
        // A store link is taken over and sent out as an ACTION_VIEW intent. A link on the page's
        // own site (url + "more") is also taken over, but it is loaded in the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, store));
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(store, view.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, url + "more"));
        assertEquals(url + "more", shadowOf(web).getLastLoadedUrl());
        // getNextStartedActivity consumed the store intent above, so null here proves the in-site
        // link started nothing.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void changePasswordFromHomeStoresItAndServerTakesIt() throws Exception {
        String email = newEmail(), udid = loggedIn(email, "old1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home's icon1 is expected to open settings, which started(...) confirms below.
        tap(home.findViewById(R.id.icon1));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                started(home, SettingActivity.class)).setup().get();
        tap(settings.findViewById(R.id.setting_change_password));
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class,
                started(settings, ChangePasswordActivity.class)).setup().get();
        // Six characters, inside the 4 to 10 range that changePasswordChecksItsFields probes.
        fill(screen, "old1", "new2pw", "new2pw");
        // Two dialogs come in order: the confirmation, then the success message; the new password
        // is expected in DeviceInfo only after both.
        clickPositive(waitForDialog(R.string.setting_change_password_confirm));
        clickPositive(waitForDialog(R.string.message_password_exchange));
        assertEquals("new2pw", new DeviceInfo(context).getPassword());
        assertTrue(screen.isFinishing());
        // The server must now log in with the new password, giving the same udid, and refuse the
        // old one with "failed".
        assertEquals(udid, post("/login/", "email", email, "login_pw", "new2pw"));
        assertEquals("failed", post("/login/", "email", email, "login_pw", "old1"));
    }

    @Test
    public void changePasswordChecksItsFields() throws Exception {
        loggedIn(newEmail(), "old1");
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Each row holds current, new, confirm, and the expected dialog. The first five fail, e.g.
        // "abc" is 3 characters and "abcdefghijk" is 11. The last two are the 4 and 10 character
        // bounds, which pass to the confirmation.
        Object[][] cases = {
                {"old2", "new2pw", "new2pw", R.string.setting_current_password_wrong},
                {"old1", "", "", R.string.input_your_password},
                {"old1", "abc", "abc", R.string.password_character_4_to_10},
                {"old1", "abcdefghijk", "abcdefghijk", R.string.password_character_4_to_10},
                {"old1", "new2pw", "new2px", R.string.setting_password_mismatch},
                {"old1", "abcd", "abcd", R.string.setting_change_password_confirm},
                {"old1", "abcdefghij", "abcdefghij", R.string.setting_change_password_confirm},
        };
        for (Object[] c : cases) {
            fill(screen, (String) c[0], (String) c[1], (String) c[2]);
            AlertDialog dialog = waitForDialog((Integer) c[3]);
            // A confirmation is declined with the negative button, so no case ever changes the
            // password; an error message is closed with the positive one.
            dialog.getButton(c[3].equals(R.string.setting_change_password_confirm)
                    ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(c[1] + " " + c[2], dialog.isShowing());
        }
        // Every confirmation was declined, so the stored password must still be the first one.
        assertEquals("old1", new DeviceInfo(context).getPassword());
    }

    @Test
    public void requestAuthMailSendsAMail() throws Exception {
        String email = newEmail();
        loggedIn(email, "pass1");
        // Counting first makes the check below need a mail sent by this tap, not one from logging
        // in.
        int before = server.mails().size();
        tap(settings().findViewById(R.id.setting_request_auth));
        waitForDialog(R.string.we_send_auth_mail_check_your_mail);
        String mail = server.mails().get(server.mails().size() - 1);
        assertTrue(server.mails().size() > before);
        // The newest mail must be addressed to this account; the server writes mails starting "To:
        // <address>" and a newline.
        assertTrue(mail, mail.startsWith("To: " + email + "\n"));
    }

    @Test
    public void logoutClearsTheAccountAndOpensTop() throws Exception {
        loggedIn(newEmail(), "pass1");
        SettingActivity settings = settings();
        tap(settings.findViewById(R.id.setting_logout));
        clickPositive(waitForDialog(R.string.setting_logout_confirm));
        DeviceInfo session = new DeviceInfo(context);
        assertFalse(session.isLoggedIn());
        assertNull(session.getUdid());
        assertNull(session.getPassword());
        // Logging out must also start TopActivity from settings.
        started(settings, TopActivity.class);
    }

    @Test
    public void withdrawDeletesTheAccountHereAndOnTheServer() throws Exception {
        String email = newEmail();
        loggedIn(email, "pass1");
        SettingActivity settings = settings();
        tap(settings.findViewById(R.id.setting_withdraw));
        clickPositive(waitForDialog(R.string.setting_withdraw_confirm));
        // Withdrawal asks to confirm, then reports success; both are accepted before the checks.
        clickPositive(waitForDialog(R.string.withdrawal_ok));
        DeviceInfo session = new DeviceInfo(context);
        assertFalse(session.isLoggedIn());
        assertNull(session.getUdid());
        // The account must be gone on the server too: logging in with it now fails.
        assertEquals("failed", post("/login/", "email", email, "login_pw", "pass1"));
        started(settings, TopActivity.class);
        assertTrue(settings.isFinishing());
    }
}
