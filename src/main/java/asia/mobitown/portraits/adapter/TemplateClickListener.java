/*
 * Forwards a template-row click to the owning adapter's callback, using the position captured at
 * creation; clicks are dropped while no callback is set.
 */
package asia.mobitown.portraits.adapter;

import android.view.View;

class TemplateClickListener implements View.OnClickListener {
	
	final TemplateAdapter owner;
	
	final int position;
	
	// Constructor
	TemplateClickListener(TemplateAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void onClick (View v) {
		
		if (this.owner.listener != null) {
			this.owner.listener.onItemClick(v, this.position);
		}
	}
}
