// Stand-in for the material-dialogs library's alert builder (obfuscated name b_2), over AlertDialog.Builder.
// a(int) title, a(View) view, b(int, listener) positive button, a(int, listener) negative button, b() shows.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class b_2 {

    private final AlertDialog.Builder builder;

    public b_2(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public b_2 a(int titleRes) {
        builder.setTitle(titleRes);
        return this;
    }

    public b_2 a(View view) {
        builder.setView(view);
        return this;
    }

    public b_2 b(int textRes, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textRes, listener);
        return this;
    }

    public b_2 a(int textRes, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textRes, listener);
        return this;
    }

    public AlertDialog b() {
        return builder.show();
    }
}
