/*
 * Holds the parameters of an appraisal entrance, filled by Gson from JSON. The @SerializedName
 * annotations map snake_case keys onto the camelCase fields. The class has getters only, so its
 * values come solely from deserialization.
 */
package com.nd.sdp.android.appraise.model.appraisal;

import com.google.gson.annotations.SerializedName;

/**
 * 评价入口的参数（object_data 中的 JSON）
 */
public class AppraiseParams {
    /**
     * Every String field stays null when its key is missing from the JSON, so callers must check
     * for null before use.
     */
    @SerializedName("biz_code")
    private String bizCode;
    @SerializedName("object_id")
    private String objectId;
    @SerializedName("object_name")
    private String objectName;
    @SerializedName("biz_container")
    private String bizContainer;
    /**
     * A missing key leaves the primitive default false, so isShowAppraiseEntrance returns false
     * unless the JSON sets it to true.
     */
    @SerializedName("show_appraise_entrance")
    private boolean showAppraiseEntrance;
    @SerializedName("biz_field1")
    private String bizField1;
    @SerializedName("biz_field2")
    private String bizField2;
    @SerializedName("group_code")
    private String groupCode;
    @SerializedName("role")
    private String role;
    @SerializedName("title")
    private String title;

    public String getBizCode() {
        return bizCode;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getBizContainer() {
        return bizContainer;
    }

    public boolean isShowAppraiseEntrance() {
        return showAppraiseEntrance;
    }

    public String getBizField1() {
        return bizField1;
    }

    public String getBizField2() {
        return bizField2;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getRole() {
        return role;
    }

    public String getTitle() {
        return title;
    }
}
