/*
 * A list fragment for the apply history, where tapping a row opens RemakeViewActivity for that
 * item. newInstance stores the tab-visibility flag in the arguments, and onCreate reads it into
 * selected. onCreateView builds the list and starts a HistoryApplyTask, which fills historyItems,
 * adapter and listView from the background. updateData reruns that task, and setSelected lets the
 * pager decide whether the next load shows a dialog.
 */
package asia.mobitown.portraits.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import asia.mobitown.portraits.DeviceInfo;
import asia.mobitown.portraits.R;
import asia.mobitown.portraits.adapter.HistoryAdapter;
import asia.mobitown.portraits.entity.PortraitItem;

public class HistoryFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * listView, historyItems and adapter are package fields so HistoryApplyTask can assign them
	 * directly.
	 */
	ListView listView;
	ArrayList<PortraitItem> historyItems;
	HistoryAdapter adapter;
	DeviceInfo userInfo;
	/**
	 * context and instance are static and overwritten by every newInstance call; onCreate sets
	 * context to the fragment's activity, also for a fragment the system recreates. getInstance
	 * returns the most recently created fragment, or null before the first call.
	 */
	static Context context;
	private final String tag = "HistoryActivity";
	boolean debug = false;
	private static HistoryFragment instance;
	/**
	 * Read by HistoryApplyTask.onPreExecute to decide whether to show the loading dialog.
	 */
	boolean selected;
	public static HistoryFragment getInstance() {
		return instance;
	}
public static HistoryFragment newInstance(Context context,boolean show) {
	HistoryFragment.context = context;
	instance = new HistoryFragment();
		Bundle args = new Bundle();
		args.putBoolean("isShowCurentTab", show);
		instance.setArguments(args);
		return instance;
	}
	
	private void openRemakeView(int position) {
		
		// position indexes historyItems, the same list HistoryApplyTask built the adapter on.
		PortraitItem item = historyItems.get(position);
		if (debug) {
			Log.d(tag, "status :  " + item.status);
		}
		Intent intent = new Intent(context, RemakeViewActivity.class);
		intent.putExtra("nigaoeId", item.serviceNigaoeId);
		intent.putExtra("templateId", item.serviceTplId);
		intent.putExtra("templateType", item.template);
		intent.putExtra("price", item.price);
		intent.putExtra("templateImgUrl", item.templateUrl);
		intent.putExtra("applyNo", item.applyNo);
		startActivityForResult(intent, 1);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_history, container, false);
		
		// userInfo must exist before the task starts, because HistoryApplyTask reads its udid.
		userInfo = new DeviceInfo(context);
		listView = (ListView) rootView.findViewById(R.id.historyListView);
		listView.setOnItemClickListener(this);
		listView.setDivider(null);
		HistoryApplyTask historyApplyTask = new HistoryApplyTask(this);
		historyApplyTask.execute();
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// Falls back to false when the argument is absent.
		selected = getArguments().getBoolean("isShowCurentTab", false);
	}
	
	public void setSelected(boolean selected){
		this.selected = selected; 
	}
	
	public void updateData(){
		Log.d("", "updateData");
		HistoryApplyTask historyApplyTask = new HistoryApplyTask(this);
		historyApplyTask.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openRemakeView(position);
	}
}
