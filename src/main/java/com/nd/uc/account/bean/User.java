package com.nd.uc.account.bean;

import java.io.Serializable;

/**
 * A user of the org service, as the org where the user sits knows them.
 */
public interface User extends Serializable {

    long getUid();

    long getOrgId();

    String getOrgName();

    String getAvatarData();

    String getRealName();

    String getNickName();

    long getNodeId();

    String getNodeName();

    /** The ids of the nodes above the user's node, as the org service writes them. */
    String getNodePath();
}
