/*
 * Jackson fills the private fields straight from the reply, skipping getters and unknown keys.
 * Items stay untyped, so each banner arrives in Jackson's generic map or list form, and count
 * stays 0 when the reply omits it.
 */
package com.nd.sdp.entiprise.activity.sdk.homepageconfig.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * A page of the home page's banners.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class HomepageConfigResult {

    private List<Object> items;
    private int count;

    public List<Object> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
