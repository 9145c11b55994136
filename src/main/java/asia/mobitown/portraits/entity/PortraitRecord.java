package asia.mobitown.portraits.entity;

import android.content.Context;
import android.util.Log;

import asia.mobitown.portraits.utility.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity class for a portrait record.
 */
public class PortraitRecord {

    /** The json. */
    private JSONObject json;

    /** The context. */
    private Context context;

    /** The user id. */
    public String userId;

    /** The service nigaoe id. */
    public String serviceNigaoeId;

    /** The thumbnails. */
    public ArrayList<String> thumbnails;

    /** The thumbnail urls. */
    public ArrayList<String> thumbnailUrls;

    /** The upd date. */
    public String updDate;

    /** The reg date. */
    public String regDate;

    /** The course. */
    public String course;

    /** The template. */
    public String template;

    /** The apply no. */
    public String applyNo;

    /** The disp flg. */
    public int dispFlg;

    /** The file names. */
    public ArrayList<String> fileNames;

    /** The file urls. */
    public ArrayList<String> fileUrls;

    /**
     * Instantiates a new portrait record.
     * 
     * @param context
     *            the context
     * @param object
     *            the object
     */
    public PortraitRecord(Context context, JSONObject object) {
        this.context = context;
        this.json = object;
        this.userId = getUserId();
        this.serviceNigaoeId = getServiceNigaoeId();
        this.thumbnails = getThumbnails();
        this.thumbnailUrls = getThumbnailUrls();
        this.updDate = getUpdDate();
        this.regDate = getRegDate();
        this.course = getCourse();
        this.template = getTemplate();
        this.applyNo = getApplyNo();
        this.dispFlg = getDispFlg();
        this.fileNames = getFileNames();
        this.fileUrls = getFileUrls();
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
     * Gets the thumbnails.
     * 
     * @return the thumbnails
     */
    public ArrayList<String> getThumbnails() {
        JSONArray jsonArray = null;
        ArrayList<String> value = new ArrayList<String>();
        try {
            String str = this.json.getString("nigaoe_thumbnail");
            jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                String thumbnail = (String) jsonArray.get(i);
                Log.d("image", thumbnail);
                value.add(thumbnail);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Gets the thumbnail urls.
     * 
     * @return the thumbnail urls
     */
    public ArrayList<String> getThumbnailUrls() {
        String userId = getUserId();
        String nigaoeId = getServiceNigaoeId();
        ArrayList<String> thumbnails = getThumbnails();
        ArrayList<String> urls = new ArrayList<String>();
        for (int i = 0; i < thumbnails.size(); i++) {
            String thumbnail = thumbnails.get(i);
            if(userId != null && nigaoeId != null && thumbnail != null) {
                String url = "http://api.portraits.example/nigaoe/facebook/asp_nigaoe_comp_img/2/"
                        + userId
                        + "/" + nigaoeId + "/" + thumbnail;
                urls.add(url);
            }
            else {
                urls.add("");
            }           
        }
        return urls;
    }

    /**
     * Gets the upd date.
     * 
     * @return the upd date
     */
    public String getUpdDate() {
        String value = null;
        try {
            value = AppUtils.convertToLocalTime(context, this.json.getString("upd_date"));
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
            value = AppUtils.convertToLocalTime(context, this.json.getString("reg_date"));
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
     * Gets the apply no.
     * 
     * @return the apply no
     */
    public String getApplyNo() {
        String value = null;
        try {
            value = this.json.getString("apply_no");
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
    public int getDispFlg() {
        int value = 0;
        try {
            value = this.json.getInt("disp_flg");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Gets the file names.
     * 
     * @return the file names
     */
    public ArrayList<String> getFileNames() {
        JSONArray jsonArray = null;
        ArrayList<String> value = new ArrayList<String>();
        try {
            String str = this.json.getString("nigaoe_filename");
            jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                String filename = (String) jsonArray.get(i);
                Log.d("image", filename);
                value.add(filename);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Gets the file urls.
     * 
     * @return the file urls
     */
    public ArrayList<String> getFileUrls() {
        String userId = getUserId();
        String nigaoeId = getServiceNigaoeId();
        ArrayList<String> filenames = getFileNames();
        ArrayList<String> urls = new ArrayList<String>();
        for (int i = 0; i < filenames.size(); i++) {
            String filename = filenames.get(i);
            if(userId != null && nigaoeId != null && filename != null) {
                String url = "http://api.portraits.example/nigaoe/facebook/asp_nigaoe_comp_img/2/"
                        + userId + "/" + nigaoeId + "/" + filename;
                urls.add(url);
            }
            else {
                urls.add("");
            }        
        }
        return urls;
    }
}
