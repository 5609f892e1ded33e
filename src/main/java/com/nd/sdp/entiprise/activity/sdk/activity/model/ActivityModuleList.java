/*
 * Jackson model of an activity page, the type ActActivityDao's list methods read. items holds the
 * activities and count the total, bound by field name with unknown keys skipped.
 */
package com.nd.sdp.entiprise.activity.sdk.activity.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * A page of activities and, when asked for, their total count.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityModuleList {

    private List<ActivityModule> items;
    /**
     * count is 0 when the reply carries no count.
     */
    private int count;

    public List<ActivityModule> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
