/*
 * The delayed step of the icon tap: it reaches the activity through the listener that posted it
 * and starts the checks.
 */
package asia.mobitown.portraits.setting;

class ChangePasswordIconRunnable implements Runnable {
    final ChangePasswordClickListener listener;

    ChangePasswordIconRunnable(ChangePasswordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.attemptPasswordChange();
    }
}
