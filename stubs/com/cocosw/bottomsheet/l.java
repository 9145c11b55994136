// Stand-in for the bottom-sheet library's builder (obfuscated name l), over the framework's AlertDialog.
// b(int) title, a(int) menu resource whose items the sheet lists, a(listener) gets the chosen item's id
// as `which`, a() a layout option (this stand-in lists the items the same way), b() builds the sheet.
package com.cocosw.bottomsheet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.PopupMenu;

public class l {

    private final Context context;
    private int titleRes;
    private int menuRes;
    private DialogInterface.OnClickListener listener;

    public l(Context context) {
        this.context = context;
    }

    public l b(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public l a(int menuRes) {
        this.menuRes = menuRes;
        return this;
    }

    public l a(DialogInterface.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public l a() {
        return this;
    }

    public Dialog b() {
        Menu menu = new PopupMenu(context, null).getMenu();
        new MenuInflater(context).inflate(menuRes, menu);
        final int[] ids = new int[menu.size()];
        CharSequence[] titles = new CharSequence[menu.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = menu.getItem(i).getItemId();
            titles[i] = menu.getItem(i).getTitle();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(titles,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onClick(dialog, ids[which]);
                    }
                });
        if (titleRes != 0) builder.setTitle(titleRes);
        Dialog dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }
}
