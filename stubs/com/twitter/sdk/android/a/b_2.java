// Stand-in for the Twitter SDK's tweet composer builder (obfuscated name b_2): a(String) text, a(Uri) image,
// d() sends an ACTION_SEND intent with the text and the image.
package com.twitter.sdk.android.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class b_2 {

    private final Context context;
    private String text;
    private Uri image;

    public b_2(Context context) {
        this.context = context;
    }

    public b_2 a(String text) {
        this.text = text;
        return this;
    }

    public b_2 a(Uri image) {
        this.image = image;
        return this;
    }

    public void d() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (image != null) {
            intent.putExtra(Intent.EXTRA_STREAM, image);
            intent.setType("image/*");
        } else {
            intent.setType("text/plain");
        }
        context.startActivity(intent);
    }
}
