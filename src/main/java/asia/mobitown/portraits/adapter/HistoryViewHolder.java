/*
 * Caches a history row's image, date, display text, course and template views so recycled rows
 * skip the lookups.
 */
package asia.mobitown.portraits.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HistoryViewHolder {

	// Constructor
	HistoryViewHolder(HistoryAdapter adapter) {
		this.adapter = adapter;
	}

	final HistoryAdapter adapter;

	public ImageView image;
	public TextView orderDate;
	public TextView idText;
	public TextView courseText;
	public TextView typeText;

}
