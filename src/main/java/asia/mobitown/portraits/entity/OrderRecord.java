package asia.mobitown.portraits.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity class for an order list record.
 */
public class OrderRecord {

    /** The json. */
    private JSONObject json;

    /** The image file1. */
    public String imageFile1;

    /** The service nigaoe id. */
    public String serviceNigaoeId;

    /** The area code. */
    public String areaCode;

    /** The text. */
    public String text;

    /** The upd date. */
    public String updDate;

    /** The order count. */
    public String orderCount;

    /**
     * Instantiates a new order record.
     * 
     * @param object
     *            the object
     */
    public OrderRecord(JSONObject object) {
        this.json = object;
        this.imageFile1 = getImageFile1();
        this.serviceNigaoeId = getServiceNigaoeId();
        this.areaCode = getAreaCode();
        this.text = getText();
        this.updDate = getUpdDate();
        this.orderCount = getOrderCount();
    }

    /**
     * Gets the image file1.
     * 
     * @return the image file1
     */
    public String getImageFile1() {
        String value = null;
        try {
            value = this.json.getString("image_file1");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Gets the service nigaoe id.
     * 
     * @return the service nigaoe id
     */
    public String getServiceNigaoeId() {
        String value = null;
        try {
            value = this.json.getString("service_nigaoe_id");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Gets the area code.
     * 
     * @return the area code
     */
    public String getAreaCode() {
        String value = null;
        try {
            value = this.json.getString("area_code");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Gets the text.
     * 
     * @return the text
     */
    public String getText() {
        String value = null;
        try {
            value = this.json.getString("text1");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Gets the upd date.
     * 
     * @return the upd date
     */
    public String getUpdDate() {
        String value = null;
        try {
            value = this.json.getString("upd_date");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Gets the order count.
     * 
     * @return the order count
     */
    public String getOrderCount() {
        String value = null;
        try {
            value = this.json.getString("order_cnt");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
