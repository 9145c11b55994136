/*
 * Full-screen translucent dialog holding a progress wheel, an optional image spinner and an
 * optional message, all from R.layout.progress_hud. showProgress builds and shows it at once,
 * while showSpinner builds it without a message and returns it unshown, so the caller must call
 * show. setSpinnerDrawable and setMessage change the content of an existing instance and need the
 * layout already set, as both factories do.
 */
package asia.mobitown.portraits.utility;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import asia.mobitown.portraits.R;

public class ProgressHud extends Dialog {

	boolean spinnerSet = false;

	public ProgressHud(Context context, int theme) {
		super(context, theme);
	}

	public static ProgressHud showProgress(Context context,
			CharSequence message, boolean indeterminate, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {

		ProgressHud dialog = new ProgressHud(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.progress_hud);
		dialog.findViewById(R.id.spinnerImageView).setVisibility(View.GONE);
		dialog.findViewById(R.id.progress_wheel).setVisibility(View.VISIBLE);
		dialog.setTitle("");
		dialog.setContentView(R.layout.progress_hud);
		// A null or empty message hides the text view instead of leaving blank space.
		if(message==null || message.length() == 0){
			dialog.findViewById(R.id.message).setVisibility(View.GONE);
		}else{
			((TextView) dialog.findViewById(R.id.message)).setText(message);
		}
		dialog.setCancelable(cancelable);
		// A null cancelListener means cancelling just closes the dialog.
		dialog.setOnCancelListener(cancelListener);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// An alpha of 1 keeps the window content fully opaque.
		lp.alpha = 1;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
		return dialog;
	}

	public static ProgressHud showSpinner(Context context, Boolean cancelable) {

		ProgressHud dialog = new ProgressHud(context,
				android.R.style.Theme_Translucent_NoTitleBar);

		dialog.setContentView(R.layout.progress_hud);
		dialog.findViewById(R.id.spinnerImageView).setVisibility(View.GONE);
		dialog.findViewById(R.id.progress_wheel).setVisibility(View.VISIBLE);
		dialog.findViewById(R.id.message).setVisibility(View.GONE);
		dialog.setCancelable(cancelable);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.alpha = 1;
		dialog.getWindow().setAttributes(lp);

		// Returned without being shown; the caller must call show.
		return dialog;
	}

	public void setSpinnerDrawable(Drawable drawable) {
		// A null drawable leaves the progress wheel in place.
		if (drawable != null) {
			spinnerSet = true;
			findViewById(R.id.spinnerImageView).setVisibility(View.VISIBLE);
			findViewById(R.id.progress_wheel).setVisibility(View.GONE);

			ImageView spinner = (ImageView) findViewById(R.id.spinnerImageView);
			spinner.setBackgroundDrawable(drawable);
			spinner.invalidate();
		}
	}

	public void setMessage(CharSequence message) {
		// A null or empty message keeps the current text and visibility.
		if (message != null && message.length() > 0) {
			findViewById(R.id.message).setVisibility(View.VISIBLE);
			TextView txt = (TextView) findViewById(R.id.message);
			txt.setText(message);
			txt.invalidate();
		}
	}

	/**
	 * Empty override, so no focus handling runs for this dialog.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}
}
