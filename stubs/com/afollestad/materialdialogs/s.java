// Stand-in for the material-dialogs library's list callback (obfuscated name s).
// Called with the dialog, the tapped row's view, its position and its text (null when the item is no text).
package com.afollestad.materialdialogs;

import android.view.View;

public interface s {

    void a(j dialog, View itemView, int which, CharSequence text);
}
