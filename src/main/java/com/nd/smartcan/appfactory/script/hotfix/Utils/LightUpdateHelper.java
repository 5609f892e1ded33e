/*
 * Counts open pages per light app, keyed by type and component id, in one static map shared under
 * the class lock. Pages pair onCreate and onDestroy around their life; onResume, called between
 * them, reloads the page with its wanted bundle only while its app is counted.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.script.hotfix.ILightAppUpdate;

import java.util.HashMap;
import java.util.Map;

/**
 * Which light apps run (how many pages of each); a running page that comes to the front runs the
 * bundle it should run.
 */
public final class LightUpdateHelper {

    /**
     * A key is present only while its count is at least 1; onDestroy removes the key rather than
     * storing 0.
     */
    private static final Map<String, Integer> RUNNING = new HashMap<String, Integer>();

    private LightUpdateHelper() {
    }

    /**
     * Type 2 and id "demo" give "2:demo", so one id under two types is counted apart.
     */
    private static String key(String componentId, int type) {
        return type + ":" + componentId;
    }

    public static synchronized void onCreate(String componentId, int type) {
        Integer pages = RUNNING.get(key(componentId, type));
        RUNNING.put(key(componentId, type), pages == null ? 1 : pages + 1);
    }

    /**
     * Reloads a running page where the bundle it runs is not the one it should run, or where it
     * runs none yet (the page then tells that its app has no bundle).
     */
    public static void onResume(Activity activity, ILightAppUpdate page, String componentId, int type) {
        synchronized (LightUpdateHelper.class) {
            if (!RUNNING.containsKey(key(componentId, type))) {
                return;
            }
        }
        String want = page.getWantLoadLightUrl();
        if (page.getCurrentLightUrl() == null || !TextUtils.equals(want, page.getCurrentLightUrl())) {
            page.reload(want);
        }
    }

    public static synchronized void onDestroy(String componentId, int type) {
        Integer pages = RUNNING.get(key(componentId, type));
        // An unmatched onDestroy on a missing key removes nothing, so a count never drops below
        // zero.
        if (pages == null || pages <= 1) {
            RUNNING.remove(key(componentId, type));
        } else {
            RUNNING.put(key(componentId, type), pages - 1);
        }
    }
}
