/*
 * Picks a user's display name by falling back through three sources, each tried only when the one
 * before is empty.
 */
package com.nd.android.mycontact.common;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.core.User;

/**
 * How users are named in the contacts' screens.
 */
public class UserHelper {

    /** The name to show for a user: the real name that the user's org gives, else the nick name, else the uid. */
    public static String getUserDisplayName(User user) {
        Object realName = user.getOrgExInfo().get("real_name");
        // The value is any Object, so it is tested by its string form. An empty real name falls
        // through to the nick name.
        if (realName != null && !TextUtils.isEmpty(realName.toString())) {
            return realName.toString();
        }
        // With no nick name either, the uid is shown; uid 10086 becomes "10086".
        return TextUtils.isEmpty(user.getNickName()) ? Long.toString(user.getUid()) : user.getNickName();
    }
}
