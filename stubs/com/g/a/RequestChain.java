// Stand-in for the image loader's request (its class name is never written by the callers), over
// picasso's RequestCreator: a(int) placeholder, a() fit, b(int) error image, a(bi) transformation,
// a(Object) tag, a(ImageView) and a(ImageView, m) load into the view.
package com.g.a;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

public class RequestChain {

    private final RequestCreator creator;

    RequestChain(RequestCreator creator) {
        this.creator = creator;
    }

    public RequestChain a(int placeholderRes) {
        creator.placeholder(placeholderRes);
        return this;
    }

    public RequestChain a() {
        creator.fit();
        return this;
    }

    public RequestChain b(int errorRes) {
        creator.error(errorRes);
        return this;
    }

    public RequestChain a(bi transformation) {
        creator.transform(transformation);
        return this;
    }

    public RequestChain a(Object tag) {
        creator.tag(tag);
        return this;
    }

    public void a(ImageView view) {
        creator.into(view);
    }

    public void a(ImageView view, final m callback) {
        creator.into(view, new Callback() {
            @Override
            public void onSuccess() {
                callback.a();
            }

            @Override
            public void onError() {
                callback.b();
            }
        });
    }
}
