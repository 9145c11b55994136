/*
 * Dismisses the dialog passed to a and does nothing else, so the purchase activity stays open.
 */
package asia.mobitown.portraits.order;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class InAppDismissListener extends p {
    final InAppPurchaseActivity activity;

    InAppDismissListener(InAppPurchaseActivity inAppPurchaseActivity) {
        activity = inAppPurchaseActivity;
    }

    @Override
    public void a(j dialog) {
        dialog.dismiss();
    }
}
