/*
 * Holds the image-upload leave returned by the service: the user id, the target path and the
 * session string. Jackson fills the annotated fields directly, since getter and setter detection
 * are off, and skips any other keys; afterwards the class is read-only.
 */
package com.nd.android.sdp.userfeedback.sdk.http;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Leave to put a user's feedback images on the content service: the session, and the path that
 * they go under.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PhotoSession {

    @JsonProperty("uid")
    private long mUid;

    @JsonProperty("path")
    private String mPath;

    @JsonProperty("session")
    private String mSession;

    public long getUid() {
        return mUid;
    }

    public String getPath() {
        return mPath;
    }

    public String getSession() {
        return mSession;
    }
}
