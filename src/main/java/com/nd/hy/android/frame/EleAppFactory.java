/*
 * Forwards page opening and event firing from the e-learning modules to the container's AppFactory
 * singleton, through one eagerly made instance of its own.
 */
package com.nd.hy.android.frame;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The e-learning modules' door to the container: pages open and events go through AppFactory.
 */
public final class EleAppFactory {

    /**
     * Made when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final EleAppFactory INSTANCE = new EleAppFactory();

    public static EleAppFactory getInstance() {
        return INSTANCE;
    }

    public void goPage(Context context, String pageUrl) {
        // The page URL goes to AppFactory unchanged; nothing here checks or rewrites it.
        AppFactory.instance().goPage(context, pageUrl);
    }

    /**
     * Sends the event to the handlers registered for it; the component id names whose event it is.
     */
    public void triggerEvent(Context context, String componentId, String eventName, MapScriptable param) {
        AppFactory.instance().triggerEvent(context, eventName, param);
    }
}
