/*
 * Static-only helper that raises an app-wide event through AppFactory, passing the clicked user's
 * uid under the key "uid" in a map that scripts can read.
 */
package com.torsavio.chatroom;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Tells the app what happens in a live chat room: a tap on a user's name (the event
 * "smart_live_chat_room_click_person", with the user's uid).
 */
public final class SmartLiveChatRoomEngine {

    public static final String EVENT_CLICK_PERSON = "smart_live_chat_room_click_person";

    /**
     * The private constructor prevents creating instances; every member is static.
     */
    private SmartLiveChatRoomEngine() {
    }

    public static void notifyClickPersonName(Context context, String uid) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("uid", uid);
        AppFactory.instance().triggerEvent(context, EVENT_CLICK_PERSON, param);
    }
}
