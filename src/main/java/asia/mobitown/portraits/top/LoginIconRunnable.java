package asia.mobitown.portraits.top;

class LoginIconRunnable implements Runnable {

    final LoginIconListener listener;

    LoginIconRunnable(LoginIconListener list) {
        listener = list;
    }

    @Override
    public void run() {
        listener.activity.attemptLogin();
    }

}
