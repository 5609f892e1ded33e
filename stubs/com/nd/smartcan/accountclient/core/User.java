package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the sign-in (UC) SDK's User: a user of the sign-in service, by id and name.
 */
public class User {

    private long uid;
    private String nickName;
    private final Map<String, Object> orgExInfo = new HashMap<String, Object>();
    private final Map<String, Object> realmExInfo = new HashMap<String, Object>();

    public User(long uid, String nickName) {
        this.uid = uid;
        this.nickName = nickName;
    }

    public User() {
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Reads the user's record on the UC server (the stand-in server), {@code http://uc.example/v0.93/users/<uid>}:
     * its "org_exinfo" (org_id, org_name, node_id, node_name...) become the organisation details, each as text.
     * A user the server holds no record of has none.
     */
    public void readRecord() {
        orgExInfo.clear();
        try {
            JsonNode record = Json2Std.getObectMapper().readTree(new ClientResource("http://uc.example/v0.93/users/" + uid).get());
            for (Iterator<Map.Entry<String, JsonNode>> it = record.path("org_exinfo").fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> field = it.next();
                orgExInfo.put(field.getKey(), field.getValue().asText());
            }
        } catch (ResourceException | IOException e) {
            // no record: no organisation details
        }
    }

    /** The user's node in the organisation, of the organisation details; null where they name none. */
    public OrgNode getOrgNode() throws DaoException {
        return orgExInfo.containsKey("node_id") ? Json2Std.getObectMapper().convertValue(orgExInfo, OrgNode.class) : null;
    }

    /** The user's organisation, of the organisation details; null where they name none. */
    public Organization getOrganization() throws DaoException {
        return orgExInfo.containsKey("org_id") ? Json2Std.getObectMapper().convertValue(orgExInfo, Organization.class) : null;
    }

    /** A user kept on the device: the stand-in keeps the signed-in user only. */
    public static User getUserInfoFromCache(long uid) {
        CurrentUser current = UCManager.getInstance().getCurrentUser();
        return current != null && current.getUser().getUid() == uid ? current.getUser() : null;
    }

    /** The users of those given that the sign-in service knows: the stand-in knows the signed-in user. */
    public static List<User> getUserInfo(long[] uids, String realm) throws DaoException {
        return getUserInfoDetailCacheList(uids);
    }

    /** The users of those given that are kept on the device. */
    public static List<User> getUserInfoDetailCacheList(long[] uids) {
        List<User> users = new ArrayList<User>();
        for (long uid : uids) {
            User user = getUserInfoFromCache(uid);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    public long getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    /** The name the user signs in with; the stand-in names users by it. */
    public String getUserName() {
        return nickName;
    }

    /** The nick name spelt out in full (pinyin); the stand-in keeps the name as given. */
    public String getNickNameFull() {
        return nickName;
    }

    /** The nick name's initials (pinyin); the stand-in keeps the name as given. */
    public String getNickNameShort() {
        return nickName;
    }

    /** The user's details of each realm ("<realm>.signature"...); the stand-in sign-in gives none. */
    public Map<String, Object> getRealmExInfo() {
        return realmExInfo;
    }

    /** Whether the user has bound a mobile number (1) or not (0); the stand-in sign-in binds none. */
    public int getIsbindMobile() {
        return 0;
    }

    /** The user's organisation details (org_id, org_name...), as its UC record gives them (readRecord). */
    public Map<String, Object> getOrgExInfo() {
        return orgExInfo;
    }

    /** The address of the user's avatar (of the given realm, at the given size, 0 for the original), on the content service. */
    public String getAvatar(String realm, int size) {
        return UCManager.getInstance().getAvatarWithUid(uid, realm, size);
    }
}
