package asia.mobitown.portraits.top;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class LoginConfirmCallback extends p {

    final LoginActivity activity;

    LoginConfirmCallback(LoginActivity act) {
        super();
        activity = act;
    }

    @Override
    public void a(j dialog) {

        dialog.dismiss();
        // Send email and password
        // to the server and
        // get the result from server

        new LoginRequestTask(activity).execute();

    }

    @Override
    public void b(j dialog) {
        dialog.dismiss();
    }

}
