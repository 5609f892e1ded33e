/*
 * The contract a protocol handler fills in: opening pages in three ways, setup through initialize
 * and afterBuild, component registration, registering and triggering script events, and teardown.
 * ReactPageManager is one implementation, and most of its members are empty.
 */
package com.nd.smartcan.appfactory.vm;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONObject;

import java.util.List;

/**
 * A handler of one kind of page address (the part before "://"): it opens its pages and takes the
 * events sent to them.
 */
public interface IResourceProtocol {
    void goPage(Context context, PageUri page);

    /**
     * Answers the page as an activity class plus extras instead of starting it, which leaves the
     * start to the caller.
     */
    PageWrapper getPage(Context context, PageUri pageUri);

    void initialize(List<ComponentEntry> componentEntries, JSONObject configJsonObject);

    void afterBuild(List<ComponentEntry> componentEntries);

    void onDestroy();

    boolean registerComponent(String componentId, ComponentBase component);

    boolean haveRegister(String comId);

    void registerEvent(Context context, String eventName, String functionName, String callbackName);

    void registerEvent(Context context, String eventName, String functionName, String callbackName, boolean isToClearEvents);

    void triggerEvent(Context context, String eventName, MapScriptable mapScriptable);

    void triggerEventAsync(Context context, String eventName, MapScriptable mapScriptable);

    /**
     * Synchronous triggering answers an array of results; ReactPageManager answers an empty one.
     */
    MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable mapScriptable);

    void goPageForResult(PageUri page, ICallBackListener iCallBackListener);
}
