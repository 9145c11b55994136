/*
 * Subclass of p whose a override calls dismiss on the j it receives; it keeps the
 * ConfirmEmailDialog that created it.
 */
package asia.mobitown.portraits.top;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class ConfirmEmailCallback extends p {

    final ConfirmEmailDialog dialog;

    ConfirmEmailCallback(ConfirmEmailDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void a(j dialog) {
        dialog.dismiss();
    }

}
