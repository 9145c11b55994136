// Stand-in for the Facebook SDK's shared photo (built by com.facebook.share.model.l).
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhoto {

    public final Bitmap bitmap;

    SharePhoto(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
