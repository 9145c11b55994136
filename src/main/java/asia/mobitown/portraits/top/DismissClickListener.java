package asia.mobitown.portraits.top;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final TopActivity activity;

    DismissClickListener(TopActivity topactivity) {
        super();
        this.activity = topactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }

}
