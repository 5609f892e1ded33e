/*
 * Jackson model that splits one search response into its other, train and job sections, each a
 * count plus items. The course results sit under the key other.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * What a keyword search found: courses, trainings and posts.
 */
public class EleGlobalSearchVo implements Serializable {

    @JsonProperty("other")
    private EleOtherSearchRes mOther;

    @JsonProperty("train")
    private EleTrainSearchRes mTrain;

    @JsonProperty("job")
    private EleJobSearchRes mJob;

    public EleOtherSearchRes getOther() {
        return mOther;
    }

    public EleTrainSearchRes getTrain() {
        return mTrain;
    }

    public EleJobSearchRes getJob() {
        return mJob;
    }
}
