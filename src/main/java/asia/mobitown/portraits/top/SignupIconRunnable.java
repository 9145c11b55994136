package asia.mobitown.portraits.top;

class SignupIconRunnable implements Runnable {

    final SignupIconListener listener;

    SignupIconRunnable(SignupIconListener list) {
        super();
        listener = list;
    }

    @Override
    public void run() {
        listener.activity.attemptSignup();
    }

}
