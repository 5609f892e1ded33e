/*
 * Jackson model of one activity, bound by field name only, so the JSON keys are exactly these
 * snake_case names; unknown keys are skipped. The same class is the body
 * ActActivityDao.addActivity posts and the result its reads return. Apart from the getters, only
 * html and model_id can be changed before sending.
 */
package com.nd.sdp.entiprise.activity.sdk.activity.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.entiprise.activity.sdk.tags.model.ActivityTag;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An activity of the activity service: what it is, where and when, who may sign up and how, its tags, the parts its page shows (show_* 1: shown), and where the signed-in user stands (apply_status 0 none, 1 waiting, 2 approved, 3 refused, 4 quit; sign_in_at, sign_out_at).
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityModule {

    /**
     * This is the id that ActActivityDao's detail and user requests place in their path.
     */
    private String activity_id;
    private String name;
    private String description;
    private String poster;
    /**
     * html holds the page markup. setHtml changes only this object until the object is sent again.
     */
    private String html;
    private String creator;
    private String model_id;
    /**
     * int flags and counts default to 0 when their key is missing, so 0 can't tell an absent key
     * from a real zero.
     */
    private int status;
    /**
     * The counts sit beside their limits apply_limit and join_limit. Nothing here checks a count
     * against its limit.
     */
    private int apply_num;
    private int apply_limit;
    private int join_num;
    private int join_limit;
    private int require_approve;
    private int allow_apply;
    /**
     * Date fields are null when their key is absent from the reply.
     */
    private java.util.Date apply_begin_date;
    private java.util.Date apply_end_date;
    private int apply_status;
    private int enable_sign;
    private java.util.Date sign_in_at;
    private java.util.Date sign_out_at;
    private String geo_name;
    /**
     * Latitude and longitude stay strings as the JSON gives them, so turning them into numbers is
     * up to the caller.
     */
    private String geo_lat;
    private String geo_lng;
    /**
     * The id lists stay null rather than empty when their key is missing.
     */
    private ArrayList<Long> apply_nodes;
    private ArrayList<Long> apply_areas;
    private String apply_form_html;
    /**
     * A missing show_* key leaves 0, which is not the shown value 1.
     */
    private int show_apply_form;
    private int show_apply_form_info;
    private int show_map;
    private int show_users;
    private int show_images;
    private int show_comment;
    private int show_poster;
    private int show_sign_in;
    private int show_sign_out;
    /**
     * Each button is a free-form map of string keys to string values.
     */
    private List<Map<String,String>> buttons;
    /**
     * Tags bind to ActivityTag elements.
     */
    private List<ActivityTag> tags;

    public String getActivityId() {
        return activity_id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPoster() {
        return poster;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getCreator() {
        return creator;
    }

    /**
     * The setter keeps the JSON field name model_id, and there is no matching getter.
     */
    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public int getStatus() {
        return status;
    }

    public int getApply_num() {
        return apply_num;
    }

    public int getApply_limit() {
        return apply_limit;
    }

    public int getJoin_num() {
        return join_num;
    }

    public int getJoin_limit() {
        return join_limit;
    }

    public int getRequire_approve() {
        return require_approve;
    }

    public int getAllow_apply() {
        return allow_apply;
    }

    public java.util.Date getApply_begin_date() {
        return apply_begin_date;
    }

    public java.util.Date getApply_end_date() {
        return apply_end_date;
    }

    public int getApply_status() {
        return apply_status;
    }

    public int getEnable_sign() {
        return enable_sign;
    }

    public java.util.Date getSign_in_at() {
        return sign_in_at;
    }

    public java.util.Date getSign_out_at() {
        return sign_out_at;
    }

    public String getGeo_name() {
        return geo_name;
    }

    public String getGeo_lat() {
        return geo_lat;
    }

    public String getGeo_lng() {
        return geo_lng;
    }

    /**
     * The list getters hand out the stored lists themselves, so a caller's changes to them change
     * this object.
     */
    public ArrayList<Long> getApply_nodes() {
        return apply_nodes;
    }

    public ArrayList<Long> getApply_areas() {
        return apply_areas;
    }

    public String getApply_form_html() {
        return apply_form_html;
    }

    public int getShow_apply_form() {
        return show_apply_form;
    }

    public int getShow_apply_form_info() {
        return show_apply_form_info;
    }

    public int getShow_map() {
        return show_map;
    }

    public int getShow_users() {
        return show_users;
    }

    public int getShow_images() {
        return show_images;
    }

    public int getShow_comment() {
        return show_comment;
    }

    public int getShow_poster() {
        return show_poster;
    }

    public int getShow_sign_in() {
        return show_sign_in;
    }

    public int getShow_sign_out() {
        return show_sign_out;
    }

    public List<Map<String,String>> getButtons() {
        return buttons;
    }

    public List<ActivityTag> getTags() {
        return tags;
    }
}
