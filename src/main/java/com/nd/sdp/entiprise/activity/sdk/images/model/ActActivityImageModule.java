/*
 * Holds one activity image as Jackson reads and writes it, through the snake_case fields rather
 * than the getters. image_id has no setter, so only Jackson fills it from a reply. activity_id
 * also picks the address that ActImageDao.addActImage posts to.
 */
package com.nd.sdp.entiprise.activity.sdk.images.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An image of an activity.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActActivityImageModule {

    private String image_id;
    private String activity_id;
    private String dentry_id;

    public String getImageId() {
        return image_id;
    }

    public String getActivityId() {
        return activity_id;
    }

    public void setActivityId(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getDentryId() {
        return dentry_id;
    }

    public void setDentryId(String dentry_id) {
        this.dentry_id = dentry_id;
    }
}
