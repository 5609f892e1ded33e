/*
 * Reads the signed-in user's organisation and nickname through the account service, and fires the
 * platform's share event. Missing users, organisations and names give 0 or "" rather than null or
 * an exception.
 */
package com.nd.sdp.live.core.base.model;

import android.content.Context;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The live module's view of the platform: the signed-in user and the share event.
 */
public final class SmartLiveSDPManager {

    /**
     * The only instance; the constructor is private.
     */
    public static final SmartLiveSDPManager instance = new SmartLiveSDPManager();

    private static final String EVENT_SHARE = "event_socialshare_present_menu";

    private SmartLiveSDPManager() {
    }

    /** The organisation of the signed-in user, 0 where there is none. */
    public long getOrgID() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        try {
            // A null user yields a null org. getOrganization may throw DaoException, which gives 0
            // below.
            Organization org = user == null ? null : user.getUser().getOrganization();
            return org == null ? 0 : org.getOrgId();
        } catch (DaoException e) {
            return 0;
        }
    }

    /** The signed-in user's nickname, "" for a guest. */
    public String getCurrentUserNickName() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        // Null when there is no current user or no nickname; either case gives "".
        return user == null || user.getUser().getNickName() == null ? "" : user.getUser().getNickName();
    }

    /** Asks the share component to show its menu for the page given. */
    public static void sendSocialTriggerEvent(Context context, String title, String content, String imageUrl,
                                              String webUrl, String cmpUrl) {
        // The share component reads these five keys; a null argument is put as null.
        MapScriptable<String, Object> share = new MapScriptable<String, Object>();
        share.put("shareTitle", title);
        share.put("shareContent", content);
        share.put("shareImgURL", imageUrl);
        share.put("shareJumpWebURL", webUrl);
        share.put("shareJumpCmpURL", cmpUrl);
        // Fires the event and returns; nothing here waits for the menu.
        AppFactory.instance().getIApfEvent().triggerEvent(context, EVENT_SHARE, share);
    }
}
