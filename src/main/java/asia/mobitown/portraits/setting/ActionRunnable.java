package asia.mobitown.portraits.setting;

class ActionRunnable implements Runnable {
    final ChangePasswordClickListener holder;

    ActionRunnable(ChangePasswordClickListener changePasswordClickListener) {
        this.holder = changePasswordClickListener;
    }

    @Override
    public void run() {
        this.holder.activity.attemptPasswordChange();
    }
}
