/*
 * Jackson fills this class through its private fields only, because getter, setter and is-getter
 * detection are turned off. Unknown JSON properties are ignored, and web_url keeps the JSON
 * property name.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The activity centre's settings for a business: its mode (2: WJT) and web address.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActCenterConfig {

    private int mode;
    private String web_url;

    public int getMode() {
        return mode;
    }

    public String getWebUrl() {
        return web_url;
    }
}
