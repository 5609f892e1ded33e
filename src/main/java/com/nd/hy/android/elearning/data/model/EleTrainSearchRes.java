/*
 * Jackson model of the training section. count is read straight from the JSON and is not derived
 * from the TrainSearchItem list, which is null when missing.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The trainings a keyword search found: how many there are and the first of them.
 */
public class EleTrainSearchRes implements Serializable {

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
