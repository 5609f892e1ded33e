/*
 * Sends analytics events through EntMobClickAgentUtil for activity screens and actions. Each
 * method puts user id, activity id, app version, client IP or a timestamp into a fresh map and
 * triggers one named event. resumeActivity and pauseActivity are meant to be called as a pair from
 * a page's onResume and onPause.
 */
package com.nd.sdf.activityui.utils;

import android.content.Context;

import com.nd.ent.EntMobClickAgentUtil;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.activity.MainListActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActMobClickAgentUtil {

    public static void goToActivity(MainListActivity activity) {
        // ConcurrentHashMap rejects null values, so a null version, IP or activity id makes put
        // throw NullPointerException before any event is sent.
        Map<String, String> map = new ConcurrentHashMap<>();
        // Entry time keeps only the time of day in the device's default locale, with no date.
        SimpleDateFormat spf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

        map.put("user_id", String.valueOf(ActUICfg.getUid()));
        map.put("version", ActUICfg.getAppVersion(activity));
        map.put("enter_time", spf.format(Calendar.getInstance().getTime()));

        EntMobClickAgentUtil.triggerEventValue(activity, "ACT_BuriedPoint_enter_activity", map);

        // Entering the list also reports the client IP as a separate event.
        clickAgentIP(activity, "ACT_BuriedPoint_skim_act_activity");
    }

    /**
     * 上报用户IP
     *
     * @param context      所在容器的上下文
     * @param buriedEvent  事件ID
     */
    public static void clickAgentIP(Context context, String buriedEvent) {
        Map<String, String> ipMap = new ConcurrentHashMap<>();
        ipMap.put("ip", ActUICfg.getHostIP());
        EntMobClickAgentUtil.triggerEventValue(context, buriedEvent, ipMap);
    }

    /**
     * 发布活动
     *
     */
    public static void issueActivity(Context context) {

        // Two-digit year, unlike seeActivity, which uses four.
        SimpleDateFormat spf = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.getDefault());
        Map<String, String> map = new ConcurrentHashMap<String, String>();

        map.put("user_id", String.valueOf(ActUICfg.getUid()));
        map.put("issue_time", spf.format(Calendar.getInstance().getTime()));

        EntMobClickAgentUtil.triggerEventValue(context, "ACT_BuriedPoint_publish_activity", map);

    }

    /**
     * 报名活动
     *
     */
    public static void postApply(long uid, String actId, Context context) {
        Map<String, String> actMapStore = new ConcurrentHashMap<>();
        actMapStore.put("user_id", String.valueOf(uid));
        actMapStore.put("activity_id", actId);
        actMapStore.put("version", ActUICfg.getAppVersion(context));

        SimpleDateFormat spf = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.getDefault());
        actMapStore.put("apply_time", spf.format(Calendar.getInstance().getTime()));

        EntMobClickAgentUtil.triggerEventValue(context, "ACT_BuriedPoint_join_activity_people", actMapStore);
    }

    /**
     * 浏览活动
     *
     */
    public static void seeActivity(String activityId, Context context) {

        Map<String, String> map = new ConcurrentHashMap<>();
        map.put("activity_id", activityId);
        map.put("user_id", String.valueOf(ActUICfg.getUid()));
        map.put("version", ActUICfg.getAppVersion(context));

        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        map.put("see_time", spf.format(Calendar.getInstance().getTime()));

        EntMobClickAgentUtil.triggerEventValue(context, "ACT_BuriedPoint_see_activity_people", map);

    }

    /**
     * 用于页面onResume行为
     *
     * @param name    页面名称
     */
    public static void resumeActivity(Context context, String name) {
        // The generic resume event comes first, then the page-start event named by name.
        EntMobClickAgentUtil.triggerEvent(context, "onResume", "");
        EntMobClickAgentUtil.triggerEvent(context, "onPageStart", name);
    }

    /**
     * 用于页面onPause行为
     *
     * @param name    页面名称
     */
    public static void pauseActivity(Context context, String name) {
        // Mirrors resumeActivity, with onPause followed by the page-end event.
        EntMobClickAgentUtil.triggerEvent(context, "onPause", "");
        EntMobClickAgentUtil.triggerEvent(context, "onPageEnd", name);
    }
}
