/*
 * Drives an app-wide 3D character through app factory events. showAI packs an optional tip, action
 * and button command into a MapScriptable and triggers the show event. hideAI triggers the dismiss
 * event with no payload. Both use the application context from AppContextUtils, so callers pass no
 * context.
 */
package com.nd.hy.android.elearning.specialtycourse.utils;

import android.text.TextUtils;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AIManager {

    public static void showAI(String action, String notice, String cmp) {
        MapScriptable mapScriptable = new MapScriptable<>();
        mapScriptable.put("mask", 1);
        if (!TextUtils.isEmpty(notice)) {
            mapScriptable.put("tips", notice);
        }
        if (!TextUtils.isEmpty(action)) {
            mapScriptable.put("character_action", action);
        }
        // A non-empty cmp becomes the onclick target of a single start-study button. Without cmp,
        // no buttons key is sent, and the character shows no button.
        if (!TextUtils.isEmpty(cmp)) {
            List<Map> buttons = new ArrayList<>();
            Map<String, String> button = new HashMap<>();
            button.put("text", AppContextUtils.getContext().getString(R.string.el_spec_start_study));
            button.put("onclick", cmp);
            buttons.add(button);

            mapScriptable.put("buttons", buttons);
        }

        AppFactory.instance().getIApfEvent()
                .triggerEvent(AppContextUtils.getContext(), "event_3d_character_show_action", mapScriptable.isEmpty() ? null : mapScriptable);

    }

    public static void hideAI() {
        AppFactory.instance().getIApfEvent()
                .triggerEvent(AppContextUtils.getContext(), "event_3d_character_trigger_dismiss", null);
    }
}
