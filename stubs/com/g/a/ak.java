// Stand-in for the image loader (obfuscated name ak), handing on to picasso 2.5.2.
// a(Context) is the single loader, a(String) starts a request (see RequestChain).
package com.g.a;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class ak {

    private static ak instance;
    private final Picasso picasso;

    private ak(Picasso picasso) {
        this.picasso = picasso;
    }

    public static synchronized ak a(Context context) {
        if (instance == null) instance = new ak(Picasso.with(context));
        return instance;
    }

    public RequestChain a(String path) {
        return new RequestChain(picasso.load(path));
    }
}
