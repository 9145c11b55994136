/*
 * Dialog callback for MainTabHistory: a(...) opens FreeAppActivity from the stored activity, and
 * b(...) only dismisses the dialog passed to it.
 */
package asia.mobitown.portraits.history;

import android.content.Intent;

import asia.mobitown.portraits.setting.FreeAppActivity;

class FreeAppDialogCallback extends com.afollestad.materialdialogs.p {
	final MainTabHistory activity;
	FreeAppDialogCallback(MainTabHistory activity){
		this.activity = activity;
	}
	@Override
	public void a(com.afollestad.materialdialogs.j dialog) {
		Intent intent = new Intent(activity,FreeAppActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void b(com.afollestad.materialdialogs.j dialog) {
		dialog.dismiss();
		
	}

}
