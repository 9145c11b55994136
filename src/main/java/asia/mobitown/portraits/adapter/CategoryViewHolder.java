/*
 * Caches a category row's image, name and price views, so recycled rows are rebound without
 * looking the views up again.
 */
package asia.mobitown.portraits.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryViewHolder {

	// Constructor
	CategoryViewHolder(CategoryAdapter adapter) {
		this.adapter = adapter;
	}
	
	final CategoryAdapter adapter;
	
	public ImageView image;
	public TextView name;
	public TextView price;

}
