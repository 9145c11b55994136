/*
 * Dismisses the dialog passed to a, then finishes the activity reached through the
 * CategoryInventoryListener it wraps; that listener creates it only when an inventory query fails.
 */
package asia.mobitown.portraits.order;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class CategoryInventoryErrorListener extends p {
    final CategoryInventoryListener inventoryListener;

    CategoryInventoryErrorListener(CategoryInventoryListener categoryInventoryListener) {
        inventoryListener = categoryInventoryListener;
    }

    @Override
    public void a(j dialog) {
        dialog.dismiss();
        // something fatal happened.  We are not available.
        inventoryListener.activity.finish();
    }
}
