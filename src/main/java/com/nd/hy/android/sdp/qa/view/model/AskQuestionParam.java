/*
 * Entry parameters for asking a question, read from JSON. Target id and name fall back to the
 * object id and name when empty, so a caller that only knows the object still yields a target.
 */
package com.nd.hy.android.sdp.qa.view.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 提问入口参数
 */
public class AskQuestionParam {

    @JsonProperty("target_id")
    private String targetId;
    @JsonProperty("target_name")
    private String targetName;
    @JsonProperty("custom_type")
    private String customType;
    @JsonProperty("keyword")
    private String keyWord;
    /**
     * Attached pictures arrive here as one string, not as a list.
     */
    @JsonProperty("attach_pictures")
    private String images;
    @JsonProperty("custom_id")
    private String customId;
    @JsonProperty("context_id")
    private String contextId;
    @JsonProperty("biz_view")
    private String bizView;
    @JsonProperty("biz_param")
    private String bizParam;
    @JsonProperty("biz_url")
    private String bizUrl;
    @JsonProperty("from")
    private String from;

    /**
     * 问题所属的对象，未给出target时作为target
     */
    @JsonProperty("object_id")
    private String objectId;
    @JsonProperty("object_name")
    private String objectName;

    public String getTargetId() {
        // An empty or null targetId falls back: target_id "" with object_id "c1" gives "c1". If
        // both are missing, the result is null.
        return TextUtils.isEmpty(targetId) ? objectId : targetId;
    }

    public String getTargetName() {
        // Checked apart from the id, so a given target id can pair with the object's name.
        return TextUtils.isEmpty(targetName) ? objectName : targetName;
    }

    public String getCustomType() {
        return customType;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getImages() {
        return images;
    }

    public String getCustomId() {
        return customId;
    }

    public String getContextId() {
        return contextId;
    }

    public String getBizView() {
        return bizView;
    }

    public String getBizParam() {
        return bizParam;
    }

    public String getBizUrl() {
        return bizUrl;
    }

    public String getFrom() {
        return from;
    }

    /**
     * Lets a caller supply the fallback object after parsing.
     */
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }
}
