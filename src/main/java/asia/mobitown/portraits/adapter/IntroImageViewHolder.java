/*
 * Keeps an intro row's image view so recycled rows skip the lookup.
 */
package asia.mobitown.portraits.adapter;

import android.widget.ImageView;

class IntroImageViewHolder {
	
	final IntroImageAdapter adapter;
	
	// Constructor
	IntroImageViewHolder(IntroImageAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView image;
}
