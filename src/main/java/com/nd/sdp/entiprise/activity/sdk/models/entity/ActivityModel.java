/*
 * Jackson fills model_id straight from a reply through field access and ignores every other key.
 * The class has no setter, so code here only reads the id.
 */
package com.nd.sdp.entiprise.activity.sdk.models.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The activity model (the form of an activity) that new activities follow.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityModel {

    private String model_id;

    public String getModelId() {
        return model_id;
    }
}
