/*
 * Click handler that dismisses the dialog it was called for, whichever button index arrives in
 * which.
 */
package asia.mobitown.portraits.top;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final TopActivity activity;

    DismissClickListener(TopActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
