package asia.mobitown.portraits.top;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class SignupDismissCallback extends p {
    final SignupActivity activity;

    SignupDismissCallback(SignupActivity signupactivity) {
        super();
        this.activity = signupactivity;
    }

    @Override
    public void a(j materialdialog) {
        materialdialog.dismiss();
    }

}
