/*
 * Jackson model that wraps the items array as RecommendsBannerItem entries; getItems returns null
 * when the key is missing.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * The banners of the recommendations page.
 */
public class EleRecommendsBanner implements Serializable {

    @JsonProperty("items")
    private List<RecommendsBannerItem> mItems;

    public List<RecommendsBannerItem> getItems() {
        return mItems;
    }
}
