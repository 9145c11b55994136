/*
 * Picasso load callback that hides the progress wheel on success and on failure alike, so the
 * wheel stops spinning once any load has finished.
 */
package asia.mobitown.portraits.history;

import android.view.View;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {

	final ImageItemFragment fragment;
	final ProgressWheel wheel;
	ImageLoadCallback(ImageItemFragment fragment, ProgressWheel wheel){
		this.fragment = fragment;
		this.wheel = wheel;
	}
	
	@Override
	public void onSuccess() {
		wheel.setVisibility(View.GONE);
		
	}

	@Override
	public void onError() {
		wheel.setVisibility(View.GONE);
	}

}
