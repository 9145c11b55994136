/*
 * Runnable posted by LoginIconListener; run calls attemptLogin on the listener's activity.
 */
package asia.mobitown.portraits.top;

class LoginIconRunnable implements Runnable {

    final LoginIconListener listener;

    LoginIconRunnable(LoginIconListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.attemptLogin();
    }

}
