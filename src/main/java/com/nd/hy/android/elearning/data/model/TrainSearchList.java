/*
 * Holds one page of training search results together with a count. The count comes separately from
 * the items list, and nothing here ties it to the size of the list.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A page of trainings found by a search.
 */
public class TrainSearchList implements Serializable {

    @JsonProperty("count")
    private int mCount;

    @JsonProperty("items")
    private List<TrainSearchItem> mItems;

    public int getCount() {
        return mCount;
    }

    public List<TrainSearchItem> getItems() {
        return mItems;
    }
}
