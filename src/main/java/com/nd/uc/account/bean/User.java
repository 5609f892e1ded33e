/*
 * Read-only, serializable profile of an org user as the org service returns it. It covers
 * identity, names, contact details, int status flags, extension maps, and where the user sits
 * among orgs and nodes.
 */
package com.nd.uc.account.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A user of the org service, as the org where the user sits knows them.
 */
public interface User extends Serializable {

    long getUid();

    long getOrgId();

    String getOrgName();

    String getOrgCode();

    long getAccountId();

    int getAvatarSource();

    String getAvatarData();

    String getRealName();

    String getRealNamePy();

    String getRealNamePinyin();

    String getNickName();

    String getNicknamePy();

    String getNickNamePinyin();

    String getOrgUserCode();

    String getCountryCode();

    int getMobileStatus();

    String getMobile();

    String getEmail();

    int getEmailStatus();

    String getTelephone();

    String getPassport();

    String getIdCard();

    Date getBirthday();

    int getGender();

    /**
     * These are free-form maps with Object values, so callers check a value's type before casting.
     */
    Map<String, Object> getExtInfo();

    Map<String, Object> getRealmExtInfo();

    /**
     * Lists every node the user sits in, while getNodeId, getNodeName and getNodePath describe a
     * single node.
     */
    List<? extends NodeItem> getNodeItems();

    int getIsEnable();

    /**
     * The user's org as a full Org, beside the flat getOrgId, getOrgName and getOrgCode.
     */
    Org getOrgInfo();

    int getCreateType();

    Map<String, Object> getExtByStandard();

    long getNodeId();

    String getNodeName();

    /** The ids of the nodes above the user's node, as the org service writes them. */
    String getNodePath();

    int getIsRealNameAuthen();

    /** Whether the user is a placeholder made from an id alone. */
    boolean isMockData();
}
