/*
 * Routes taps on the five settings rows through a single onClick that switches on the view id. Two
 * rows open other screens, one starts RequestAuthTask at once, and logout and withdraw first ask
 * for confirmation and leave the next step to their callbacks. onCreate sets session and
 * progressDialog before it wires the rows, so both exist before any handler can run.
 */
package asia.mobitown.portraits.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import asia.mobitown.portraits.BaseActivity;
import asia.mobitown.portraits.DeviceInfo;
import asia.mobitown.portraits.R;
import asia.mobitown.portraits.utility.ProgressHud;

import carbon.widget.Toolbar;

import com.afollestad.materialdialogs.o;

/**
 * Settings: change password, authorisation mail, log out, withdraw and the free apps offer.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    DeviceInfo session;
    ProgressHud progressDialog;

    @Override
    public void onClick(View view) {
        // Only the five rows registered in onCreate use this listener; any other id matches no
        // case and does nothing.
        switch (view.getId()) {
            case R.id.setting_change_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;

            case R.id.setting_request_auth:
                // No confirmation is asked, and each tap builds a new task, so repeated taps start
                // repeated requests.
                new RequestAuthTask(this).execute();
                break;

            case R.id.setting_logout:
                // Logging out waits for LogoutConfirmCallback, so cancelling changes nothing.
                new o(this).b(R.string.setting_logout_confirm).c(R.string.ok).d(R.string.cancel)
                        .a(new LogoutConfirmCallback(this)).f();
                break;

            case R.id.setting_withdraw:
                // Withdrawal waits for WithdrawConfirmCallback in the same way.
                new o(this).b(R.string.setting_withdraw_confirm).c(R.string.ok).d(R.string.cancel)
                        .a(new WithdrawConfirmCallback(this)).f();
                break;

            case R.id.setting_free_apps:
                startActivity(new Intent(this, FreeAppActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setText(getResources().getString(R.string.setting_title));
        toolbar.setIconVisible(false);

        session = new DeviceInfo(this);

        // RequestAuthTask and WithdrawTask show this dialog before they post.
        progressDialog = ProgressHud.showSpinner(this, false);
        progressDialog.setMessage(getResources().getString(R.string.loading));

        // A row left out of these calls would never reach onClick.
        findViewById(R.id.setting_change_password).setOnClickListener(this);
        findViewById(R.id.setting_request_auth).setOnClickListener(this);
        findViewById(R.id.setting_logout).setOnClickListener(this);
        findViewById(R.id.setting_withdraw).setOnClickListener(this);
        findViewById(R.id.setting_free_apps).setOnClickListener(this);
    }
}
