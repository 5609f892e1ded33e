/*
 * Jackson fills items and count straight from a listing reply and ignores unknown keys. When the
 * reply lacks them, items stays null and count stays 0, so check items before iterating.
 */
package com.nd.sdp.entiprise.activity.sdk.images.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * A page of an activity's images.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActResultGetActImages {

    private List<ActActivityImageModule> items;
    private int count;

    public List<ActActivityImageModule> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
