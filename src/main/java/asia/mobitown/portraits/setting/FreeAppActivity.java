package asia.mobitown.portraits.setting;

import android.os.Bundle;
import android.webkit.WebView;

import asia.mobitown.portraits.BaseActivity;
import asia.mobitown.portraits.R;
import asia.mobitown.portraits.utility.ProgressHud;

import carbon.widget.Toolbar;

/**
 * The free apps offer page in a WebView. FreeAppWebViewClient shows progressDialog while a page
 * loads (pageState 1), and hands store links to a VIEW intent (pageState 2).
 */
public class FreeAppActivity extends BaseActivity {

    ProgressHud progressDialog;
    int pageState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_app);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setText(getResources().getString(R.string.setting_free_apps));
        toolbar.setIconVisible(false);

        progressDialog = ProgressHud.showSpinner(this, false);
        progressDialog.setMessage(getResources().getString(R.string.loading));

        WebView webView = (WebView) findViewById(R.id.free_app_webview);
        webView.setWebViewClient(new FreeAppWebViewClient(this));
        webView.loadUrl(getResources().getString(R.string.free_apps_url));
    }
}
