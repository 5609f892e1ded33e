/*
 * Describes one question of a feedback form as read from JSON. Only the annotated fields are
 * bound, since getter, is-getter and setter detection are switched off, and unknown keys in the
 * reply are skipped. The type number picks the input FeedbackActivity builds: 0 a text field, 1 a
 * radio group over the checks, 2 an image row; any other number also gets a text field.
 */
package com.nd.android.sdp.userfeedback.sdk.http;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * An item of a feedback form: what it asks (title), how it is answered (type: text, one of its
 * checks, or images), whether an answer is required, and the symbol that its answer is sent under.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Item {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_CHECK = 1;
    public static final int TYPE_IMAGE = 2;

    /**
     * Key the answer is sent under, and under which FeedbackActivity keeps the item's input view
     * and photos.
     */
    @JsonProperty("symbol")
    private String mSymbol;

    @JsonProperty("title")
    private String mTitle;

    @JsonProperty("type")
    private int mType;

    @JsonProperty("required")
    private boolean mRequired;

    /**
     * Labels of the radio buttons for a TYPE_CHECK item; FeedbackActivity iterates this list, so
     * such an item needs one.
     */
    @JsonProperty("checks")
    private List<String> mChecks;

    @JsonProperty("is_feedback_type")
    private boolean mIsFeedbackType;

    public String getSymbol() {
        return mSymbol;
    }

    public void setSymbol(String symbol) {
        mSymbol = symbol;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public boolean isRequired() {
        return mRequired;
    }

    public void setRequired(boolean required) {
        mRequired = required;
    }

    public List<String> getChecks() {
        return mChecks;
    }

    public void setChecks(List<String> checks) {
        mChecks = checks;
    }

    public void setIsFeedbackType(boolean isFeedbackType) {
        mIsFeedbackType = isFeedbackType;
    }
}
