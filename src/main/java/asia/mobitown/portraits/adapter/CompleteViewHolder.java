/*
 * Caches a finished-portrait row's image, date, course and template views so recycled rows skip
 * the lookups.
 */
package asia.mobitown.portraits.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CompleteViewHolder {
	
	// Constructor
	CompleteViewHolder(CompleteAdapter adapter) {
		this.adapter = adapter;
	}
	
	final CompleteAdapter adapter;
	
	public ImageView image;
	public TextView completeDate;
	public TextView orderDate;
	public TextView courseText;
	public TextView typeText;

}
