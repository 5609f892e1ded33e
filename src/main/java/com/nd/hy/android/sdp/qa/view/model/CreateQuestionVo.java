/*
 * Body for creating a question and for the full PUT update. NON_NULL inclusion means only the
 * fields that were set are sent. questionType has no setter, so outside Jackson it stays null and
 * is omitted. The ids and biz fields can only be set, while title, content, target and pictures
 * can also be read back.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 创建/修改提问
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreateQuestionVo implements Serializable {

    /**
     * When null, NON_NULL drops the id key from the body.
     */
    @JsonProperty("id")
    private String questionId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("content")
    private String content;
    @JsonProperty("custom_id")
    private String customId;
    @JsonProperty("custom_type")
    private String customType;
    @JsonProperty("target_id")
    private String targetId;
    @JsonProperty("target_name")
    private String targetName;
    @JsonProperty("context_id")
    private String contextId;
    @JsonProperty("biz_view")
    private String bizView;
    @JsonProperty("biz_param")
    private String bizParam;
    @JsonProperty("biz_url")
    private String bizUrl;
    /**
     * 1:匿名 2：非匿名
     */
    @JsonProperty("question_type")
    private Integer questionType;
    /**
     * Each picture is written as resource_id and resource_path. A null list is omitted, but an
     * empty list is sent as [].
     */
    @JsonProperty("attach_pictures")
    private List<AttachImageUrl> attachPictures;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * customId, customType, contextId and the biz fields have setters only; Jackson still writes
     * them through their field annotations.
     */
    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public void setBizView(String bizView) {
        this.bizView = bizView;
    }

    public void setBizParam(String bizParam) {
        this.bizParam = bizParam;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public List<AttachImageUrl> getAttachPictures() {
        return attachPictures;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up in the body.
     */
    public void setAttachPictures(List<AttachImageUrl> attachPictures) {
        this.attachPictures = attachPictures;
    }
}
