/*
 * Holds the groups of recommended contents found under the items key of a reply, each read by
 * Jackson as a RecommendsItem.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A recommendation.
 */
public class Recommend implements Serializable {

    @JsonProperty("items")
    private List<RecommendsItem> mItems;

    public List<RecommendsItem> getItems() {
        return mItems;
    }
}
