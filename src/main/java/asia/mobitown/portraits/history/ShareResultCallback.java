/*
 * Reports how a Facebook share of a local image ended. Success, cancel and error each start a
 * ShareProgressTask with a matching status string, and each then deletes the file at filePath
 * through AppUtils.
 */
package asia.mobitown.portraits.history;

import android.util.Log;

import asia.mobitown.portraits.utility.AppUtils;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

class ShareResultCallback implements FacebookCallback<Sharer.Result> {

    final ViewImageActivity activity;
    final String filePath;

    ShareResultCallback(ViewImageActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        // Each of these strings matches a branch in ShareProgressTask.onProgressUpdate that picks
        // the spinner icon.
        new ShareProgressTask(activity).execute("Share Success");
        AppUtils.deleteFile(filePath);
    }

    @Override
    public void onCancel() {
        new ShareProgressTask(activity).execute("Share Cancel");
        AppUtils.deleteFile(filePath);
    }

    @Override
    public void onError(FacebookException error) {
        Log.d("ViewImageActivity", "Facebook :" + error.getMessage());
        new ShareProgressTask(activity).execute("Share Error");
        AppUtils.deleteFile(filePath);
    }
}
