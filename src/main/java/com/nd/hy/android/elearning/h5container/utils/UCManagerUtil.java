/*
 * Reads the signed-in user's token, id, nickname and avatar from UCManager. Each getter returns an
 * empty string when isUserLogin finds no current user.
 */
package com.nd.hy.android.elearning.h5container.utils;

import com.nd.smartcan.accountclient.UCManager;

/**
 * UCManager 工具类
 */
public class UCManagerUtil {

    /**
     * 获取用户token
     *
     * @return token
     */
    public static String getUserToken() {
        String userToken = "";
        if (isUserLogin()) {
            // Reads the MAC token's access token and assumes a logged-in user always has a MAC
            // token.
            userToken = UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();
        }
        return userToken;
    }

    /**
     * 获取用户id
     *
     * @return id
     */
    public static String getUserId() {
        String userId = "";
        if (isUserLogin()) {
            userId = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        }
        return userId;
    }

    /**
     * 获取用户昵称
     *
     * @return 昵称
     */
    public static String getNickName() {
        String userName = "";
        if (isUserLogin()) {
            // String.valueOf turns a null nickname into the text "null", not an empty string.
            userName = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getNickName());
        }
        return userName;
    }

    /**
     * 判断当前用户是否登录
     *
     * @return 是否
     */
    public static boolean isUserLogin() {
        // Being logged in means only that a current user object exists.
        return (UCManager.getInstance().getCurrentUser() != null);
    }

    /**
     * 获取用户头像
     * @return 头像地址
     */
    public static String getUserAvatar() {
        String userAvatar = "";
        if (isUserLogin()) {
            // Passes an empty string and 0 through to getAvatar unchanged.
            userAvatar = UCManager.getInstance().getCurrentUser().getUser().getAvatar("", 0);
        }
        return userAvatar;
    }
}
