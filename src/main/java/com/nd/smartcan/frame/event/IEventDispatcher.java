/*
 * Interface that passes on an event, named by a string and carrying a map of parameters, along
 * with the caller's context.
 */
package com.nd.smartcan.frame.event;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Where a page's events go: to the handlers registered for them.
 */
public interface IEventDispatcher {
    void triggerEvent(Context context, String eventName, MapScriptable param);
}
