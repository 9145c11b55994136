/*
 * Override of a that only calls dismiss on its argument; showError passes it.
 */
package asia.mobitown.portraits.utility;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

final class ErrorDismissCallback extends p {

    @Override
    public void a(j dialog) {
        dialog.dismiss();
    }

}
