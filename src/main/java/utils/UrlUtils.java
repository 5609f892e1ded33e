/*
 * A non-string org_name is turned into text by String.valueOf, while a missing key gives null just
 * as a missing user does.
 */
package utils;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * Values that the app's page addresses are filled with.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /** The signed-in user's organisation name (org_name of the user's organisation details), or null. */
    public static String getOrgName() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        Object name = user == null ? null : user.getUser().getOrgExInfo().get("org_name");
        return name == null ? null : String.valueOf(name);
    }
}
