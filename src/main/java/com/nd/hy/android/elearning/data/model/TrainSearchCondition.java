/*
 * Holds the list of training search conditions from the items key, each a TrainSearchConditionItem
 * that reads like a condition of the course search.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * The conditions a training search offers.
 */
public class TrainSearchCondition implements Serializable {

    @JsonProperty("items")
    private List<TrainSearchConditionItem> mItems;

    public List<TrainSearchConditionItem> getItems() {
        return mItems;
    }
}
