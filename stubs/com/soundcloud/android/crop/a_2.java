// Stand-in for the image-crop library's request builder (obfuscated name a_2).
// a(source, output) starts a request, a() asks for a square, a(Activity) opens CropImageActivity for
// request 6709; the result carries the output Uri (a(Intent)) or, with result code 404, the error (b(Intent)).
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class a_2 {

    public static final int REQUEST_CROP = 6709;
    public static final int RESULT_ERROR = 404;
    static final String EXTRA_SQUARE = "square";
    static final String EXTRA_ERROR = "error";

    private final Intent intent = new Intent();

    private a_2(Uri source, Uri output) {
        intent.setData(source);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
    }

    public static a_2 a(Uri source, Uri output) {
        return new a_2(source, output);
    }

    public a_2 a() {
        intent.putExtra(EXTRA_SQUARE, true);
        return this;
    }

    public void a(Activity activity) {
        intent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri a(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    public static Throwable b(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
