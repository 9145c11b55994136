/*
 * Tracks page loading in a FreeAppActivity's WebView through the activity's shared pageState field
 * and progressDialog. pageState becomes 1 when a page starts, 2 when a navigation is intercepted,
 * and 3 when a started page finishes.
 */
package asia.mobitown.portraits.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FreeAppWebViewClient extends WebViewClient {
    final FreeAppActivity activity;

    FreeAppWebViewClient(FreeAppActivity freeAppActivity) {
        this.activity = freeAppActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Only a finish that follows a start (state 1) hides the HUD and moves to state 3, so a
        // repeated finish does nothing.
        if (this.activity.pageState == 1) {
            this.activity.pageState = 3;
            if (this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        this.activity.pageState = 1;
        if (!this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.show();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        this.activity.pageState = 2;
        Log.d("FreeAppActivity", "urlNewString:" + url);

        // Store links open in an external app, everything else stays in the WebView
        if (url.indexOf("https://play.google.com/store/apps/") != -1) {
            // The HUD is closed here because a store link never reaches loadUrl, so no page start
            // or finish will follow in this WebView.
            if (this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }

            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            webView.loadUrl(url);
        }
        // Returning true tells the WebView the URL was handled here, whether it was reloaded
        // through loadUrl or sent to another app.
        return true;
    }
}
