/*
 * Wraps one search hit. Jackson fills the activity field from the reply's activity object and
 * skips getters and unknown keys. getActivityModule returns that field, or null when the reply had
 * none.
 */
package com.nd.sdp.entiprise.activity.sdk.search.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

/**
 * An activity found by a search.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActSearchResult {

    private ActivityModule activity;

    public ActivityModule getActivityModule() {
        return activity;
    }
}
