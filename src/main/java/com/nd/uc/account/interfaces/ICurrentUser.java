package com.nd.uc.account.interfaces;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.CurrentUserInfo;

import java.util.Map;

/**
 * The signed-in user.
 */
public interface ICurrentUser {

    long getCurrentUserId();

    CurrentUserInfo getCurrentUserInfo() throws NdUcSdkException;

    CurrentUserInfo getCurrentUserInfo(Map<String, Object> otherParams) throws NdUcSdkException;
}
