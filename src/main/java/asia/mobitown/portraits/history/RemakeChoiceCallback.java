/*
 * List-dialog handler for RemakeViewActivity: choice 0 starts takePhoto, any other index starts
 * pickPhoto, and the dialog is dismissed after either.
 */
package asia.mobitown.portraits.history;

import android.view.View;

class RemakeChoiceCallback implements com.afollestad.materialdialogs.s {
	final RemakeViewActivity activity;
	RemakeChoiceCallback(RemakeViewActivity activity){
		this.activity = activity;
	}
	@Override
	public void a(com.afollestad.materialdialogs.j dialog, View itemView, int which,
			CharSequence text) {
		if (which == 0) {
			activity.takePhoto();
		} else {
			activity.pickPhoto();
		}
		dialog.dismiss();
	}
}
