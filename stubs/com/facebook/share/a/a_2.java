// Stand-in for the Facebook SDK's share dialog (obfuscated name a_2). a(Class) says whether it can show
// that content (photo content only); a(manager, callback) registers the callback; a(content) "shows" the
// dialog: its result comes back on the main thread through the callback manager, and the callback hears
// the outcome as for the direct share call (com.facebook.share.a_2).
package com.facebook.share.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookCallback;
import com.facebook.n;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhotoContent;

public class a_2 {

    static final int REQUEST_SHARE = 20002;
    private n manager;
    private SharePhotoContent shown;

    public a_2(Activity activity) {
    }

    public static boolean a(Class<?> contentType) {
        return contentType == SharePhotoContent.class;
    }

    public void a(n manager, final FacebookCallback<Sharer.Result> callback) {
        this.manager = manager;
        manager.register(REQUEST_SHARE, new n.Handler() {
            @Override
            public void handle(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) com.facebook.share.a_2.report(shown, callback);
                else callback.onCancel();
            }
        });
    }

    public void a(SharePhotoContent content) {
        shown = content;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (manager != null) manager.a(REQUEST_SHARE, Activity.RESULT_OK, null);
            }
        });
    }
}
