/*
 * Keeps the signed-in account and per-image update stamps in one private SharedPreferences file,
 * opened through the application context so every instance reads the same data. Each setter
 * commits synchronously, so the value is on disk before the call returns. Getters return null or
 * false when a key was never written.
 */
package asia.mobitown.portraits;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account kept on this device. The udid is the token that sign-up and login return.
 */
public class DeviceInfo {

    private static final String PREFS = "DEVICE_INFO";
    private final SharedPreferences preferences;

    public DeviceInfo(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getUdid() {
        return preferences.getString("udid", null);
    }

    public void setLoginToken(String token) {
        // The token goes under "udid", the same key that getUdid reads.
        preferences.edit().putString("udid", token).commit();
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean("loggedIn", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        preferences.edit().putBoolean("loggedIn", loggedIn).commit();
    }

    public void setMailAddress(String email) {
        preferences.edit().putString("email", email).commit();
    }

    public void setPassword(String password) {
        preferences.edit().putString("password", password).commit();
    }

    public String getPassword() {
        return preferences.getString("password", null);
    }

    public void setEmailAuthorized(boolean authorized) {
        preferences.edit().putBoolean("emailAuthorized", authorized).commit();
    }

    /**
     * Removes only the account keys, so the "updDate:" image stamps survive a logout.
     */
    public void clearAccount() {
        preferences.edit().remove("udid").remove("loggedIn").remove("email").remove("password")
                .remove("emailAuthorized").commit();
    }

    /**
     * Both getters and putImageUpdDate prefix the key with "updDate:", so a file name and an image
     * URL with the same text share one stamp.
     */
    public String getCategoryImageUpdDate(String fileName) {
        return preferences.getString("updDate:" + fileName, null);
    }

    public String getTemplateImageUpdDate(String imageUrl) {
        return preferences.getString("updDate:" + imageUrl, null);
    }

    public void putImageUpdDate(String key, String updDate) {
        preferences.edit().putString("updDate:" + key, updDate).commit();
    }
}
