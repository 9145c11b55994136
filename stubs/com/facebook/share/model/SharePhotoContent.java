// Stand-in for the Facebook SDK's photo share content (built by com.facebook.share.model.n).
package com.facebook.share.model;

public class SharePhotoContent {

    public final SharePhoto photo;

    SharePhotoContent(SharePhoto photo) {
        this.photo = photo;
    }
}
