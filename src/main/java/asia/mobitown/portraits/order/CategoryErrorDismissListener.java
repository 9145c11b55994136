/*
 * Dismisses the dialog passed to a, then finishes the category activity held by the
 * CategorySetupListener it was built with, so the screen closes after billing setup fails.
 */
package asia.mobitown.portraits.order;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class CategoryErrorDismissListener extends p {
    final CategorySetupListener categoryListener;

    CategoryErrorDismissListener(CategorySetupListener categorySetupListener) {
        categoryListener = categorySetupListener;
    }

    @Override
    public void a(j dialog) {
        dialog.dismiss();
        // something fatal happened.  We are not available.
        categoryListener.activity.finish();
    }
}
