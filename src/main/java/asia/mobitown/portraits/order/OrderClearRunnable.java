package asia.mobitown.portraits.order;

/**
 * When run, only opens the photo source dialog on the held OrderActivity.
 */
class OrderClearRunnable implements Runnable {
    final OrderActivity activity;

    OrderClearRunnable(OrderActivity orderActivity) {
        activity = orderActivity;
    }

    @Override
    public void run() {
        activity.showPhotoSourceDialog();
    }
}
