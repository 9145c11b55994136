/*
 * Holds one portrait thumbnail from a JSON object: user id, portrait id and thumbnail file name
 * are copied into public fields, then joined into an image URL. Getters re-read the object and
 * return null, after printing a stack trace, when a key is missing.
 */
package asia.mobitown.portraits.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity class for a portrait thumbnail.
 */
public class ThumbnailRecord {

    private JSONObject json;

    public String userId;

    public String serviceNigaoeId;

    public String thumbnail;

    public String imageUrl;

    public ThumbnailRecord(JSONObject object) {
        this.json = object;
        this.userId = getUserId();
        this.serviceNigaoeId = getServiceNigaoeId();
        this.thumbnail = getThumbnail();
        // Runs last, though getImageUrl reads the three keys itself rather than the fields above.
        this.imageUrl = getImageUrl();
    }

    public String getUserId() {
        String value = null;
        try {
            value = this.json.getString("user_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public String getServiceNigaoeId() {
        String value = null;
        try {
            value = this.json.getString("service_nigaoe_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public String getThumbnail() {
        String value = null;
        try {
            value = this.json.getString("nigaoe_thumbnail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public String getImageUrl() {
        String imageUrl = null;
        String userId = getUserId();
        String nigaoeId = getServiceNigaoeId();
        String thumbnail = getThumbnail();
        // Any missing part leaves the URL null; with ids "7" and "9" and thumbnail "t.jpg" the
        // path ends in "/7/9/t.jpg".
        if(userId != null && nigaoeId != null && thumbnail != null) {
            imageUrl = "http://api.portraits.example/nigaoe/facebook/asp_nigaoe_comp_img/2/"
                    + userId + "/" + nigaoeId
                    + "/" + thumbnail;
        }
        return imageUrl;
    }
}
