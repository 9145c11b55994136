package asia.mobitown.portraits.history;

import android.view.View;

import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Both callbacks hide the wheel, so it goes away whichever one fires.
 */
class ImageLoadCallback implements com.g.a.m {

	final ImageItemFragment fragment;
	final ProgressWheel wheel;
	ImageLoadCallback(ImageItemFragment fragment, ProgressWheel wheel){
		this.fragment = fragment;
		this.wheel = wheel;
	}
	
	@Override
	public void a() {
		wheel.setVisibility(View.GONE);
		
	}

	@Override
	public void b() {
		wheel.setVisibility(View.GONE);
	}

}
