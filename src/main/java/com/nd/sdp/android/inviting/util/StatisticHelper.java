/*
 * A one-value enum that sends analytics events through AppFactory. Each send method logs its
 * arguments and fills a MapScriptable with operate_name and, where it has one, operate_param. It
 * then triggers the same shared event name. The public constants are page and event names for
 * callers to pass in. Because only the map contents differ, whoever receives the event must tell
 * the three kinds apart by operate_name and operate_param.
 */
package com.nd.sdp.android.inviting.util;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

public enum StatisticHelper {
    /**
     * The only constant; the JVM creates it once, which makes it the single shared instance.
     */
    INSTANCE;

    private static final String TAG = StatisticHelper.class.getSimpleName();

    //APPFactory统计事件名称
    private static final String APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";

    //事件参数Key定义
    private static final String OPERATE_NAME = "operate_name";
    /**
     * Holds the page name or event name; sendLifeEvent leaves it out.
     */
    private static final String OPERATE_PARAM = "operate_param";

    //进入邀请页面埋点定义
    public static final String PAGE_SOCIAL_INVITING_PAGE_REVIEW_INDEX = "social_inviting_page_review_index";

    //点击“选择其他方式”埋点定义
    public static final String EVENT_SOCIAL_INVITING_EVENT_ON_FANGSHI_CLICKED = "social_inviting_event_on_fangshi_clicked";

    //点击“发送短信”埋点定义
    public static final String EVENT_SOCIAL_INVITING_EVENT_ON_DUANXING_CLICKED = "social_inviting_event_on_duanxing_clicked";

    //点击进入二维码埋点定义
    public static final String EVENT_SOCIAL_INVITING_EVENT_ON_TOCODE_CLICKED = "social_inviting_event_on_tocode_clicked";

    //进入二维码页面埋点定义
    public static final String PAGE_SOCIAL_INVITING_PAGE_REVIEW_TWOCODE = "social_inviting_page_review_twocode";

    StatisticHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 记录页面的生命周期.
     * @param context Context
     * @param operateName 参数名
     */
    public void sendLifeEvent(Context context, String operateName) {
        Logger.i(TAG, "sendLifeEvent,operateName值为：" + operateName);
        MapScriptable map = new MapScriptable<>();
        // Only operate_name is sent: sendLifeEvent(ctx, "x") produces {operate_name: "x"}.
        map.put(OPERATE_NAME, operateName);
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, map);
    }

    /**
     * 页面埋点(页面请用此api)
     * @param context Context
     * @param operateName 参数名
     * @param pageName 页面名称
     */
    public void sendPageEvent(Context context, String operateName, String pageName) {
        Logger.i(TAG, "sendLifeEvent,operateName值为：" + operateName + "；pageName值为" + pageName);
        MapScriptable map = new MapScriptable<>();
        map.put(OPERATE_NAME, operateName);
        // Produces {operate_name: operateName, operate_param: pageName}, with pageName such as
        // PAGE_SOCIAL_INVITING_PAGE_REVIEW_INDEX.
        map.put(OPERATE_PARAM, pageName);
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, map);
    }

    /**
     * 统计数据埋点
     * @param context Context
     * @param eventName 事件名称
     */
    public void sendCustomEvent(Context context, String eventName) {
        Logger.i(TAG, "sendCustomEvent,eventName值为：" + eventName);
        MapScriptable map = new MapScriptable<>();
        // operate_name is always "onEvent" here, so the event name travels in operate_param. For
        // example, EVENT_SOCIAL_INVITING_EVENT_ON_DUANXING_CLICKED produces {operate_name:
        // "onEvent", operate_param: "social_inviting_event_on_duanxing_clicked"}.
        map.put(OPERATE_NAME, "onEvent");
        map.put(OPERATE_PARAM, eventName);
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, map);
    }
}
