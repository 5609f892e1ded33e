/*
 * Wraps the UC account manager for the current session. isGuest gates self, getMacKey,
 * getAccessToken and goLogin, so guests get null, empty strings or a login page instead of any
 * read of the current user. Login opens in two ways: goLogin uses a page URI, and showLoginUI
 * triggers the login event. getAvatar builds an avatar URL that changes on every call.
 */
package com.nd.hy.android.elearning.specialtycourse.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.frame.EleAppFactory;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;

public final class AuthUtils {

    public AuthUtils() {}

    public static User self() {
		// An AccountException while reading user info is printed and then falls through to the
		// same null return a guest gets.
		if (!AuthUtils.isGuest() ) {
			try {
				return UCManager.getInstance().getCurrentUser().getUserInfo();
			} catch (AccountException e) {
				e.printStackTrace();
			}
		}
        return null;
    }

    public static boolean isGuest() {
        // A session counts as guest only when UC reports guest mode and also has no current user.
        return UCManager.getInstance().isGuest() && UCManager.getInstance().getCurrentUser() == null;
    }

	/**
	 * 游客时打开登录页
	 * @param context context
	 * @return 是否打开了登录页
	 */
	public static boolean goLogin(Context context) {
		if (isGuest()) {
			EleAppFactory.getInstance().goPage(
					context,"cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
			return true;
		} else {
			return false;
		}
	}

    public static String getAvatar(String uid) {
        String avatar = CsManager.getRealAvatar(Long.parseLong(uid),"",80);
        // Appends the current millis so each call yields a new URL. A path without '?' gets
        // ?_t=<millis>, and one that already has a query gets &_t=<millis>. An empty avatar stays
        // empty.
        return TextUtils.isEmpty(avatar)? "" : avatar + (avatar.indexOf('?') > 0 ? '&' : '?') + "_t=" + System.currentTimeMillis();
    }

    public static String getMacKey() {
        return isGuest() ? "" : UCManager.getInstance().getCurrentUser().getMacToken().getMacKey();
    }

    public static String getAccessToken() {
        return isGuest() ? "" : UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();
    }

    public static void showLoginUI(final Context context) {

        MapScriptable map = new MapScriptable<>();
        map.put("type", 1);
        ApfCommand mCommand = new ApfCommand() {

            @Override
            public Boolean execute() throws Exception {
                return null;
            }
        };

        map.put("key_command", mCommand);
        map.put("guest_login_force", false);
        AppFactory.instance().triggerEvent(
                context, "uc_start_page_login", map);
    }
}
