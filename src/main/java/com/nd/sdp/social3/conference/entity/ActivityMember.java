/*
 * Carries one member of an activity as read from the service. Setters let the app change the user
 * id, status and sign times locally afterwards. Jackson binds only the snake_case fields, so
 * getters and setters play no part in reading or writing JSON.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A member of an activity: signed up (status 1), taking part (2), with the sign-in and sign-out times.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityMember {

    private long user_id;
    private String user_name;
    private int status;
    /**
     * A missing key leaves a long field at 0, so a sign time of 0 can mean the service sent none.
     */
    private long sign_in_time;
    private long sign_out_time;
    /**
     * The display name is set by the app after loading, and JsonIgnore keeps it out of both
     * reading and writing JSON.
     */
    @com.fasterxml.jackson.annotation.JsonIgnore
    private CharSequence showNickName;

    public long getUserId() {
        return user_id;
    }

    public void setUserId(long user_id) {
        this.user_id = user_id;
    }

    public String getUserName() {
        return user_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSignInTime() {
        return sign_in_time;
    }

    public void setSignInTime(long sign_in_time) {
        this.sign_in_time = sign_in_time;
    }

    public long getSignOutTime() {
        return sign_out_time;
    }

    public void setSignOutTime(long sign_out_time) {
        this.sign_out_time = sign_out_time;
    }

    public CharSequence getShowNickName() {
        return showNickName;
    }

    public void setShowNickName(CharSequence showNickName) {
        this.showNickName = showNickName;
    }
}
