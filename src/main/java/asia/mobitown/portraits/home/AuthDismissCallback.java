/*
 * Callback handed to the o chain in AuthMailTask.onPostExecute. Its a override calls dismiss on
 * the j object it receives.
 */
package asia.mobitown.portraits.home;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class AuthDismissCallback extends p
{
    final AuthMailTask authTask;
    AuthDismissCallback(AuthMailTask authMailTask)
    {
        super();
        this.authTask = authMailTask;
    }

    @Override
    public void a(j dialog)
    {
        dialog.dismiss();
    }

}
