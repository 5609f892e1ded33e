package com.nd.smartcan.accountclient.thirdLogin.userInterface;

/**
 * Stand-in for the sign-in (UC) SDK's third-party sign-in parameters: the platform's app and what
 * the sign-in asked of it.
 */
public interface IThirdLoginParam {
    String getAppKey();

    String getAppSecret();

    String getExtraInfo();

    String getPlatformType();

    String getRedirectURL();

    String getScope();
}
