package com.nd.uc.account.interfaces;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.CurrentUserInfo;

/**
 * The signed-in user.
 */
public interface ICurrentUser {

    CurrentUserInfo getCurrentUserInfo() throws NdUcSdkException;
}
