/*
 * Registers component handlers under event names and fires events, either with no result or by
 * collecting the handlers' results.
 */
package com.nd.smartcan.appfactory;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/** The container's events. */
public interface IApfEvent {
    void registerEvent(Context context, String eventName, String componentId, String handlerName, boolean sync);

    void triggerEvent(Context context, String eventName, MapScriptable param);

    /**
     * Unlike triggerEvent, this returns the results to the caller as an array.
     */
    MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable param);
}
