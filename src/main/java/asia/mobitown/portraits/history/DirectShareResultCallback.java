/*
 * Handles the result of a Facebook share of a local image file. Every outcome starts a
 * ShareProgressTask with its own status string and then asks AppUtils to delete the file at
 * filePath, whether the share worked or not.
 */
package asia.mobitown.portraits.history;

import android.util.Log;

import asia.mobitown.portraits.utility.AppUtils;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

class DirectShareResultCallback implements FacebookCallback<Sharer.Result> {
    final ViewImageActivity activity;
    final String filePath;
    DirectShareResultCallback(ViewImageActivity activity,String filePath){
        this.activity = activity;
        this.filePath = filePath;
    }
    @Override
    public void onSuccess(Sharer.Result result) {
        // The string must equal one that ShareProgressTask.onProgressUpdate tests, or the dialog
        // text changes but the spinner icon does not.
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
