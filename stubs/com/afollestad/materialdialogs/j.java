// Stand-in for the material-dialogs library's dialog (obfuscated name j), over the framework's AlertDialog.
// Built and shown by the builder o; its buttons reach the callback p, a tap on a list row reaches s.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * A tap on a list row calls the list callback but leaves the dialog open in this stub, while the
 * library's dialog, with its default auto-dismiss, closes after such a tap.
 */
public class j extends AlertDialog {

    j(final o builder) {
        super(builder.context);
        if (builder.title != null) setTitle(builder.title);
        if (builder.content != null) setMessage(builder.content);
        DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (builder.callback == null) return;
                if (which == BUTTON_POSITIVE) builder.callback.a(j.this);
                else if (which == BUTTON_NEGATIVE) builder.callback.b(j.this);
            }
        };
        if (builder.positive != null) setButton(BUTTON_POSITIVE, builder.positive, buttons);
        if (builder.negative != null) setButton(BUTTON_NEGATIVE, builder.negative, buttons);
        if (builder.customView != null) {
            View view = builder.customView;
            if (builder.wrapInScroll) {
                ScrollView scroll = new ScrollView(builder.context);
                scroll.addView(view);
                view = scroll;
            }
            setView(view);
        } else if (builder.adapter != null) {
            ListView list = new ListView(builder.context);
            list.setAdapter(builder.adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Object item = builder.adapter.getItem(position);
                    if (builder.listCallback != null) builder.listCallback.a(j.this, view, position,
                            item instanceof CharSequence ? (CharSequence) item : null);
                }
            });
            setView(list);
        }
    }
}
