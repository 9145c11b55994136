/*
 * Used on the mail-authorization result dialog built in RequestAuthTask; a(j) only dismisses that
 * dialog.
 */
package asia.mobitown.portraits.setting;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class RequestAuthResultCallback extends p {
    final RequestAuthTask task;

    RequestAuthResultCallback(RequestAuthTask requestAuthTask) {
        this.task = requestAuthTask;
    }

    @Override
    public void a(j dialog) {
        dialog.dismiss();
    }
}
