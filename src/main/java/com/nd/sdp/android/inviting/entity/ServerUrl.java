/*
 * A Jackson-bound reply with one field read from the "url" property; other properties are ignored.
 */
package com.nd.sdp.android.inviting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The inviting server's answer for a key word of a page address: the full address.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerUrl {

    @JsonProperty("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
