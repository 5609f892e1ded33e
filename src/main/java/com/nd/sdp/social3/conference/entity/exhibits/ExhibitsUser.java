/*
 * Holds the id of the member who sent an exhibit, taken as a string from the user_id key, and a
 * display name that only the app sets.
 */
package com.nd.sdp.social3.conference.entity.exhibits;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The member who sent in an exhibit.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExhibitsUser {

    private String user_id;
    /**
     * Ignored by Jackson, so writing this object to JSON gives only user_id.
     */
    @com.fasterxml.jackson.annotation.JsonIgnore
    private CharSequence showNickName;

    public String getUserId() {
        return user_id;
    }

    public CharSequence getShowNickName() {
        return showNickName;
    }

    public void setShowNickName(CharSequence showNickName) {
        this.showNickName = showNickName;
    }
}
