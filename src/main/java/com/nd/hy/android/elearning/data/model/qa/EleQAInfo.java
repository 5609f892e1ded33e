/*
 * Serializable holder for one question summary that Jackson fills from capitalized JSON keys such
 * as "Id", "Content" and "ReplyCount"; each field has a plain getter and setter and no other
 * logic. It extends the ActiveAndroid Model but declares no table or column annotations.
 */
package com.nd.hy.android.elearning.data.model.qa;

import com.activeandroid.Model;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * This class stores basic information about a question,
 * which is used for the display on the ListViews.
 */
public class EleQAInfo extends Model implements Serializable {

    /**
     * Primitive int, so a missing "Id" leaves 0 rather than null.
     */
    @JsonProperty("Id")
    private int questionId;

    /**
     * BigInteger accepts a numeric user id of any size from the JSON without overflow, unlike int
     * or long.
     */
    @JsonProperty("UserId")
    private BigInteger questionerId;

    @JsonProperty("RealName")
    private String questionerName;

    @JsonProperty("TraineeLogo")
    private String questionerAvatar;

    @JsonProperty("Content")
    private String questionContent;

    /**
     * Kept as the raw string from "CreateTimeForNative"; nothing here parses or checks its format.
     */
    @JsonProperty("CreateTimeForNative")
    private String raiseTimeStamp;

    @JsonProperty("CourseTitle")
    private String courseToBelong;

    /**
     * Numeric status code taken as sent; this class gives no meaning to its values.
     */
    @JsonProperty("ReplyStatus")
    private int replyStatus;

    /**
     * Stays 0 when the JSON omits "ReplyCount", since the field is a primitive int.
     */
    @JsonProperty("ReplyCount")
    private int replyCount;

    /**
     * Maps from the JSON key "IsCommon"; read through isCommonQuestion() and written through
     * setIsCommonQuestion().
     */
    @JsonProperty("IsCommon")
    private boolean isCommonQuestion;

    /***************************  GETTERS  ***********************************/

    public int getQuestionId() {
        return questionId;
    }

    public BigInteger getQuestionerId() {
        return questionerId;
    }

    public String getQuestionerName() {
        return questionerName;
    }

    public String getQuestionerAvatar() {
        return questionerAvatar;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public String getRaiseTimeStamp() {
        return raiseTimeStamp;
    }

    public String getCourseToBelong() {
        return courseToBelong;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public boolean isCommonQuestion() {
        return isCommonQuestion;
    }

    /***************************  SETTERS  ***************************************/

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setQuestionerId(BigInteger questionerId) {
        this.questionerId = questionerId;
    }

    public void setQuestionerName(String questionerName) {
        this.questionerName = questionerName;
    }

    public void setQuestionerAvatar(String questionerAvatar) {
        this.questionerAvatar = questionerAvatar;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public void setRaiseTimeStamp(String raiseTimeStamp) {
        this.raiseTimeStamp = raiseTimeStamp;
    }

    public void setCourseToBelong(String courseToBelong) {
        this.courseToBelong = courseToBelong;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setIsCommonQuestion(boolean isCommonQuestion) {
        this.isCommonQuestion = isCommonQuestion;
    }
}
