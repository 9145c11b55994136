package asia.mobitown.portraits.entity;

import android.content.Context;
import android.util.Log;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.utility.AppUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity class for an order history item.
 */
public class PortraitItem {

    /** The Constant ERROR_STATUS_CODES. */
    public static final String[] ERROR_STATUS_CODES = {
            "1", "2", "3", "4", "5", "6"
    };

    /** The json. */
    private JSONObject json;

    /** The context. */
    private Context context;

    /** The template. */
    public String template;

    /** The del kbn name. */
    public String delKbnName;

    /** The status. */
    public String status;

    /** The disp flg. */
    public String dispFlg;

    /** The file name. */
    public String fileName;

    /** The reg date. */
    public String regDate;

    /** The upd date. */
    public String updDate;

    /** The course. */
    public String course;

    /** The price. */
    public String price;

    /** The apply no. */
    public String applyNo;

    /** The status name. */
    public String statusName;

    /** The del kbn. */
    public String delKbn;

    /** The service tpl id. */
    public String serviceTplId;

    /** The user id. */
    public String userId;

    /** The service nigaoe id. */
    public String serviceNigaoeId;

    /** The img name. */
    public String imgName;

    /** The thumbnail url. */
    public String thumbnailUrl;

    /** The template url. */
    public String templateUrl;

    /** The display text. */
    public String displayText;

    /**
     * Instantiates a new portrait item.
     * 
     * @param context
     *            the context
     * @param item
     *            the item
     */
    public PortraitItem(Context context, JSONObject item) {
        this.context = context;
        this.json = item;
        this.template = getTemplate();
        this.delKbnName = getDelKbnName();
        this.status = getStatus();
        this.dispFlg = getDispFlg();
        this.fileName = getFileName();
        this.regDate = getRegDate();
        this.updDate = getUpdDate();
        this.course = getCourse();
        this.price = getPrice();
        this.applyNo = getApplyNo();
        this.statusName = getStatusName();
        this.delKbn = getDelKbn();
        this.serviceTplId = getServiceTplId();
        this.userId = getUserId();
        this.serviceNigaoeId = getServiceNigaoeId();
        this.imgName = getImgName();
        this.thumbnailUrl = getThumbnailUrl();
        this.templateUrl = getTemplateUrl();
        this.displayText = getDisplayText();
    }

    /**
     * Gets the template.
     * 
     * @return the template
     */
    public String getTemplate() {
        String value = null;
        try {
            value = this.json.getString("template");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Status to text.
     * 
     * @param status
     *            the status
     * @return the string
     */
    public String statusToText(String status) {
        String ret = status;
        Log.d("Status", status);
        if (status.equals("写真確認中"))
            ret = this.context.getResources().getString(R.string.checking_photo);
        else if (status.equals("似顔絵製作中"))
            ret = this.context.getResources().getString(R.string.making_portrait);
        else if (status.equals("似顔絵制作完了"))
            ret = this.context.getResources().getString(R.string.portrait_completed);
        else if (status.equals("写真再登録待ち"))
            ret = this.context.getResources().getString(R.string.waiting_for_re_uppload);
        else if (status.equals("REJECTED:NO Bought"))
            ret = this.context.getResources().getString(R.string.rejected_no_bought);
        else if (status.equals("顔がはっきりわからない"))
            ret = this.context.getResources().getString(R.string.face_is_not_clear);
        else if (status.equals("有名人、著名人の写真"))
            ret = this.context.getResources().getString(R.string.famous_people_photo);
        else if (status.equals("人数が多い"))
            ret = this.context.getResources().getString(R.string.too_many_people);
        else if (status.equals("写真ではない"))
            ret = this.context.getResources().getString(R.string.not_a_photo);
        else if (status.equals("Error"))
            ret = this.context.getResources().getString(R.string.status_error);
        else if (status.equals("購入不成功"))
            ret = this.context.getResources().getString(R.string.purchase_failed);

        return ret;
    }

    /**
     * Gets the del kbn name.
     * 
     * @return the del kbn name
     */
    public String getDelKbnName() {
        String value = "";
        try {
            value = this.json.getString("del_kbn_name");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Gets the status.
     * 
     * @return the status
     */
    public String getStatus() {
        String value = null;
        try {
            value = this.json.getString("status");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Gets the disp flg.
     * 
     * @return the disp flg
     */
    public String getDispFlg() {
        String value = null;
        try {
            value = this.json.getString("disp_flg");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Gets the file name.
     * 
     * @return the file name
     */
    public String getFileName() {
        String value = null;
        try {
            value = this.json.getString("file_name");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Gets the reg date.
     * 
     * @return the reg date
     */
    public String getRegDate() {
        String value = null;
        try {
            value = AppUtils.convertToLocalTime(this.context, this.json.getString("reg_date"));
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
     * Gets the course.
     * 
     * @return the course
     */
    public String getCourse() {
        String value = null;
        try {
            value = this.json.getString("course");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Gets the price.
     * 
     * @return the price
     */
    public String getPrice() {
        String value = null;
        try {
            value = this.json.getString("price");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Gets the apply no.
     * 
     * @return the apply no
     */
    public String getApplyNo() {
        String value = "";
        try {
            value = this.json.getString("apply_no");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Gets the status name.
     * 
     * @return the status name
     */
    public String getStatusName() {
        String value = "";
        try {
            value = this.json.getString("status_name");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Gets the del kbn.
     * 
     * @return the del kbn
     */
    public String getDelKbn() {
        String value = "";
        try {
            value = this.json.getString("del_kbn");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Gets the service tpl id.
     * 
     * @return the service tpl id
     */
    public String getServiceTplId() {
        String value = "";
        try {
            value = this.json.getString("service_tpl_id");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Gets the user id.
     * 
     * @return the user id
     */
    public String getUserId() {
        String value = null;
        try {
            value = this.json.getString("user_id");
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
     * Gets the img name.
     * 
     * @return the img name
     */
    public String getImgName() {
        String value = null;
        try {
            value = this.json.getString("img_name");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Gets the thumbnail url.
     * 
     * @return the thumbnail url
     */
    public String getThumbnailUrl() {
        String url = null;
        String userId = getUserId();
        String nigaoeId = getServiceNigaoeId();
        String nigaoeImg = getImgName();
        if(userId != null && nigaoeId != null && nigaoeImg != null) {
            url = "http://api.portraits.example/nigaoe/facebook/asp_nigaoe_thumb_img/2/"
                    + userId
                    + "/" + nigaoeId + "/" + nigaoeImg;
        }
        return url;
    }

    /**
     * Gets the template url.
     * 
     * @return the template url
     */
    public String getTemplateUrl() {
        String templateUrl = null;
        if(getFileName() != null) {
            templateUrl = "http://api.portraits.example/nigaoe/facebook/images/tpl/"
                    + getFileName();
        }
        
        return templateUrl;
    }

    /**
     * Gets the display text.
     * 
     * @return the display text
     */
    public String getDisplayText() {
        String tmp = "id: " + getApplyNo() + " [" + statusToText(getStatusName()) + "]";
        if (Arrays.asList(ERROR_STATUS_CODES).contains(getDelKbn())) {
            tmp += "\n" + this.context.getResources().getString(R.string.error) + ": " +
                    statusToText(getDelKbnName());
        }
        return tmp;
    }
}
