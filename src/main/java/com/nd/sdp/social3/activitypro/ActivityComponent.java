/*
 * Maps the component's page names to activity classes for the framework. It also forwards the
 * framework's sign-in event to the social login listeners.
 */
package com.nd.sdp.social3.activitypro;

import android.content.Context;

import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.activity.MainListActivity;
import com.nd.sdf.activityui.ui.activity.ActMyActivity;
import com.nd.sdp.social3.activitypro.ui.activity.ActivityDetailActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import utils.ListenerUtils.SocialLoginListenerUtils;

/**
 * The activity component (com.nd.social.activitypro, which the older com.nd.social.activity
 * addresses lead to): its pages "activityList", "activityDetail" and "myApplyList"; the activity
 * screens that wait for a sign-in hear it.
 */
public class ActivityComponent extends ActiveComponent {

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // The string switch compares exactly, so case matters: "ActivityList" does not match.
        switch (pageUri.getPageName()) {
            case "activityList":
                return new PageWrapper(MainListActivity.class.getName(), pageUri);
            case "activityDetail":
                return new PageWrapper(ActivityDetailActivity.class.getName(), pageUri);
            case "myApplyList":
                return new PageWrapper(ActMyActivity.class.getName(), pageUri);
            default:
                // Unknown names give null, meaning this component offers no such page.
                return null;
        }
    }

    @Override
    public void loginInEvent(MapScriptable data) {
        // The event's data is not used. The listeners only learn that a sign-in happened.
        SocialLoginListenerUtils.getInstance().notifyLogin();
    }
}
