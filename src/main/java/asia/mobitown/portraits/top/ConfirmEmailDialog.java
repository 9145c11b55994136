/*
 * Wraps a context and, on show, chains calls on a new o built from that context: a title about an
 * unauthorized address, a message about the sent mail, an ok label, and a ConfirmEmailCallback
 * holding this object, ending with f.
 */
package asia.mobitown.portraits.top;

import android.content.Context;

import asia.mobitown.portraits.DeviceInfo;
import asia.mobitown.portraits.R;

import com.afollestad.materialdialogs.o;

public class ConfirmEmailDialog {

    private Context context;
    private DeviceInfo session;
    private final String tag = "ConfirmEmailDialogActivity";
    private boolean shown = false;

    /**
     * The same context is used later by show and to build the DeviceInfo kept in session.
     */
    public ConfirmEmailDialog(Context current) {
        context = current;
        session = new DeviceInfo(context);
    }

    public void show() {

        new o(context).a(R.string.this_email_address_is_not_authorized_yet)
                .b(R.string.we_send_auth_mail_check_your_mail_again)
                .c(R.string.ok)
                .a(new ConfirmEmailCallback(this)).f();

    }

}
