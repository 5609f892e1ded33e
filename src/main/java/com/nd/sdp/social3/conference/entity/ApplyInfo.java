/*
 * Holds one sign-up as listed by the service, read by Jackson through its fields, plus a display
 * name the app attaches afterwards.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A sign-up to an activity: who (uid, name) and its status.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplyInfo implements Serializable {

    private String id;
    private long uid;
    private String name;
    private int status;
    /**
     * Both JsonIgnore and transient apply, so the display name is left out of JSON and of Java
     * serialization. A deserialized copy has it null until it is set again.
     */
    @com.fasterxml.jackson.annotation.JsonIgnore
    private transient CharSequence showNickName;

    public String getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public CharSequence getShowNickName() {
        return showNickName;
    }

    public void setShowNickName(CharSequence showNickName) {
        this.showNickName = showNickName;
    }
}
