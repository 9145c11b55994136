/*
 * Login screen. A tap on the toolbar icon leads to attemptLogin after 100 ms. attemptLogin checks
 * the network, copies both boxes into email and password, and validates them before asking for
 * confirmation through LoginConfirmCallback, which starts LoginRequestTask. The tasks and
 * callbacks in this package read email, password, session and loadingDialog directly, so onCreate
 * must set these before any click. The forgot-password button starts a separate reset chain that
 * also writes email here.
 */
package asia.mobitown.portraits.top;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import asia.mobitown.portraits.BaseActivity;
import asia.mobitown.portraits.DeviceInfo;
import asia.mobitown.portraits.R;
import asia.mobitown.portraits.utility.AppUtils;
import asia.mobitown.portraits.utility.ProgressHud;

import carbon.widget.SVGView;
import carbon.widget.Toolbar;

import com.afollestad.materialdialogs.o;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-visible so that LoginRequestTask, PasswordResetTask and ProfileFetchTask can read
     * them; they are written by attemptLogin or ForgotPasswordCallback.
     */
    String email, password;
    DeviceInfo session;
    /**
     * LoginRequestTask and PasswordResetTask call show on it in onPreExecute. The task that
     * reports the final outcome calls dismiss.
     */
    ProgressHud loadingDialog;
    private Button forgotPasswordButton;
    private EditText emailBox, passwordBox;

    private final boolean isBusy = false;
    private final String tag = LoginActivity.class.getSimpleName();


    /**
     * Runs on the main thread through LoginIconRunnable. The checks form one if/else chain, so
     * only the first failure gets an error chain. For example, an invalid email is reported even
     * if the password is also empty.
     */
    public void attemptLogin() {

        if (!AppUtils.isNetworkAvailable(LoginActivity.this)) {
            AppUtils.showNoInternetAlert(LoginActivity.this);
        } else {

            // Store values at the time of the login attempt.
            try {
                email = emailBox.getText().toString();
                password = passwordBox.getText().toString();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (email == "" || email == null || !AppUtils.isValidEmail(email)) {
                new o(LoginActivity.this).a(R.string.error)
                        .b(R.string.invalid_mail_address)
                        .c(R.string.ok)
                        .a(new LoginInvalidEmailCallback(LoginActivity.this)).f();
            } else if (password == null || password.isEmpty()) {
                new o(LoginActivity.this).a(R.string.error)
                        .b(R.string.input_your_password)
                        .c(R.string.ok)
                        .a(new LoginEmptyPasswordCallback(LoginActivity.this)).f();
            } else if (password.length() < 4
                    || password.length() > 10) {
                // Reached for lengths outside 4 to 10 inclusive: 3 or 11 characters land here,
                // while 4 and 10 go on to confirmation.
                new o(LoginActivity.this).a(R.string.error)
                        .b(R.string.password_character_4_to_10)
                        .c(R.string.ok)
                        .a(new LoginPasswordLengthCallback(LoginActivity.this)).f();
            } else {
                // Ask for confirmation before sending the login request.
                new o(LoginActivity.this)
                        .b(R.string.email_password_confirm_for_login)
                        .c(R.string.ok)
                        .d(R.string.cancel)
                        .a(new LoginConfirmCallback(LoginActivity.this)).f();

            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent();
        // TopActivity acts only on RESULT_OK and RESULT_FIRST_USER for request 10001, so this
        // cancel result leaves TopActivity on screen.
        setResult(RESULT_CANCELED, intent);

        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_forgot_pwd:

                LayoutInflater inflater = LayoutInflater.from(this);
                // Inflated with no parent. The same view is handed to ForgotPasswordCallback,
                // which later reads the address from it.
                View forgotPasswordView = inflater.inflate(R.layout.forget_pwd_dialog, null);

                new o(this).a(R.string.password_reset)
                        .a(forgotPasswordView, true)
                        .b(R.string.input_your_mail1)
                        .c(R.string.ok)
                        .d(R.string.cancel)
                        .a(new ForgotPasswordCallback(this, forgotPasswordView)).f();

                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setText(getResources().getString(R.string.login));
        toolbar.setIconVisible(true);

        // The toolbar icon starts the login attempt after a short delay.
        final Handler handler = new Handler();
        SVGView icon = (SVGView) toolbar.findViewById(R.id.icon1);
        // The handler was made on the main thread, so the delayed attemptLogin also runs there,
        // where it can read the boxes safely.
        icon.setOnClickListener(new LoginIconListener(this, handler));

        loadingDialog = ProgressHud.showSpinner(
                this,
                false
        );
        loadingDialog.setMessage(getResources().getString(R.string.loading));

        session = new DeviceInfo(this);

        forgotPasswordButton = (Button) findViewById(R.id.login_forgot_pwd);
        emailBox = (EditText) findViewById(R.id.login_email_box);
        passwordBox = (EditText) findViewById(R.id.login_pwd_box);

        forgotPasswordButton.setOnClickListener(this);

    }
}
