/*
 * Signup screen that runs the same checks as LoginActivity. A tap on the toolbar icon leads to
 * attemptSignup 100 ms later. attemptSignup checks the network, copies both boxes into email and
 * password, and tests them in order. If every check passes, it asks for confirmation with a
 * SignupConfirmCallback holding this activity. Unlike LoginActivity, a missing network is reported
 * through AppUtils.showError with the alert_no_internet text.
 */
package asia.mobitown.portraits.top;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import asia.mobitown.portraits.BaseActivity;
import asia.mobitown.portraits.DeviceInfo;
import asia.mobitown.portraits.R;
import asia.mobitown.portraits.utility.AppUtils;

import carbon.widget.SVGView;
import carbon.widget.Toolbar;

import com.afollestad.materialdialogs.o;

public class SignupActivity extends BaseActivity {

    /**
     * Filled by attemptSignup from signup_email_box and signup_pwd_box, but only after the network
     * check passes.
     */
    String email, password;
    DeviceInfo session;
    private EditText emailBox, passwordBox;

    private final boolean isBusy = false;
    private final String tag = SignupActivity.class.getSimpleName();


    /**
     * Runs on the main thread through SignupIconRunnable. The checks form one if/else chain, so
     * only the first failure is reported. For example, an invalid email is reported even if the
     * password is also empty, and a 12-character password fails only the length test.
     */
    public void attemptSignup() {

        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showError(
                    SignupActivity.this,
                    getResources().getString(R.string.alert_no_internet));
        } else {

            // Store values at the time of the signup attempt.
            try {
                email = emailBox.getText().toString();
                password = passwordBox.getText().toString();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (email == "" || email == null || !AppUtils.isValidEmail(email)) {
                new o(SignupActivity.this).a(R.string.error)
                        .b(R.string.invalid_mail_address)
                        .c(R.string.ok)
                        .a(new SignupInvalidEmailCallback(SignupActivity.this)).f();
            } else if (password == null || password.isEmpty()) {
                new o(SignupActivity.this).a(R.string.error)
                        .b(R.string.input_your_password)
                        .c(R.string.ok)
                        .a(new SignupEmptyPasswordCallback(SignupActivity.this)).f();
            } else if (password.length() < 4
                    || password.length() > 10) {
                // Lengths 4 through 10 pass; for example, 3 or 11 characters land here.
                new o(SignupActivity.this).a(R.string.error)
                        .b(R.string.password_character_4_to_10)
                        .c(R.string.ok)
                        .a(new SignupPasswordLengthCallback(SignupActivity.this)).f();
            } else {
                // Ask for confirmation before continuing with the signup.
                new o(SignupActivity.this)
                        .b(R.string.email_password_confirm_for_signup)
                        .c(R.string.ok)
                        .d(R.string.cancel)
                        .a(new SignupConfirmCallback(SignupActivity.this)).f();

            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signup);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setText(getResources().getString(R.string.signup));
        toolbar.setIconVisible(true);

        // The toolbar icon starts the signup attempt after a short delay.
        final Handler handler = new Handler();
        SVGView icon = (SVGView) toolbar.findViewById(R.id.icon1);

        // The handler was created on the main thread, so each click runs attemptSignup there 100
        // ms later.
        icon.setOnClickListener(new SignupIconListener(this, handler));

        session = new DeviceInfo(this);

        // Must be set before any icon click, since attemptSignup reads these boxes.
        emailBox = (EditText) findViewById(R.id.signup_email_box);
        passwordBox = (EditText) findViewById(R.id.signup_pwd_box);
    }
}
