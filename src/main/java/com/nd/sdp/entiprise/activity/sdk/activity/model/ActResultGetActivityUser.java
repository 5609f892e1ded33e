/*
 * Jackson model of the page that ActActivityDao.getActivityUsers reads. It holds the users in
 * items and an int count, bound by field name with unknown keys skipped.
 */
package com.nd.sdp.entiprise.activity.sdk.activity.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * A page of an activity's users.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActResultGetActivityUser {

    private List<ActActivityUserModule> items;
    /**
     * count is 0 when the reply has no count key.
     */
    private int count;

    public List<ActActivityUserModule> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
