/*
 * Holds an email address and its flag read from one JSON object; the constructor fills the public
 * fields once through the getters, which fall back to null or 0 when a key is missing.
 */
package asia.mobitown.portraits.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity class for email info.
 */
public class EmailInfo {
    
    private JSONObject json;
    
    public String email;
    
    public int emailFlg;

    public EmailInfo(JSONObject object) {
        this.json = object;
        this.email = getEmail();
        this.emailFlg = getEmailFlg();
    }
    
    /**
     * Returns 0 when "email_flg" is absent or not numeric.
     */
    public int getEmailFlg() {
        int value = 0;
        try {
            value = this.json.getInt("email_flg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public String getEmail() {
    	String value = null;
        try {
            value = this.json.getString("email");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
