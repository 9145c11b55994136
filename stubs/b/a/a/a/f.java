// Stand-in for the SDK start-up entry (obfuscated name b.a.a.a.f) that the Twitter code calls:
// a(context, kits...) starts the given kits; it keeps them.
package b.a.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class f {

    static final List<Object> kits = new ArrayList<Object>();

    public static void a(Context context, Object... started) {
        Collections.addAll(kits, started);
    }
}
