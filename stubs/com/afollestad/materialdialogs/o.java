// Stand-in for the material-dialogs library's builder (obfuscated name o).
// a(int) title, b(int|CharSequence) content, c(int) positive, d(int) negative, a(p) button callback,
// a(View, boolean) custom view (true: inside a ScrollView), a(ListAdapter, s) list, f() builds, shows and returns j.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;

public class o {

    final Context context;
    CharSequence title, content, positive, negative;
    p callback;
    View customView;
    boolean wrapInScroll;
    ListAdapter adapter;
    s listCallback;

    public o(Context context) {
        this.context = context;
    }

    public o a(int titleRes) {
        title = context.getText(titleRes);
        return this;
    }

    public o b(int contentRes) {
        content = context.getText(contentRes);
        return this;
    }

    public o b(CharSequence content) {
        this.content = content;
        return this;
    }

    public o c(int positiveRes) {
        positive = context.getText(positiveRes);
        return this;
    }

    public o d(int negativeRes) {
        negative = context.getText(negativeRes);
        return this;
    }

    public o a(p callback) {
        this.callback = callback;
        return this;
    }

    public o a(View view, boolean wrapInScrollView) {
        customView = view;
        wrapInScroll = wrapInScrollView;
        return this;
    }

    public o a(ListAdapter adapter, s callback) {
        this.adapter = adapter;
        listCallback = callback;
        return this;
    }

    public j f() {
        j dialog = new j(this);
        dialog.show();
        return dialog;
    }
}
