// Stand-in for the Twitter SDK's login button (obfuscated name q). A click starts the sign-in, which this
// stand-in answers on the main thread with success: a(requestCode, resultCode, data) hands the answer to
// the callback set with setCallback (success with a session, or failure when cancelled).
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.twitter.sdk.android.core.ad;
import com.twitter.sdk.android.core.ag;
import com.twitter.sdk.android.core.f;
import com.twitter.sdk.android.core.u;

public class q extends Button {

    static final int REQUEST_LOGIN = 20003;
    private f<ag> callback;

    public q(Activity activity) {
        super(activity);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        a(REQUEST_LOGIN, Activity.RESULT_OK, null);
                    }
                });
            }
        });
    }

    public void setCallback(f<ag> callback) {
        this.callback = callback;
    }

    public void a(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_LOGIN || callback == null) return;
        if (resultCode == Activity.RESULT_OK) callback.a(new u<ag>(new ag("user")));
        else callback.a(new ad("Login cancelled"));
    }
}
