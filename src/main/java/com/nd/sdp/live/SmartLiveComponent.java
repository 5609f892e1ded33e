/*
 * Registers the live component with the app framework. onInit sets the component's base URL from
 * its id and loads its settings from its properties. getPage turns a page name into the activity
 * that shows it. One VideoLivePlayKit is shared by the whole process through getVideoLivePlayKit.
 */
package com.nd.sdp.live;

import android.content.Context;

import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.model.SmartLiveEnvironment;
import com.nd.sdp.live.impl.list.LiveListActivity;
import com.nd.sdp.live.impl.mmyzone.LiveEditActivity;
import com.nd.sdp.live.impl.play.LivePlayActivity;
import com.nd.sdp.liveplay.common.VideoLivePlayKit;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The live component: its servers and settings from its properties, the players of the app, and
 * its pages: the list of broadcasts, a broadcast's play page (bid) and its edit page (bid).
 */
public class SmartLiveComponent extends ComponentBase {

    public static final String COMPONENT_ID = "com.nd.sdp.component.videolive";
    public static final String PAGE_LIST = "live_list";
    public static final String PAGE_PLAY = "live_play";
    public static final String PAGE_EDIT = "live_edit";

    /**
     * Built once, when the class loads, and shared by every caller.
     */
    private static final VideoLivePlayKit sVideoLivePlayKit = new VideoLivePlayKit();

    public static VideoLivePlayKit getVideoLivePlayKit() {
        return sVideoLivePlayKit;
    }

    @Override
    public void onInit() {
        SmartLiveEnvironment.setBaseURL(getId());
        SmartLiveComConfig.init(this);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // A null uri gives a null page name, which matches no page below.
        String page = pageUri == null ? null : pageUri.getPageName();
        // Maps "live_list", "live_play" and "live_edit" to their activities; any other name gives
        // null.
        Class<?> screen = PAGE_LIST.equals(page) ? LiveListActivity.class
                : PAGE_PLAY.equals(page) ? LivePlayActivity.class
                : PAGE_EDIT.equals(page) ? LiveEditActivity.class : null;
        // Null tells the framework the component has no such page; otherwise the wrapper carries
        // the activity's class name and the original uri, query included.
        return screen == null ? null : new PageWrapper(screen.getName(), pageUri);
    }
}
