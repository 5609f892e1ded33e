/*
 * Static helpers that read the signed-in user from UCManager, plus facts about the app and the
 * device. Each returns a plain fallback (null, 0 or an empty string) instead of throwing, so
 * screens can call them at any time, for guests as well.
 */
package com.nd.sdf.activityui;

import android.content.Context;
import android.content.pm.PackageManager;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The signed-in user and the app, as the activity screens need them.
 */
public final class ActUICfg {

    private ActUICfg() {
    }

    /** The signed-in user, or null for a guest. */
    public static User getUser() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        return user == null ? null : user.getUser();
    }

    /** The signed-in user's id, 0 for a guest. */
    public static long getUid() {
        User user = getUser();
        return user == null ? 0 : user.getUid();
    }

    /** The app's version name ("" where it cannot be read). */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package without a versionName gives an empty string, the same as a package that
            // cannot be found.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The device's first IPv4 address off the loopback ("" where it has none). */
    public static String getHostIP() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }
}
