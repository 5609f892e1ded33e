/*
 * Jackson fills items and count from a type listing reply through field access and ignores unknown
 * keys. Items stays null and count stays 0 when the reply lacks them, so check items before
 * iterating.
 */
package com.nd.sdp.entiprise.activity.sdk.type.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * A page of activity types.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetActivityTypeResult {

    private List<ActivityType> items;
    private int count;

    public List<ActivityType> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
