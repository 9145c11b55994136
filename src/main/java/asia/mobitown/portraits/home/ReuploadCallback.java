/*
 * Callback handed to the o chain in HomeActivity.checkPendingUpload. Its a override starts a
 * SetApplyTask for the stored activity.
 */
package asia.mobitown.portraits.home;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class ReuploadCallback extends p
{
    final HomeActivity activity;
    ReuploadCallback(HomeActivity homeActivity)
    {
        super();
        this.activity = homeActivity;
    }

    @Override
    public void a(j dialog)
    {
        new SetApplyTask(activity).execute();
    }
}
