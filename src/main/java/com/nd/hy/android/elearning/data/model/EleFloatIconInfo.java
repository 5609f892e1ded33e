/*
 * Jackson model that reads icon_url and page_url into two read-only strings; either stays null
 * when the response lacks its key.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The floating icon of the study home: its image and the page it opens.
 */
public class EleFloatIconInfo implements Serializable {

    @JsonProperty("icon_url")
    private String mIconUrl;

    @JsonProperty("page_url")
    private String mPageUrl;

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getPageUrl() {
        return mPageUrl;
    }
}
