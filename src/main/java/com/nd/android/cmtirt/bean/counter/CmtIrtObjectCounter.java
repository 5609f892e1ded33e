/*
 * Counter entry returned inside getObjectCounterList's answer, mapped from snake_case fields. id
 * and praised have setters, so they can be changed after parsing; praise_count stays as the server
 * sent it.
 */
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The counts of an object (a comment) and whether the user praised it.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtObjectCounter {

    private String id;
    private int praise_count;
    /**
     * Stays false when the JSON omits praised.
     */
    private boolean praised;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPraiseCount() {
        return praise_count;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }
}
