// Stand-in for the support library's fragment state pager adapter (obfuscated name ae): pages are
// fragments from a(int), made and removed as for ac (no state is kept for removed pages).
package android.support.v4.app;

public abstract class ae extends ac {

    public ae(FragmentManager manager) {
        super(manager);
    }
}
