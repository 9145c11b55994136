package asia.mobitown.portraits.order;

import android.view.View;

/**
 * Photo source list of OrderActivity: item 0 takes a photo, any other picks one.
 */
class OrderChoiceCallback implements com.afollestad.materialdialogs.s {
    final OrderActivity activity;

    OrderChoiceCallback(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.afollestad.materialdialogs.j dialog, View itemView, int which, CharSequence text) {
        if (which == 0) {
            activity.takePhoto();
        } else {
            activity.pickPhoto();
        }
        dialog.dismiss();
    }
}
