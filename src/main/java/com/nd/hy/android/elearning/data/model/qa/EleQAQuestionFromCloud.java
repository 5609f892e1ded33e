/*
 * Serializable holder for one question as returned in a cloud list, mapped by Jackson from
 * snake_case JSON keys. EleQAListFromCloud keeps these in its question list, looks one up by id in
 * getQuestionById, and groups them by month using the first seven characters of
 * uniformCreatedTime.
 */
package com.nd.hy.android.elearning.data.model.qa;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * QA's class holds some basic information about a question
 * which is used to show the listView.
 */
public class EleQAQuestionFromCloud implements Serializable {
    /**
     * Compared with == in EleQAListFromCloud.getQuestionById, which returns the first question
     * whose id matches.
     */
    @JsonProperty("id")
    private int id;

    @JsonProperty("real_name")
    private String ownerName;

    @JsonProperty("user_id")
    private String ownerId;

    @JsonProperty("trainee_logo")
    private String avatarURL;

    @JsonProperty("content")
    private String description;

    /**
     * Kept as the raw "user_type" string; no values are checked here.
     */
    @JsonProperty("user_type")
    private String questionerType;

    @JsonProperty("reply_status")
    private int replyStatus;

    @JsonProperty("create_time")
    private String relativeCreatedTime;         //   Holds the created time relative to now

    /**
     * EleQAListFromCloud.getMonthGroupList cuts substring(0,7) from this as the month key, so a
     * value shaped "YYYY-MM-DD hh:mm" groups under "YYYY-MM", and a value shorter than seven
     * characters throws.
     */
    @JsonProperty("create_time_for_native")
    private String uniformCreatedTime;   //   Holds the created time, starting with the date

    /**
     * Chapter the question was asked under; stays 0 when "catalog_id" is absent.
     */
    @JsonProperty("catalog_id")
    private int belongedChapterId;

    @JsonProperty("catalog_title")
    private String belongedChapterName;

    @JsonProperty("course_title")
    private String courseName;

    /**
     * Reply count taken as sent; nothing here keeps it in step with any list of replies.
     */
    @JsonProperty("reply_count")
    private int replyAmount;

    /**
     * Read from the JSON key "empiric", whose name differs from the field's.
     */
    @JsonProperty("empiric")
    private int rewardedExperience;

    public int getId() {
        return id;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public String getDescription() {
        return description;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public String getRelativeCreatedTime() {
        return relativeCreatedTime;
    }

    public String getUniformCreatedTime() {
        return uniformCreatedTime;
    }

    public int getBelongedChapterId() {
        return belongedChapterId;
    }

    public String getBelongedChapterName() {
        return belongedChapterName;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getReplyAmount() {
        return replyAmount;
    }

    public int getRewardedExperience() {
        return rewardedExperience;
    }

    /**
     * Returns the first ten characters, so "YYYY-MM-DD hh:mm" gives "YYYY-MM-DD"; a null field
     * throws NullPointerException and one shorter than ten characters throws
     * StringIndexOutOfBoundsException.
     */
    public String getUniformCreatedDate() {
        return uniformCreatedTime.substring(0, 10);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }

    public void setRelativeCreatedTime(String relativeCreatedTime) {
        this.relativeCreatedTime = relativeCreatedTime;
    }

    public void setUniformCreatedTime(String uniformCreatedTime) {
        this.uniformCreatedTime = uniformCreatedTime;
    }

    public void setBelongedChapterId(int belongedChapterId) {
        this.belongedChapterId = belongedChapterId;
    }

    public void setBelongedChapterName(String belongedChapterName) {
        this.belongedChapterName = belongedChapterName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setReplyAmount(int replyAmount) {
        this.replyAmount = replyAmount;
    }

    public void setRewardedExperience(int rewardedExperience) {
        this.rewardedExperience = rewardedExperience;
    }

    public String getQuestionerType() {
        return questionerType;
    }

    /**
     * Plain setter; it does not validate the type string.
     */
    public void setQuestionerType(String questionerType) {
        this.questionerType = questionerType;
    }
}
