/*
 * Holds one template entry read from a JSON object: the constructor copies id, file name, update
 * date, text and area code into public fields, then builds the image URL. Each getter re-reads the
 * stored object, printing a stack trace and yielding null for a missing key.
 */
package asia.mobitown.portraits.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity class for a template image.
 */
public class TemplateRecord {
    
    private JSONObject json;
    
    public String serviceTplId;
    
    public String fileName;
    
    public String updDate;
    
    public String text;
    
    public String areaCode;
    
    public String imageUrl;

    public TemplateRecord(JSONObject object) {
        this.json = object;
        this.serviceTplId = getServiceTplId();
        this.fileName = getFileName();
        this.updDate = getUpdDate();
        this.text = getText();
        this.areaCode = getAreaCode();
        // Needs the JSON stored first, since getImageUrl reads the file name from it rather than
        // from the field.
        this.imageUrl = getImageUrl();
    }

    public String getServiceTplId() {
    	String value = null;
        try {
            value = this.json.getString("service_tpl_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
    
    public String getFileName() {
    	String value = null;
        try {
            value = this.json.getString("file_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
    
    public String getUpdDate() {
    	String value = null;
        try {
            value = this.json.getString("upd_date");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
    
    public String getText() {
    	String value = null;
        try {
            // The text comes from the key "text1".
            value = this.json.getString("text1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
    
    public String getAreaCode() {
    	String value = null;
        try {
            value = this.json.getString("area_code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
    
    public String getImageUrl() {
    	String imageUrl = null;
    	String fileName = getFileName();
    	// With no file name the URL stays null instead of ending at the bare folder path; for
    	// "a.png" it is the tpl folder path plus "a.png".
    	if(fileName != null) {
            imageUrl = "http://api.portraits.example/nigaoe/facebook/images/tpl/"
                    + fileName;
    	}    
        
        return imageUrl;
    }
}
