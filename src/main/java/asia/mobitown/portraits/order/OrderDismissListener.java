/*
 * Dismisses the dialog passed to a; the order activity stays open and is not touched.
 */
package asia.mobitown.portraits.order;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class OrderDismissListener extends p {
    final OrderActivity activity;

    OrderDismissListener(OrderActivity orderActivity) {
        activity = orderActivity;
    }

    @Override
    public void a(j dialog) {
        dialog.dismiss();
    }
}
