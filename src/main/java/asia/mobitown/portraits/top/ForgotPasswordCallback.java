/*
 * Subclass of p that LoginActivity passes into the o chain it builds for a forgotten password,
 * together with the view inflated for that chain. Its a override reads forget_mail_box from that
 * view, copies the text into activity.email, and then either chains an invalid-address error with
 * a ForgotPasswordCancelCallback or, if a network is available, starts a PasswordResetTask. Its b
 * override only calls dismiss.
 */
package asia.mobitown.portraits.top;

import android.view.View;
import android.widget.EditText;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.utility.AppUtils;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.o;
import com.afollestad.materialdialogs.p;

class ForgotPasswordCallback extends p {

    final LoginActivity activity;
    final View view;

    ForgotPasswordCallback(LoginActivity act, View v) {
        super();
        activity = act;
        view = v;
    }

    @Override
    public void a(j dialog) {

        // Send email to server
        // after validation

        EditText email = (EditText) view.findViewById(R.id.forget_mail_box);

        try {
            // Store the email entered in the dialog.
            activity.email = email.getText().toString();

            if (activity.email == "" || activity.email == null
                    || !AppUtils.isValidEmail(activity.email)) {

                new o(activity).a(R.string.error).b(R.string.invalid_mail_address)
                        .d(R.string.cancel)
                        .a(new ForgotPasswordCancelCallback(this)).f();


            } else {

                if (AppUtils.isNetworkAvailable(activity)) {

                    new PasswordResetTask(activity).execute();
                } else {

                    AppUtils.showNoInternetAlert(activity);

                }

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void b(j dialog) {
        dialog.dismiss();
    }

}
