/*
 * Wraps an event and its label in an analytics event sent through AppFactory.
 */
package com.nd.module_im.common.helper.aop;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Records the IM's statistics events through the app's analytics event.
 */
public final class EventAspect {

    private EventAspect() {
    }

    public static void triggerEvent(String event, String label) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("operate_name", "onEvent");
        param.put("operate_param", event);
        param.put("operate_label", label);
        // Uses the application context, so it can be called from anywhere. The event goes under
        // operate_param and the label under operate_label.
        AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), "appfactory_data_analytics_event", param);
    }
}
