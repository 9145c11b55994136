/*
 * Handles the toolbar settings icon by posting a SettingLauncher on the Handler from HomeActivity,
 * which runs it 100 ms after the click.
 */
package asia.mobitown.portraits.home;

import android.os.Handler;
import android.view.View;

class SettingClickListener implements View.OnClickListener
{
    final HomeActivity activity;
    final Handler handler;
    SettingClickListener(HomeActivity activity, Handler handler)
    {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onClick(View v)
    {
        handler.postDelayed(new SettingLauncher(this), 100L);
    }
}
