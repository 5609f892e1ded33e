/*
 * Jackson fills the annotated fields from the service's JSON; extraData has no annotation and
 * holds the typed form of extra once setExtraData attaches it.
 */
package com.nd.sdp.android.learning.card.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One learning unit of a user's learning list, as the learning service sends it; its extra holds
 * the type-specific data as JSON texts, which a painter binds to its extra data.
 */
public class LearningUnit {

    @JsonProperty("title")
    private String title;
    @JsonProperty("cover")
    private String cover;
    @JsonProperty("description")
    private String description;
    /**
     * progress and status stay 0 when the JSON lacks them.
     */
    @JsonProperty("progress")
    private int progress;
    @JsonProperty("status")
    private int status;
    /**
     * cmd and extra stay null when the JSON lacks them.
     */
    @JsonProperty("cmd")
    private List<String> cmd;
    @JsonProperty("extra")
    private List<String> extra;

    /**
     * Typed counterpart of extra, null until setExtraData is called.
     */
    private ILearningExtra extraData;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public List<String> getCmd() {
        return cmd;
    }

    public List<String> getExtra() {
        return extra;
    }

    public ILearningExtra getExtraData() {
        return extraData;
    }

    public void setExtraData(ILearningExtra extraData) {
        this.extraData = extraData;
    }
}
