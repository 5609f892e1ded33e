/*
 * Holds one component's settings, which Gson fills from the JSON key "properties"; the map stays
 * null when that key is absent.
 */
package com.nd.sdp.android.centralsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The configuration of one component.
 */
public class ConfigResponse {
    @SerializedName("properties")
    private Map<String, Object> properties;

    public Map<String, Object> getProperties() {
        return properties;
    }
}
