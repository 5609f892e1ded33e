/*
 * Hooks the important-messages plugin into the app framework; on init it passes the component's
 * context to the plugin's config singleton.
 */
package com.nd.sdp.android.im.plugin.importantMsg;

import com.nd.sdp.android.im.plugin.importantMsg.ui.utils.ImportantMsgPluginConfig;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * The important messages' component: reads the user's switch of the feature.
 */
public class ImportantMsgComponent extends ComponentBase {

    @Override
    public void onInit() {
        ImportantMsgPluginConfig.getInstance().init(getContext());
    }
}
