/*
 * Logs the user out from the settings screen: a(j) wipes the session's login data, marks it logged
 * out and opens TopActivity, while b(j) only dismisses.
 */
package asia.mobitown.portraits.setting;

import android.content.Intent;

import asia.mobitown.portraits.top.TopActivity;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class LogoutConfirmCallback extends p {
    final SettingActivity activity;

    LogoutConfirmCallback(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void a(j dialog) {
        this.activity.session.setLoginToken(null);
        this.activity.session.setEmailAuthorized(false);
        this.activity.session.setMailAddress(null);
        this.activity.session.setPassword(null);
        this.activity.session.setLoggedIn(false);
        Intent intent = new Intent(this.activity, TopActivity.class);
        // If a TopActivity is already in the task, the activities above it, this settings screen
        // included, are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivityForResult(intent, 10003);
    }

    @Override
    public void b(j dialog) {
        dialog.dismiss();
    }
}
