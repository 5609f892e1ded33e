package com.nd.smartcan.accountclient.thirdLogin.userInterface;

/**
 * Stand-in for the sign-in (UC) SDK's third-party platform sign-in: the platform's user and
 * tokens.
 */
public interface IThirdPlatformLoginInfo {
    String getUserID();

    String getAccessToken();

    String getRefreshToken();

    long getInvalidTime();
}
