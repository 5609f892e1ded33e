/*
 * Carries a found training's id and title; the id is kept as text, with the JSON key id bound to
 * the field mItemId.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A training found by a search.
 */
public class TrainSearchItem implements Serializable {

    @JsonProperty("id")
    private String mItemId;

    @JsonProperty("title")
    private String mTitle;

    public String getItemId() {
        return mItemId;
    }

    public String getTitle() {
        return mTitle;
    }
}
