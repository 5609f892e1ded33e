/*
 * Reads the properties of the com.nd.sdp.uc_component entry from the AppFactory container and
 * reports usage to it. Each report becomes a MapScriptable holding operate_name and an optional
 * operate_param, which is triggered as the appfactory_data_analytics_event event.
 */
package com.nd.sdp.uc.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录组件的工具：组件属性与数据统计
 */
public final class UcComponentUtils {

    private static final String COMPONENT_ID = "com.nd.sdp.uc_component";
    private static final String EVENT_DATA_ANALYTICS = "appfactory_data_analytics_event";

    private UcComponentUtils() {
    }

    /**
     * 登录组件的属性（宿主可放入自定义项，如 avatar_default_image）
     */
    public static Map<String, Object> getProperties() {
        ComponentBase component = AppFactory.instance().getComponent(COMPONENT_ID);
        // When the container has no such component, every call returns a new empty map, so values
        // put into it are not kept.
        return component != null ? component.getComponentEntry().getProperties() : new HashMap<String, Object>();
    }

    /**
     * 页面开始使用数据统计
     */
    public static void useDataAnalytics(Context context) {
        sentDataAnalyticsEvent(context, "useDataAnalytics", context.getClass().getSimpleName());
    }

    /**
     * 发送数据统计事件
     */
    public static void sentDataAnalyticsEvent(Context context, String operateName, String operateParam) {
        MapScriptable map = new MapScriptable();
        map.put("operate_name", operateName);
        // A null parameter leaves the key out of the map instead of storing null.
        if (operateParam != null) {
            map.put("operate_param", operateParam);
        }
        AppFactory.instance().triggerEvent(context, EVENT_DATA_ANALYTICS, map);
    }
}
