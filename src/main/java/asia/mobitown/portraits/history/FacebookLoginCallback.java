/*
 * Continues a Facebook share after the login step. A successful login passes the stored filePath
 * to activity.shareOnFacebook, while cancel or error only shows a short toast and leaves the file
 * alone.
 */
package asia.mobitown.portraits.history;

import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final String filePath;
    final ViewImageActivity activity;
    
    FacebookLoginCallback(ViewImageActivity activity,String filePath){
        this.activity = activity;
        this.filePath = filePath;
    }
    @Override
    public void onSuccess(LoginResult loginResult) {
        // filePath is captured at construction because the login result carries no file.
        activity.shareOnFacebook(filePath);
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity.getApplicationContext(), "Login canceled", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(FacebookException error) {
        Toast.makeText(activity.getApplicationContext(), "Login error", Toast.LENGTH_SHORT).show();
    }
}
