/*
 * Jackson model that maps the JSON keys id, title and code onto its fields. Id and title have
 * getters and setters, while code has only a setter.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A catalog a search can be narrowed to.
 */
public class CatalogsItem implements Serializable {

    @JsonProperty("id")
    private String mId;

    @JsonProperty("title")
    private String mTitle;

    @JsonProperty("code")
    private String mCode;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setCode(String code) {
        mCode = code;
    }
}
