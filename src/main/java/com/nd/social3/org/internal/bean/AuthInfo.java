/*
 * Holds an application id, an instance id and a user id read from the JSON keys app_id, inst_id
 * and user_id. Jackson fills the private fields directly because getter and setter detection is
 * turned off, and it ignores unknown keys.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.internal.utils.Util;

import java.io.IOException;

/**
 * custoauth 信息
 */

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown=true)
public class AuthInfo {

    @JsonProperty("app_id")
    private String mAppId;

    @JsonProperty("inst_id")
    private long mInstId;

    @JsonProperty("user_id")
    private long mUserId;

    public AuthInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAppId() {
        return mAppId;
    }

    public long getInstId() {
        return mInstId;
    }

    public long getUserId() {
        return mUserId;
    }

    /**
     * Serializes back to JSON through Util.obj2json; if that throws IOException, the stack trace
     * is printed and Object's default text is returned.
     */
    @Override
    public String toString() {
        try {
            return Util.obj2json(this);
        } catch (IOException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
