package com.nd.android.coresdk.component;

import com.nd.android.coresdk.IMCoreSdk;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The IM core's component: starts the core, connects the user to the IM server on sign-in and
 * disconnects on sign-out.
 */
public class IMCoreComponent extends ComponentBase {

    @Override
    public void onInit() {
        IMCoreSdk.init(getContext());
    }

    @Override
    public void loginInEvent(MapScriptable data) {
        IMCore.instance.getConnectService().startIM();
    }

    @Override
    public void logOutEvent(MapScriptable data) {
        IMCore.instance.getConnectService().stopIM();
    }
}
