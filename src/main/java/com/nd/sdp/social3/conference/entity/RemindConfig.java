/*
 * Holds the user's reminder setting, bound by Jackson field by field.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * When the user is reminded of activities (minutes before they begin).
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemindConfig {

    private int remind_before;
    /**
     * A missing key leaves enabled false and remind_before 0, so an empty answer reads as
     * reminders off.
     */
    private boolean enabled;

    public int getRemindBefore() {
        return remind_before;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
