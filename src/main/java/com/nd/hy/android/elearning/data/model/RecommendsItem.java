/*
 * Groups recommended contents under one recommend id, catalog and title, with a channel and a sort
 * type for its links. Jackson fills every field from the matching JSON key, and the getters hand
 * them back unchanged.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A group of recommended contents.
 */
public class RecommendsItem implements Serializable {

    @JsonProperty("recommend_id")
    private String mRecommendId;

    @JsonProperty("catalog_id")
    private String mCatalogId;

    @JsonProperty("title")
    private String mTitle;

    @JsonProperty("channel")
    private String mChannel;

    /**
     * An int, so it is 0 when link_sort_type is absent; its other values are not interpreted in
     * this class.
     */
    @JsonProperty("link_sort_type")
    private int mLinkSortType;

    @JsonProperty("contents")
    private List<RecommendsContentsItem> mContents;

    public String getRecommendId() {
        return mRecommendId;
    }

    public String getCatalogId() {
        return mCatalogId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getChannel() {
        return mChannel;
    }

    public int getLinkSortType() {
        return mLinkSortType;
    }

    public List<RecommendsContentsItem> getContents() {
        return mContents;
    }
}
