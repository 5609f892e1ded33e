/*
 * A serializable page of ratings whose items stay untyped Objects. Jackson maps each JSON object
 * in items to a Map, so readers must inspect or cast each one.
 */
package com.nd.hy.android.elearning.data.model.rate;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * The ratings of a training.
 */
public class EleTrainingRatingListFromCloud implements Serializable {

    @JsonProperty("items")
    private List<Object> mRatingItems;

    public List<Object> getRatingItems() {
        return mRatingItems;
    }
}
