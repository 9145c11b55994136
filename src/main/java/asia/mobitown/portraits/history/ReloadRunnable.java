package asia.mobitown.portraits.history;

class ReloadRunnable implements Runnable {
	final ReloadClickListener clickListener;
	ReloadRunnable(ReloadClickListener clickListener){
		this.clickListener = clickListener;
	}
	
	// Reloads the data of the page that is currently shown
	@Override
	public void run() {
		// 0 reloads the history page, 1 reloads the completed list. Any other value does nothing.
		if(clickListener.tabHistory.currentTab==0){
			clickListener.tabHistory.pageAdapter.refreshHistory();
		}else if(clickListener.tabHistory.currentTab==1){
			clickListener.tabHistory.pageAdapter.refreshList();
		}
	}
}
