/*
 * Reads the signed-in user's id, builds avatar addresses through CsManager, and resolves this
 * component's numeric app id from its component configuration.
 */
package com.nd.sdp.android.gaming.util;

import com.nd.sdp.android.gaming.component.GamingComponent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;

public class AppFactoryHelper {

    public AppFactoryHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static long getUserId() throws AccountException {
        // Returns -1 when there is no current user or no user info; the uid itself comes from a
        // second getCurrentUser() call.
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        if (currentUser != null && currentUser.getUserInfo() != null) {
            return UCManager.getInstance().getCurrentUser().getUserInfo().getUid();
        }else  {
            return -1L;
        }
    }

    public static String getUserAvatarUrl(long userId,int size){
        return CsManager.getRealAvatar(userId,"", size);
    }

    public static long getAppId(){
        String cmp = GamingComponent.getComponent().getCmp();
        String appName = cmp.replace("cmp://","").replace("/","");
        // A missing barrier_app_id property yields -1; a value that is not a number throws
        // NumberFormatException.
        return Long.valueOf(AppFactory.instance().getConfigManager().getComponentConfigBean(appName)
                .getProperty("barrier_app_id", "-1"));
    }


}
