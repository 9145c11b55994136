/*
 * Wraps OrderActivity.refreshOrder in a Runnable, so the call runs on whichever thread runs it.
 */
package asia.mobitown.portraits.order;

class OrderRefreshRunnable implements Runnable {
    final OrderActivity activity;

    OrderRefreshRunnable(OrderActivity orderActivity) {
        activity = orderActivity;
    }

    @Override
    public void run() {
        activity.refreshOrder();
    }
}
