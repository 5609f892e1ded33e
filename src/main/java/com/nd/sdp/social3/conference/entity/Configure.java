/*
 * Wraps a scope's settings as the map under the answer's items key. Each value is left in
 * Jackson's generic form (map, list, string, number or boolean) for callers to look up by key.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.Map;

/**
 * The activity component's settings for a scope.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Configure {

    private Map<String,Object> items;

    public Map<String,Object> getItems() {
        return items;
    }
}
