/*
 * Caches a template row's views, including the RippleView that takes clicks, so rebinding a
 * recycled row skips the lookups.
 */
package asia.mobitown.portraits.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;

class TemplateViewHolder {
	
	// Constructor
	TemplateViewHolder(TemplateAdapter owner) {
		this.adapter = owner;
	}
	
	final TemplateAdapter adapter;
	
	public RippleView rippleView;
	public RelativeLayout container;
	public ImageView image;
	public TextView nameText;
	public TextView costText;
}
