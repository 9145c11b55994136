/*
 * Hosts the history screen: a toolbar, a ViewPager filled by HistoryPagerAdapter, and a tab strip
 * bound to that pager. Page changes go to TabPageListener together with the toolbar, and taps on
 * the toolbar icon go to ReloadClickListener with a Handler made in onCreate. onActivityResult
 * asks the pager adapter to refresh history, and a launch with START_BY_INAPP_PURCHASE set also
 * calls showFreeAppsDialog.
 */
package asia.mobitown.portraits.history;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.TopBaseActivity;

import carbon.widget.PagerTabStrip;
import carbon.widget.SVGView;
import carbon.widget.Toolbar;
import carbon.widget.ViewPager;

public class MainTabHistory extends TopBaseActivity {

    private final int firstTab = 0;
    private final int secondTab = 1;
    private SVGView iconView;
    HistoryPagerAdapter pageAdapter;
    /**
     * Nothing in this class writes currentTab, so it keeps its default 0, which equals firstTab.
     */
    int currentTab;

    private void showFreeAppsDialog() {
        new com.afollestad.materialdialogs.o(this)
            .a(R.string.free_apps_offer_title)
            .b(R.string.free_apps_offer_confirm_message)
            .c(R.string.ok)
            .d(R.string.cancel)
            .a(new FreeAppDialogCallback(this))
            .f();

    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        // History is reloaded only when the returning screen reports RESULT_OK and currentTab
        // is firstTab; any other currentTab value suppresses the reload.
        if (resultCode == RESULT_OK && currentTab == firstTab)
            pageAdapter.refreshHistory();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setText(getResources().getString(R.string.History));
        toolbar.setIconVisible(true);
        iconView = (SVGView) toolbar.findViewById(R.id.icon1);
        // A Handler created here is bound to the main thread's looper, so work posted through it
        // from ReloadClickListener runs on the UI thread.
        final Handler mHandler = new Handler();
        iconView.setOnClickListener(new ReloadClickListener(this, mHandler));
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        pageAdapter = new HistoryPagerAdapter(this, f());
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(new TabPageListener(this, toolbar));
        PagerTabStrip tabStrip = (PagerTabStrip) findViewById(R.id.pager_title_strip);
        tabStrip.setIndicatorColor(getResources().getColor(R.color.theme_main_color));
        tabStrip.setBackgroundColor(getResources().getColor(R.color.white));
        tabStrip.setViewPager(viewPager);
        // The extra defaults to false, so ordinary launches skip the dialog.
        if (getIntent().getBooleanExtra("START_BY_INAPP_PURCHASE", false)) {
            showFreeAppsDialog();
        }
    }
}
