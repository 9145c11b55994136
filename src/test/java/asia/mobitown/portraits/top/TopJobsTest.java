/*
 * Runs the logged-out entry flows: Home's order button opens Top for a result, and Top opens
 * Signup or Login for a result. A test builds each screen from the intent that started it and
 * checks the request code. When a screen finishes, back waits for it, checks its result code and
 * hands that result to the screen that started it, down to Home. Which dialog Home then shows,
 * together with the session in DeviceInfo and the server's login reply, shows how the flow ended.
 * Accounts made straight on the server are activated by opening the link in their mail, and
 * lastMailTo finds that mail.
 */
package asia.mobitown.portraits.top;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;

import asia.mobitown.portraits.AppTestBase;
import asia.mobitown.portraits.DeviceInfo;
import asia.mobitown.portraits.R;
import asia.mobitown.portraits.home.HomeActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopJobsTest extends AppTestBase {

    /**
     * Set by openTop and openLogin for the test that calls them; JUnit 4 makes a new test instance
     * per test method, so they never carry over.
     */
    private HomeActivity home;
    private TopActivity top;
    private LoginActivity login;
    private Intent toTop, toLogin;

    /** The activity that one started for a result with this code: its intent. */
    private static Intent startedFor(Activity from, Class<? extends Activity> cls, int requestCode) {
        // Consumes the recorded start and checks both the class and the request code, e.g. 10003
        // for Home to Top.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return next.intent;
    }

    /** The finished activity's result, checked and handed to the one that started it. */
    private static void back(Activity from, Activity to, Intent request, int resultCode) throws Exception {
        // The finish can come from a dialog click or posted work, so this waits for it instead of
        // checking at once.
        idleUntil(from::isFinishing);
        assertEquals(resultCode, shadowOf(from).getResultCode());
        // The shadow delivers the request, code and result intent to the starter's
        // onActivityResult, and idle then runs what that posts, such as Home's dialog.
        shadowOf(to).receiveResult(request, resultCode, shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home's order button (logged out) opens Top for a result. */
    private void openTop() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home is built without logging in, so the order button opens Top.
        home.findViewById(R.id.btn_order).performClick();
        toTop = startedFor(home, TopActivity.class, 10003);
        top = Robolectric.buildActivity(TopActivity.class, toTop).setup().get();
    }

    private void openLogin() {
        openTop();
        top.findViewById(R.id.top_login_btn).performClick();
        // Top's login button asks for request code 10001; signup uses 10002.
        toLogin = startedFor(top, LoginActivity.class, 10001);
        login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
    }

    /** Types the e-mail and password and taps the toolbar icon; gives the dialog that answers. */
    private AlertDialog submit(Activity screen, int emailBox, int passwordBox, String email, String password) {
        ((EditText) screen.findViewById(emailBox)).setText(email);
        ((EditText) screen.findViewById(passwordBox)).setText(password);
        screen.findViewById(R.id.icon1).performClick();
        // Running 100 ms of posted work lets the tap's answer appear before latestDialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Each bad input gets its message, input that passes gets the confirmation. */
    private void checkInput(Activity screen, int emailBox, int passwordBox, int confirm) {
        // Cases by index: two bad addresses, an empty password, 3 and 11 characters out of range,
        // and the 4 and 10 character bounds. messages is aligned with them, so the last two expect
        // the screen's confirmation.
        String[][] cases = {{"", "pass1234"}, {"not-an-address", "pass1234"}, {"a@portraits.example", ""},
                {"a@portraits.example", "abc"}, {"a@portraits.example", "abcdefghijk"},
                {"a@portraits.example", "abcd"}, {"a@portraits.example", "abcdefghij"}};
        int[] messages = {R.string.invalid_mail_address, R.string.invalid_mail_address, R.string.input_your_password,
                R.string.password_character_4_to_10, R.string.password_character_4_to_10, confirm, confirm};
        for (int i = 0; i < cases.length; i++) {
            AlertDialog dialog = submit(screen, emailBox, passwordBox, cases[i][0], cases[i][1]);
            assertTrue(cases[i][0] + "/" + cases[i][1],
                    dialogText(dialog).contains(context.getString(messages[i])));
            // Closed without pressing a button, so a confirmation never goes on to the server.
            dialog.dismiss();
        }
    }

    private String lastMailTo(String email) {
        // Keeps the last matching mail and gives null when none is addressed to this account.
        String last = null;
        for (String mail : server.mails())
            if (mail.startsWith("To: " + email + "\n"))
                last = mail;
        return last;
    }

    @Test
    public void tutorialPagesMoveTheColour() {
        ActivityController<TopActivity> controller = Robolectric.buildActivity(TopActivity.class).setup();
        top = controller.get();
        ViewPager pager = top.findViewById(R.id.viewPager);
        // b() is the page count the stub PagerAdapter declares: two tutorial pages.
        assertEquals(2, pager.getAdapter().b());
        ImageView first = pager.findViewById(R.id.imageTutorial);
        assertEquals(R.drawable.tutorial01, shadowOf(first.getDrawable()).getCreatedFromResId());
        ColorDrawable colour = (ColorDrawable) top.findViewById(R.id.ColorAnimationView).getBackground();
        assertEquals(0xFF81CBC4, colour.getColor());
        // The stub ViewPager turns at once and reports page 1 with offset 0, so the background
        // already shows the second page's colour.
        pager.setCurrentItem(1);
        assertEquals(0xFF0489D1, ((ColorDrawable) top.colorAnimationView.getBackground()).getColor());
        // recreate builds a fresh TopActivity; the pager must still have both pages.
        top = controller.recreate().get(); // turned to landscape
        assertEquals(2, ((ViewPager) top.findViewById(R.id.viewPager)).getAdapter().b());
    }

    @Test
    public void signUpStoresTheAccountAndHomeAsksForAuthorisation() throws Exception {
        openTop();
        top.findViewById(R.id.top_signup_btn).performClick();
        // Signup starts only after the terms dialog is accepted.
        clickPositive(waitForDialog(R.string.terms));
        Intent toSignup = startedFor(top, SignupActivity.class, 10002);
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, toSignup).setup().get();
        String email = newEmail();
        // The first dialog is the signup confirmation; accepting it sends the account, then
        // signup_complete follows.
        clickPositive(submit(signup, R.id.signup_email_box, R.id.signup_pwd_box, email, "pass1234"));
        clickPositive(waitForDialog(R.string.signup_complete));
        back(signup, top, toSignup, Activity.RESULT_OK);
        // Top passes RESULT_OK on to Home, which is expected to warn that the new address is not
        // authorised yet.
        back(top, home, toTop, Activity.RESULT_OK);
        waitForDialog(R.string.this_email_address_is_not_authorized_yet);
        DeviceInfo session = new DeviceInfo(context);
        assertTrue(session.isLoggedIn());
        assertEquals(session.getUdid(), post("/login/", "email", email, "login_pw", "pass1234"));
    }

    @Test
    public void loginWithAuthorisedMailCompletes() throws Exception {
        String email = newEmail();
        // Registers directly, then opens the first http link in the account's mail, expecting 200,
        // so the account is authorised before the app logs in.
        String udid = post("/regist/", "email", email, "login_pw", "pass1234", "area_code", "JP");
        Matcher link = Pattern.compile("http://\\S+").matcher(lastMailTo(email));
        assertTrue(link.find());
        assertEquals(HttpURLConnection.HTTP_OK, ((HttpURLConnection) new URL(link.group()).openConnection()).getResponseCode());
        openLogin();
        clickPositive(submit(login, R.id.login_email_box, R.id.login_pwd_box, email, "pass1234"));
        clickPositive(waitForDialog(R.string.login_complete));
        back(login, top, toLogin, Activity.RESULT_OK);
        back(top, home, toTop, Activity.RESULT_OK);
        // After an authorised login Home must show no dialog.
        assertFalse(latestDialog().isShowing());
        DeviceInfo session = new DeviceInfo(context);
        assertTrue(session.isLoggedIn());
        assertEquals(udid, session.getUdid());
    }

    @Test
    public void loginWithUnauthorisedMailReturnsOneAndHomeAsks() throws Exception {
        String email = newEmail();
        post("/regist/", "email", email, "login_pw", "pass1234", "area_code", "JP");
        openLogin();
        clickPositive(submit(login, R.id.login_email_box, R.id.login_pwd_box, email, "pass1234"));
        // RESULT_FIRST_USER (1) carries the unauthorised case from Login through Top to Home, and
        // no session is stored.
        back(login, top, toLogin, Activity.RESULT_FIRST_USER);
        back(top, home, toTop, Activity.RESULT_FIRST_USER);
        waitForDialog(R.string.this_email_address_is_not_authorized_yet);
        assertFalse(new DeviceInfo(context).isLoggedIn());
    }

    @Test
    public void forgottenPasswordIsResetByMail() throws Exception {
        String email = newEmail();
        post("/regist/", "email", email, "login_pw", "pass1234", "area_code", "JP");
        openLogin();
        login.findViewById(R.id.login_forgot_pwd).performClick();
        AlertDialog ask = waitForDialog(R.string.input_your_mail1);
        ((EditText) ask.findViewById(R.id.forget_mail_box)).setText(email);
        clickPositive(ask);
        clickPositive(waitForDialog(R.string.message_password_reset_ok));
        // Login cancels after a reset, and Top stays open for another try.
        back(login, top, toLogin, Activity.RESULT_CANCELED);
        assertFalse(top.isFinishing());
        String mail = lastMailTo(email);
        // The new password is the text after the 14-character "New password: " label to the end of
        // the mail.
        String password = mail.substring(mail.indexOf("New password: ") + 14).trim();
        // The server must accept the reset password.
        assertNotEquals("failed", post("/login/", "email", email, "login_pw", password));
    }

    @Test
    public void signupChecksItsInput() {
        checkInput(Robolectric.buildActivity(SignupActivity.class).setup().get(),
                R.id.signup_email_box, R.id.signup_pwd_box, R.string.email_password_confirm_for_signup);
    }

    @Test
    public void loginChecksItsInput() {
        checkInput(Robolectric.buildActivity(LoginActivity.class).setup().get(),
                R.id.login_email_box, R.id.login_pwd_box, R.string.email_password_confirm_for_login);
    }
}
