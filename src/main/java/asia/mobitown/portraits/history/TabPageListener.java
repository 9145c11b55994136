/*
 * Page-change listener for MainTabHistory. a(int) records the new index as currentTab, tells the
 * pager adapter which page is now selected and sets the toolbar text to the History or list title.
 */
package asia.mobitown.portraits.history;

import android.support.v4.view.dk;

import asia.mobitown.portraits.R;

import carbon.widget.Toolbar;

class TabPageListener extends dk {
	final MainTabHistory activity;
	final Toolbar toolbar;
	
	TabPageListener(MainTabHistory activity,Toolbar toolbar){
		this.activity = activity;
		this.toolbar = toolbar;
	}
	
	@Override
	public void a(int index) {
		activity.currentTab = index;
		// Indexes other than 0 and 1 keep the History title.
		String title = activity.getResources().getString(R.string.History);
		switch (index) {
		case 0:
			title = activity.getResources().getString(R.string.History);
			break;
		case 1:
			title = activity.getResources().getString(R.string.list);
			break;
		}
		activity.pageAdapter.selectTab(activity.currentTab);
		toolbar.setText(title);
	}
}
