// Stand-in for the support library's Fragment: the framework's android.app.Fragment does the work.
// A result asked for by a fragment goes to the host activity's onActivityResult.
package android.support.v4.app;

import android.content.Intent;
import android.os.Bundle;

public class Fragment extends android.app.Fragment {

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        getActivity().startActivityForResult(intent, requestCode, options);
    }
}
