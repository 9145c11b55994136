/*
 * Delayed task from SettingClickListener. It reaches HomeActivity through the listener's activity
 * field and starts SettingActivity from it.
 */
package asia.mobitown.portraits.home;

import android.content.Intent;

import asia.mobitown.portraits.setting.SettingActivity;

class SettingLauncher implements Runnable
{

    final SettingClickListener listener;
    SettingLauncher(SettingClickListener listener)
    {
        this.listener = listener;
    }
    @Override
    public void run()
    {
        listener.activity.startActivity(new Intent(listener.activity, SettingActivity.class));
    }
}
