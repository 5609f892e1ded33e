/*
 * Holds a tab's title and type as read from JSON by Jackson; unlike most models here it has
 * setters, so a tab can also be built or relabelled in code.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A tab of the study home (its type names the channel).
 */
public class StudyTypeItem implements Serializable {

    @JsonProperty("title")
    private String mTitle;

    @JsonProperty("type")
    private String mType;

    public String getTitle() {
        return mTitle;
    }

    public String getType() {
        return mType;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setType(String type) {
        mType = type;
    }
}
