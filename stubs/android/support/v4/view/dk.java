// Stand-in for the support library's empty page-change listener (obfuscated name dk): subclasses
// override only the calls they want.
package android.support.v4.view;

public class dk implements dg {

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void a(int position) {
    }

    @Override
    public void b(int state) {
    }
}
