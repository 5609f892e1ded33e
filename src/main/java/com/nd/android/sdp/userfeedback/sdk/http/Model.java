/*
 * One org's feedback form as parsed from the service reply: its org id, kept as a string and sent
 * back with the feedback, the feedback type labels, and the items in the order they are shown.
 * Only annotated fields are bound and unknown keys are skipped; FeedbackActivity shows only the
 * first form of a list.
 */
package com.nd.android.sdp.userfeedback.sdk.http;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A feedback form of an org: its items, and the types of feedback that a user picks one of.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Model {

    @JsonProperty("org_id")
    private String mOrgId;

    @JsonProperty("feedback_type")
    private List<String> mFeedbackType;

    @JsonProperty("items")
    private List<Item> mItems;

    public String getOrgId() {
        return mOrgId;
    }

    public List<String> getFeedbackType() {
        return mFeedbackType;
    }

    public List<Item> getItems() {
        return mItems;
    }
}
