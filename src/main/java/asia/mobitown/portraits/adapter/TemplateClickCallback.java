/*
 * Receives the clicked view and its row position from a template row.
 */
package asia.mobitown.portraits.adapter;

import android.view.View;

public interface TemplateClickCallback {
	
	void onItemClick(View view, int position);

}
