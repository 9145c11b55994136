// Stand-in for the Facebook SDK's photo builder (obfuscated name l): a(Bitmap) sets the image, c() builds.
package com.facebook.share.model;

import android.graphics.Bitmap;

public class l {

    private Bitmap bitmap;

    public l a(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public SharePhoto c() {
        return new SharePhoto(bitmap);
    }
}
