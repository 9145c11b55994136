package asia.mobitown.portraits.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import asia.mobitown.portraits.DeviceInfo;
import asia.mobitown.portraits.R;
import asia.mobitown.portraits.adapter.CompleteAdapter;
import asia.mobitown.portraits.entity.PortraitRecord;

import java.util.ArrayList;

public class CompleteFragment extends Fragment implements AdapterView.OnItemClickListener {

    private final String logTag = "CompleteActivity";
    CompleteAdapter adapter;
    ArrayList<PortraitRecord> items;
    ListView listView;
    DeviceInfo deviceInfo;
    boolean logEnabled = false;
    boolean showCurrentTab;
    /**
     * Both statics are replaced on every newInstance call, so getInstance returns the most recent
     * fragment; onCreate sets the context to the fragment's activity, so a fragment that the system
     * recreates without newInstance has one too. LoadHistoryTask uses whichever was set last.
     */
    static Context context;
    private static CompleteFragment instance;

    public static CompleteFragment getInstance() {
        return instance;
    }

    public static CompleteFragment newInstance( Context context, boolean showCurrentTab ) {
        CompleteFragment.context = context;
        instance = new CompleteFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowCurentTab", showCurrentTab);
        // The flag is stored under "isShowCurentTab", which onCreate(Bundle) reads back; both spellings
        // must match.
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * position indexes items as filled by LoadHistoryTask, and the adapter is built from that same
     * list, so rows and positions line up.
     */
    private void openDetail( int position ) {
        PortraitRecord item = items.get(position);
        if (item.fileUrls.isEmpty())
            return;

        Intent intent = new Intent(context, ViewImageActivity.class);
        intent.putExtra("apply_no", item.applyNo);
        intent.putStringArrayListExtra("urls", item.fileUrls);
        intent.putExtra("flag", item.dispFlg);

        startActivity(intent);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_complete, container, false);
        deviceInfo = new DeviceInfo(context);
        listView = (ListView) view.findViewById(R.id.complete_listview);
        listView.setDivider(null);
        listView.setOnItemClickListener(this);
        // Each view creation starts a fresh load, so recreating this view re-fetches history; reloadList()
        // starts the same load on demand.
        LoadHistoryTask loadHistoryTask = new LoadHistoryTask(this);
        loadHistoryTask.execute();
        return view;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        showCurrentTab = getArguments().getBoolean("isShowCurentTab", false);
    }

    public void setShowCurrentTab( boolean show ) {
        showCurrentTab = show;
    }

    public void reloadList() {
        LoadHistoryTask loadHistoryTask = new LoadHistoryTask(this);
        loadHistoryTask.execute();
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
        openDetail(position);
    }

}
