/*
 * Picks one display name from a User through a fixed fallback order.
 */
package com.nd.sdp.nduc.selector.util;

import android.text.TextUtils;

import com.nd.uc.account.bean.User;

/**
 * The name that the selector shows for a user: the real name, else the nick name, else the id.
 */
public final class NameUtil {

    private NameUtil() {
    }

    public static String getDisplayName(User user) {
        if (!TextUtils.isEmpty(user.getRealName())) {
            return user.getRealName();
        }
        if (!TextUtils.isEmpty(user.getNickName())) {
            return user.getNickName();
        }
        // Reached only when both names are null or empty. For example, uid 42 with realName ""
        // gives "42".
        return String.valueOf(user.getUid());
    }
}
