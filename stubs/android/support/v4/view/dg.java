// Stand-in for the support library's pager page-change listener (obfuscated name dg).
package android.support.v4.view;

public interface dg {

    /** The pager scrolled: page at the left edge, fraction of the next one shown, that in pixels. */
    void a(int position, float positionOffset, int positionOffsetPixels);

    /** A page became the current one. */
    void a(int position);

    /** Scroll state: 0 idle, 1 dragged, 2 settling. */
    void b(int state);
}
