/*
 * Runnable posted by SignupIconListener; run calls attemptSignup on the listener's activity.
 */
package asia.mobitown.portraits.top;

class SignupIconRunnable implements Runnable {

    final SignupIconListener listener;

    SignupIconRunnable(SignupIconListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.attemptSignup();
    }

}
