package com.nd.smartcan.accountclient.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the sign-in (UC) SDK's User: a user of the sign-in service, by id and name.
 */
public class User {

    private final long uid;
    private final String nickName;
    private final Map<String, Object> orgExInfo = new HashMap<String, Object>();

    public User(long uid, String nickName) {
        this.uid = uid;
        this.nickName = nickName;
    }

    public long getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    /** The user's organisation details (org_id, org_name...); the stand-in sign-in gives none. */
    public Map<String, Object> getOrgExInfo() {
        return orgExInfo;
    }
}
