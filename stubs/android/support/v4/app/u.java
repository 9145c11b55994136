// Stand-in for the support library's activity fragment manager (obfuscated name u): the fragment
// manager of an activity, over the framework's one (activity.getFragmentManager()).
package android.support.v4.app;

import android.app.Activity;

public class u extends FragmentManager {

    public u(Activity activity) {
        super(activity.getFragmentManager());
    }
}
