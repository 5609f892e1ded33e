/*
 * Read-only, serializable view of the signed-in user: user id, org id and nickname.
 */
package com.nd.uc.account.bean;

import java.io.Serializable;

/**
 * What the org service holds of the signed-in user.
 */
public interface CurrentUserInfo extends Serializable {

    long getCurrentUserId();

    long getOrgId();

    String getNickName();
}
