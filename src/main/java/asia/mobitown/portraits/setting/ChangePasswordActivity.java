/*
 * Checks the three password fields against the stored session password and the length rule, in a
 * fixed order, and shows only the first failing check's message. Only when every check passes does
 * it ask for confirmation. The toolbar icon reaches attemptPasswordChange through
 * ChangePasswordClickListener and a runnable delayed by 100 ms. The session and the three boxes
 * are set in onCreate, so a check can only run after onCreate.
 */
package asia.mobitown.portraits.setting;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import asia.mobitown.portraits.BaseActivity;
import asia.mobitown.portraits.DeviceInfo;
import asia.mobitown.portraits.R;

import carbon.widget.SVGView;
import carbon.widget.Toolbar;

import com.afollestad.materialdialogs.o;

/**
 * Changes the account's password. The toolbar icon checks the fields, asks for confirmation and
 * then ChangePasswordTask posts the new password.
 */
public class ChangePasswordActivity extends BaseActivity {

    DeviceInfo session;
    /**
     * Overwritten on every attempt, even one that fails a check, so it holds the last typed value
     * rather than a checked one.
     */
    String newPassword;
    boolean debug = false;
    private EditText currentPasswordBox, newPasswordBox, confirmPasswordBox;

    /**
     * Example: a wrong current password together with an empty new one shows only the
     * wrong-current message, because the first failing branch ends the checks.
     */
    public void attemptPasswordChange() {
        String currentPassword = currentPasswordBox.getText().toString();
        newPassword = newPasswordBox.getText().toString();
        String confirmPassword = confirmPasswordBox.getText().toString();

        // An exact, case-sensitive match with the password held by DeviceInfo.
        if (!currentPassword.equals(session.getPassword())) {
            new o(this).a(R.string.error)
                    .b(R.string.setting_current_password_wrong)
                    .c(R.string.ok)
                    .a(new ChangePasswordDismissCallback(this)).f();
        } else if (newPassword.isEmpty()) {
            new o(this).a(R.string.error)
                    .b(R.string.input_your_password)
                    .c(R.string.ok)
                    .a(new EmptyPasswordDismissCallback(this)).f();
        } else if (newPassword.length() < 4 || newPassword.length() > 10) {
            // Reached for lengths under 4 or over 10: "abc" (3) lands here, while "abcd" (4) and a
            // 10-character password go on to the match check.
            new o(this).a(R.string.error)
                    .b(R.string.password_character_4_to_10)
                    .c(R.string.ok)
                    .a(new PasswordLengthDismissCallback(this)).f();
        } else if (!newPassword.equals(confirmPassword)) {
            // Checked after the length rule, so a 3-character password that also differs from the
            // confirm box gets the length message.
            new o(this).a(R.string.error)
                    .b(R.string.setting_password_mismatch)
                    .c(R.string.ok)
                    .a(new PasswordMismatchDismissCallback(this)).f();
        } else {
            // ChangePasswordConfirmCallback runs ChangePasswordTask.
            new o(this)
                    .b(R.string.setting_change_password_confirm)
                    .c(R.string.ok)
                    .d(R.string.cancel)
                    .a(new ChangePasswordConfirmCallback(this)).f();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setText(getResources().getString(R.string.setting_change_password));
        toolbar.setIconVisible(true);

        // The toolbar icon starts the change after a short delay.
        final Handler handler = new Handler();
        SVGView icon = (SVGView) toolbar.findViewById(R.id.icon1);
        icon.setOnClickListener(new ChangePasswordClickListener(this, handler));

        // Built after the icon listener is set, but a tap can only arrive once onCreate has
        // returned.
        session = new DeviceInfo(this);

        currentPasswordBox = (EditText) findViewById(R.id.change_password_current);
        newPasswordBox = (EditText) findViewById(R.id.change_password_new);
        confirmPasswordBox = (EditText) findViewById(R.id.change_password_confirm);
    }
}
