/*
 * Forwards a custom analytics event with its parameter map to EventAspect.statisticsEvent, then
 * logs the event id and parameters.
 */
package com.nd.android.censorsdk;

import android.content.Context;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import utils.EventAspect;

/**
 * utils for report event.
 *
 */
public class ReportEventManager {
    /**
     * Event id for reporting censor check results through sendCustomEvent.
     */
    public static final String EVENT_SOCIAL_CENSOR_CHECK_RESULT = "social_censor_check_result";
    public static final String TAG = ReportEventManager.class.getName();

    public ReportEventManager() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public static void sendCustomEvent(Context context, String id, Map paramsMap){
        EventAspect.statisticsEvent(context, id, paramsMap);
        Logger.i(TAG, "发送自定义事件id：" + id + "参数为：" + paramsMap);
    }
}
