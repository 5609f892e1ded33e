/*
 * Offers a sharing menu for an activity by handing its name, details, poster and a detail-page
 * link to the social share component through an app event. isShareMenuShow gates the menu on that
 * component being registered, and doShare builds and fires the event on an IO thread.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ShareHelper {
    public ShareHelper() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }


    public static boolean isShareMenuShow(){
        return isShareComponentRegistered();
    }

    private static boolean isShareComponentRegistered() {
        // True only when AppFactory knows a lazily loaded component with this id.
        return AppFactory.instance().getLazyComponentBase("com.nd.social.socialShare") != null;
    }

    public static void doShare(Context context, ActivityEntity entity){
        if(entity == null){
            return;
        }

        Observable.create(subscriber -> {
            // 用于socialShare的参数
            MapScriptable<String, Object> map = new MapScriptable<>();
            map.put("shareTitle", entity.getName());
            map.put("shareContent", entity.getDetails());
            map.put("shareImgDentryId", entity.getPoster());

            String shareUrl = ComponentHostManager.getManager().getResourceUri();

            // The detail link is the resource URI plus a hash route, e.g. base R and activity id
            // 42 give R#/m_detail/42.
            StringBuilder url = new StringBuilder(shareUrl);
            url.append("#/m_detail/").append(entity.getId());

            map.put("shareJumpWebURL", url.toString());

            AppFactory.instance().getIApfEvent().triggerEvent(context, "event_socialshare_present_menu", map);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }
}
