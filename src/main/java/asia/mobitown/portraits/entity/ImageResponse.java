/*
 * Wraps one JSON object of the top image response and copies its "image_url" into the public
 * imageUrl field when constructed.
 */
package asia.mobitown.portraits.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity class for the top image response.
 */
public class ImageResponse {

    private JSONObject json;

    public String imageUrl;

    public ImageResponse(JSONObject object) {
        this.json = object;
        this.imageUrl = getImageUrl();
    }

    public String getImageUrl() {
        String value = null;
        try {
            // getString turns a non-string value into text; a missing key throws, the stack trace
            // is printed and null is returned.
            value = this.json.getString("image_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
