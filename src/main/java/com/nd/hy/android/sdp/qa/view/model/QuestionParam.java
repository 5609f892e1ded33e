/*
 * Collects the fields sent when a question is submitted, each bound to a JSON key by
 * @JsonProperty. Two getters fall back to the object fields when their own value is blank, so
 * objectId and objectName act as defaults for customId and targetName. The fields from and
 * questionType start with defaults of their own.
 */
package com.nd.hy.android.sdp.qa.view.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.ImAppFix;

/**
 * 提交提问类
 */
public class QuestionParam {

    @JsonProperty("custom_id")
    private String customId;
    @JsonProperty("custom_type")
    private String customType;
    /**
     * @see #customType
     * @see #customId
     */
    @JsonProperty("target_id")
    private String targetId;

    /**
     * @see #customType
     * @see #customId
     */
    @JsonProperty("course_name")
    private String targetName;


    /**
     * 问题属于的那个分类
     */
    @JsonProperty("object_id")
    private String objectId;
    @JsonProperty("object_name")
    private String objectName;

    @JsonProperty("context_id")
    private String contextId;

    @JsonProperty("show_ask_entrance")
    private boolean showAskEntrance;

    /**
     * Starts as "unknown", so it is not null unless setFrom passes null.
     */
    @JsonProperty("from")
    private String from = "unknown";

    /**
     * 1:匿名 2：非匿名
     */
    @JsonProperty("question_type")
    private int questionType = 2;//默认非匿名


    /**
     * 提问时传递的跳转URL
     */
    @JsonProperty("biz_view")
    private String bizView;

    public QuestionParam() {
        // never runs; only keeps ImAppFix referenced
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * Returns objectId when customId is null or empty. For example, customId "" with objectId "c1"
     * gives "c1". The setter still stores the raw value, so this getter may return something other
     * than what was set.
     */
    public String getCustomId() {
        return TextUtils.isEmpty(customId) ? objectId : customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    /**
     * Uses the same fallback with objectName: a null or empty targetName makes this return
     * objectName, which may itself be null.
     */
    public String getTargetName() {
        return TextUtils.isEmpty(targetName) ? objectName : targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }


    public boolean isShowAskEntrance() {
        return showAskEntrance;
    }

    public void setShowAskEntrance(boolean showAskEntrance) {
        this.showAskEntrance = showAskEntrance;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getBizView() {
        return bizView;
    }

    public void setBizView(String bizView) {
        this.bizView = bizView;
    }

    public int getQuestionType() {
        return questionType;
    }

    /**
     * Any int is kept as given; no range check limits it to the 1 and 2 described on the field.
     */
    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }
}
