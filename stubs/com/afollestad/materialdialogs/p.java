// Stand-in for the material-dialogs library's button callback (obfuscated name p).
// a(j) is called for the positive button, b(j) for the negative one; both do nothing unless overridden.
package com.afollestad.materialdialogs;

public abstract class p {

    public void a(j dialog) {
    }

    public void b(j dialog) {
    }
}
