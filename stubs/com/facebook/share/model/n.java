// Stand-in for the Facebook SDK's photo-content builder (obfuscated name n): a(SharePhoto) adds the photo,
// a() builds.
package com.facebook.share.model;

public class n {

    private SharePhoto photo;

    public n a(SharePhoto photo) {
        this.photo = photo;
        return this;
    }

    public SharePhotoContent a() {
        return new SharePhotoContent(photo);
    }
}
