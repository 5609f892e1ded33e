package com.nd.smartcan.appfactory;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/** The container's events. */
public interface IApfEvent {
    void triggerEvent(Context context, String eventName, MapScriptable param);

    MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable param);
}
