package asia.mobitown.portraits.history;

import android.os.Handler;
import android.view.View;

class TabClickListener implements  View.OnClickListener{
	final MainTabHistory tabHistory;
	final Handler handler;
	
	TabClickListener(MainTabHistory tabHistory,Handler handler){
		this.tabHistory = tabHistory;
		this.handler = handler;
	}
	
	@Override
	public void onClick(View arg0) {		
		// The reload runs 100 ms after the click and reads pendingRefresh then, not at click time.
		handler.postDelayed(new TabSwitchRunnable(this), 100);
		
	}
}
