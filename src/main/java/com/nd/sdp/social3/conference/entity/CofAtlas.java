/*
 * Holds one atlas as the service returns it from AtlasBizRepository's upload, edit and list calls,
 * plus three display values the app fills later. Only the snake_case fields come from JSON. The
 * user name, department name and display name are set through setters, and Jackson never reads or
 * writes them.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * An atlas (a set of images) that a member uploaded to an activity.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CofAtlas {

    private String atlas_id;
    private String activity_id;
    private long uid;
    /**
     * Read from the dentry_ids key and exposed as getDentryIdList. It is null when the key is
     * missing.
     */
    private List<String> dentry_ids;
    @com.fasterxml.jackson.annotation.JsonIgnore
    private String userName;
    @com.fasterxml.jackson.annotation.JsonIgnore
    private String deptName;
    @com.fasterxml.jackson.annotation.JsonIgnore
    private CharSequence showNickName;

    public String getAtlasId() {
        return atlas_id;
    }

    public String getActivityId() {
        return activity_id;
    }

    public long getUid() {
        return uid;
    }

    public List<String> getDentryIdList() {
        return dentry_ids;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public CharSequence getShowNickName() {
        return showNickName;
    }

    public void setShowNickName(CharSequence showNickName) {
        this.showNickName = showNickName;
    }
}
