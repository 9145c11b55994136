package asia.mobitown.portraits.history;

import android.os.Handler;
import android.view.View;

class ReloadClickListener implements  View.OnClickListener{
	final MainTabHistory tabHistory;
	final Handler handler;
	
	ReloadClickListener(MainTabHistory tabHistory,Handler handler){
		this.tabHistory = tabHistory;
		this.handler = handler;
	}
	
	@Override
	public void onClick(View view) {		
		// The reload runs 100 ms after the click and reads currentTab then, not at click time.
		handler.postDelayed(new ReloadRunnable(this), 100);
		
	}
}
