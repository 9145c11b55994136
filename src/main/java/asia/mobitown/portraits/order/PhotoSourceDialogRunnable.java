/*
 * Wraps OrderActivity.showPhotoSourceDialog in a Runnable, so the call runs on whichever thread
 * runs it.
 */
package asia.mobitown.portraits.order;

class PhotoSourceDialogRunnable implements Runnable {
    final OrderActivity activity;

    PhotoSourceDialogRunnable(OrderActivity orderActivity) {
        activity = orderActivity;
    }

    @Override
    public void run() {
        activity.showPhotoSourceDialog();
    }
}
