/*
 * Registers the publish menu provider when the component starts, and answers page requests. Only
 * the page named "live_push" gives a wrapper naming LivePushActivity, together with the requested
 * uri.
 */
package com.nd.sdp.livepush;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The live push component: its page that pushes the anchor's stream, which it offers the live
 * component's main page as a publish action.
 */
public class SmartLivePushComponent extends ComponentBase {

    /**
     * LivePublishMenuProvider builds its menu entry's cmp url from these two constants.
     */
    public static final String COMPONENT_ID = "com.nd.sdp.component.videolivepush";
    public static final String PAGE_PUSH = "live_push";

    @Override
    public void onInit() {
        // Added once at init, so the live component can ask the data center for the publish menu.
        AppFactory.instance().getDataCenter().addKvDataProvider(new LivePublishMenuProvider());
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // A null uri or any other page name gives null.
        if (pageUri != null && PAGE_PUSH.equals(pageUri.getPageName())) {
            return new PageWrapper(LivePushActivity.class.getName(), pageUri);
        }
        return null;
    }
}
