package asia.mobitown.portraits.top;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class ConfirmEmailCallback extends p {

    final ConfirmEmailDialog dialog;

    ConfirmEmailCallback(ConfirmEmailDialog dio) {
        super();
        dialog = dio;
    }

    @Override
    public void a(j dialog) {
        dialog.dismiss();
    }

}
