// Stand-in for the support library's fragment manager: hands the work to the framework's
// android.app.FragmentManager of the host activity.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

public class FragmentManager {

    final android.app.FragmentManager framework;

    public FragmentManager(android.app.FragmentManager framework) {
        this.framework = framework;
    }

    /** Adds the fragment with its view in the container, at once. */
    void add(ViewGroup container, Fragment fragment) {
        if (container.getId() == View.NO_ID) {
            container.setId(View.generateViewId());
        }
        framework.beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();
    }

    /** Removes the fragment (and its view from its container), at once. */
    void remove(Fragment fragment) {
        framework.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
    }
}
