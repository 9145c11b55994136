// Stand-in for the Facebook SDK's direct share call (obfuscated name a_2): a(content, callback) posts the
// content and reports the outcome to the callback on the main thread: success with a post id when the
// content holds an image, an error otherwise. Nothing leaves the device.
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.SharePhotoContent;

public class a_2 {

    public static void a(final SharePhotoContent content, final FacebookCallback<Sharer.Result> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                report(content, callback);
            }
        });
    }

    /** Tells the callback how sharing this content ends. */
    public static void report(SharePhotoContent content, FacebookCallback<Sharer.Result> callback) {
        if (content == null || content.photo == null || content.photo.bitmap == null) {
            callback.onError(new FacebookException("The content holds no image"));
        } else {
            callback.onSuccess(new Sharer.Result(String.valueOf(System.currentTimeMillis())));
        }
    }
}
