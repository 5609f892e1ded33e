/*
 * Jackson fills session and path from a reply, such as the one ActImageDao.getSessions reads from
 * cs/session. Neither field has a setter, and either is null when the reply omits it.
 */
package com.nd.sdp.entiprise.activity.sdk.user;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A session of the content service for uploads into a path.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActCSession {

    private String session;
    private String path;

    public String getSession() {
        return session;
    }

    public String getPath() {
        return path;
    }
}
