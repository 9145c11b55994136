/*
 * Callback for a Twitter step in ViewImageActivity. Both overrides clear activity.twitterLogin.
 * The override that takes a result then builds an object with the share_message text and a Uri for
 * the image at filePath, and calls d() on it.
 */
package asia.mobitown.portraits.history;

import android.net.Uri;

import asia.mobitown.portraits.R;

import com.twitter.sdk.android.core.ac;
import com.twitter.sdk.android.core.ad;
import com.twitter.sdk.android.core.ag;
import com.twitter.sdk.android.core.u;

import java.io.File;

class ShareTwitterCallback extends com.twitter.sdk.android.core.f<ag> {
    final ViewImageActivity activity;
    final String filePath;
    
    ShareTwitterCallback(ViewImageActivity activity,String filePath){
        this.activity = activity;
        this.filePath = filePath;
    }
    @Override
    public void a(ad exception) {
        // Clearing the field on failure too means no branch leaves the activity holding the old
        // value.
        activity.twitterLogin = null;
    }

    @Override
    public void a(u<ag> result) {
        activity.twitterLogin = null;
        ac.a().a(result.a);
        b.a.a.a.f.a(activity, new com.twitter.sdk.android.a.a_2());
        File sourceFile = new File(filePath);
        String prepareTweet = activity.getResources().getString(R.string.share_message);
        // Uri.fromFile only wraps the path; it does not check that the file exists.
        Uri myImageUri = Uri.fromFile(sourceFile);
        com.twitter.sdk.android.a.b_2 composer = new com.twitter.sdk.android.a.b_2(activity)
                .a(prepareTweet).a(myImageUri);
        composer.d();
    }
}
