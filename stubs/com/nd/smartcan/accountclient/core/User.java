package com.nd.smartcan.accountclient.core;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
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

    /** The user's node in the organisation; the stand-in sign-in gives none (null). */
    public OrgNode getOrgNode() throws DaoException {
        return null;
    }

    /** The user's organisation; the stand-in sign-in gives none (null). */
    public Organization getOrganization() throws DaoException {
        return null;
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

    /** The user's organisation details (org_id, org_name...); the stand-in sign-in gives none. */
    public Map<String, Object> getOrgExInfo() {
        return orgExInfo;
    }

    /** The address of the user's avatar (of the given realm, at the given size, 0 for the original), on the content service. */
    public String getAvatar(String realm, int size) {
        return UCManager.getInstance().getAvatarWithUid(uid, realm, size);
    }
}
