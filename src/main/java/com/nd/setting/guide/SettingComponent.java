/*
 * A container component. Its afterInit subscribes checkNewVersion to the main component's
 * version-check event, and its afterInitByAsyn starts AutoClearCacheService with a byte limit
 * taken from its properties. The answer to a version check sets or clears bit 1 of a process-wide
 * flag word, which other code reads through checkTabFlag and resets through clearTabFlag; setting
 * the bit also sends a broadcast. Sign-in and sign-out from the container are turned into
 * broadcasts.
 */
package com.nd.setting.guide;

import android.content.Context;
import android.content.Intent;

import com.nd.setting.ui.cachemanager.AutoClearCacheService;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.ui.activity.SettingsActivity;
import com.nd.ui.activity.VersionResumeActivity;
import com.nd.ui.bean.SettingConst;

/**
 * The settings component (com.nd.social.appsetting): its pages, the new-version badge flag, the
 * account events that the settings page follows, and the automatic cache clearing.
 */
public class SettingComponent extends ComponentBase {

    private static final String EVENT_CHECK_HAVE_NEW_VERSION = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version";
    private static final String HANDLER_CHECK_NEW_VERSION = "checkNewVersion";
    /** Cache size in MB above which the cache is cleared at start. */
    private static final String PROPERTY_AUTO_CLEAR_CACHE_SIZE = "autoClearCacheSize";
    private static final int DEFAULT_AUTO_CLEAR_CACHE_SIZE = 500;

    /**
     * Static bit flags, so they are shared by every caller and outlive any one instance.
     */
    private static volatile int sTabFlags;
    private static volatile int sNewTabNum;

    @Override
    public void afterInit() {
        // Registered in afterInit, which the container runs only after every component's onInit
        // has finished.
        AppFactory.instance().registerEvent(getContext(), EVENT_CHECK_HAVE_NEW_VERSION, getId(), HANDLER_CHECK_NEW_VERSION, true);
    }

    @Override
    public void afterInitByAsyn() {
        Intent intent = new Intent(getContext(), AutoClearCacheService.class);
        intent.putExtra("AUTO_CLEAR_CACHE_KEY", "ATUO_CLEAR_CACHE_TAG");
        intent.putExtra("MAX_CLEAR_CACHE_TRIGGER_VALUE",
                getPropertyInt(PROPERTY_AUTO_CLEAR_CACHE_SIZE, DEFAULT_AUTO_CLEAR_CACHE_SIZE) * 1024L * 1024L);
        // Runs on a container pool thread, because the container calls afterInitByAsyn there.
        getContext().startService(intent);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if ("appsetting".equals(pageUri.getPageName())) {
            return new PageWrapper(SettingsActivity.class.getName(), pageUri);
        }
        if ("historyVersion".equals(pageUri.getPageName())) {
            return new PageWrapper(VersionResumeActivity.class.getName(), pageUri);
        }
        return null;
    }

    /** The main component's answer to a version check: {"have_new_version": true|false}. */
    public MapScriptable checkNewVersion(Context context, MapScriptable data) {
        // Only a Boolean TRUE sets the flag; null data, a missing key or any other value, even the
        // string "true", clears it.
        if (data != null && Boolean.TRUE.equals(data.get("have_new_version"))) {
            sTabFlags |= 1;
            // The broadcast goes out on every positive answer, even when the flag was already set.
            getContext().sendBroadcast(new Intent("com.nd.ui.broadcast.newversion"));
        } else {
            sTabFlags &= ~1;
        }
        return null;
    }

    @Override
    public void loginInEvent(MapScriptable data) {
        // The container calls this for every component when the sign-in event is triggered.
        getContext().sendBroadcast(new Intent(SettingConst.EVENT_USER_LOGIN));
    }

    @Override
    public void logOutEvent(MapScriptable data) {
        getContext().sendBroadcast(new Intent(SettingConst.EVENT_USER_LOGOUT));
    }

    /** Flag 1: a new version is waiting; flag 2: a new tab configuration. */
    public static boolean checkTabFlag(int flag) {
        // Several bits can be tested at once: flag 3 is true when either bit is set.
        return (sTabFlags & flag) != 0;
    }

    public static void clearTabFlag(Context context, int flag) {
        sTabFlags &= ~flag;
    }

    public static int getNewTabNum() {
        return sNewTabNum;
    }
}
