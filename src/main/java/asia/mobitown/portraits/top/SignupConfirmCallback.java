package asia.mobitown.portraits.top;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class SignupConfirmCallback extends p {

    final SignupActivity activity;

    SignupConfirmCallback(SignupActivity signupactivity) {
        super();
        this.activity = signupactivity;
    }

    @Override
    public void a(j materialdialog) {
        materialdialog.dismiss();
        new SignupTask(activity).execute();
    }

    @Override
    public void b(j materialdialog) {
        materialdialog.dismiss();
    }

}
