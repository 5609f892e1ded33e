/*
 * Jackson fills items and count from a tag listing reply through field access and ignores unknown
 * keys. Items stays null and count stays 0 when the reply lacks them, so check items before
 * iterating.
 */
package com.nd.sdp.entiprise.activity.sdk.tags.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * A page of activity tags.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetActivityTagResult {

    private List<ActivityTag> items;
    private int count;

    public List<ActivityTag> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
