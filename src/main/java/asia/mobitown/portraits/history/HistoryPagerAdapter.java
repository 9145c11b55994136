/*
 * Supplies two pages: position 0 is a HistoryFragment created as the shown tab, and position 1 is
 * a CompleteFragment. c(int) maps the same positions to the History and list titles.
 * refreshHistory, refreshList and selectTab reach the pages through each fragment's static
 * getInstance, so they act on the most recently created instances. For HistoryFragment that
 * instance is null until a(0) has run.
 */
package asia.mobitown.portraits.history;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ac;
import android.view.ViewGroup;

import asia.mobitown.portraits.R;

public class HistoryPagerAdapter extends ac {

	private static int pageCount = 2;
    private Context context;
    
    public HistoryPagerAdapter(Context context,FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment a(int position) {
        // Positions other than 0 and 1 return null; b() keeps the pager inside that range by
        // reporting 2.
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = HistoryFragment.newInstance(context,true);
                break;
            case 1:
                fragment = CompleteFragment.newInstance(context,false);
                break;

        }

        return fragment;
    }

    @Override
    public int b() {
        return pageCount;
    }

    @Override
    public CharSequence c(int position) {
    	// Starting with the History title covers any position outside 0 and 1.
    	String title = context.getResources().getString(R.string.History);
        switch (position) {
            case 0:
                title = context.getResources().getString(R.string.History);
                break;
            case 1:
                title = context.getResources().getString(R.string.list);
                break;
        }

        return title;
    }

	@Override
	public void a(ViewGroup container, int position, Object object) {
		super.a(container, position, object);
	}
	
	public void refreshHistory(){
		HistoryFragment.getInstance().updateData();
	}
	
	public void refreshList(){
		CompleteFragment.getInstance().reloadList();
	}
	public void selectTab(int pos){
		// Both fragments get opposite flags, so exactly one of them treats itself as the visible
		// tab.
		switch (pos) {
		case 0:
			HistoryFragment.getInstance().setSelected(true);
			CompleteFragment.getInstance().setShowCurrentTab(false);
			break;
		case 1:
			HistoryFragment.getInstance().setSelected(false);
			CompleteFragment.getInstance().setShowCurrentTab(true);
			break;
		}
	}
}
