/*
 * Exposes the app's id on the platform to content-service code, read from the app's "appid"
 * setting.
 */
package com.nd.smartcan.content.obj;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * The app as the content service knows it.
 */
public final class CSObjectManager {

    private CSObjectManager() {
    }

    /** The app's id on the platform (its "appid" setting), "" where it has none. */
    public static String getSdpAppId() {
        return AppFactory.instance().getEnvironment("appid", "");
    }
}
