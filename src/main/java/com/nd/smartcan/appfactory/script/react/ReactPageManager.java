/*
 * Handles react addresses: goPage, goPageForResult and getPage pass the component, page name and
 * full address to ReactContainActivity under the same three names, the first two through an intent
 * and getPage as a PageWrapper. Event, registration and lifecycle calls change no state, and the
 * query calls answer false or an empty array.
 */
package com.nd.smartcan.appfactory.script.react;

import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import org.json.JSONObject;

import java.util.List;

/**
 * The pages of the react:// protocol (react://&lt;component&gt;/&lt;page&gt;): each opens in a
 * ReactContainActivity, told the component, the page and the address.
 */
public class ReactPageManager implements IResourceProtocol {

    /**
     * goPage and goPageForResult share this builder so both send the same three extras, under the
     * keys that getPage also sets.
     */
    private static Intent pageIntent(Context context, PageUri page) {
        Intent intent = new Intent(context, ReactContainActivity.class);
        intent.putExtra("component_id", page.getPlugin());
        intent.putExtra("page_name", page.getPageName());
        intent.putExtra("protocol_url", page.getPageUrl());
        return intent;
    }

    @Override
    public void goPage(Context context, PageUri page) {
        Intent intent = pageIntent(context, page);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs NEW_TASK or Android throws; an activity context keeps the page in its caller's
        // task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // The wrapper already holds the address's decoded query parameters; the three keys set
        // next overwrite any query parameter of the same name.
        PageWrapper page = new PageWrapper(ReactContainActivity.class.getName(), pageUri);
        page.setParam("component_id", pageUri.getPlugin());
        page.setParam("page_name", pageUri.getPageName());
        page.setParam("protocol_url", pageUri.getPageUrl());
        return page;
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener iCallBackListener) {
        // Started from the listener's activity so the result returns there under the listener's
        // request code; no NEW_TASK flag is added on this path.
        iCallBackListener.getActivityContext().startActivityForResult(
                pageIntent(iCallBackListener.getActivityContext(), page), iCallBackListener.getRequestCode());
    }

    /** React pages hear the container's events through their own script, not through this protocol. */
    @Override
    public void triggerEvent(Context context, String eventName, MapScriptable mapScriptable) {
    }

    @Override
    public void triggerEventAsync(Context context, String eventName, MapScriptable mapScriptable) {
    }

    @Override
    public MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable mapScriptable) {
        // A new empty array rather than null, so callers can loop over it without a check.
        return new MapScriptable[0];
    }

    /** React apps are light apps (LightAppFactory), not components: there is no list to keep here. */
    @Override
    public void initialize(List<ComponentEntry> componentEntries, JSONObject configJsonObject) {
    }

    @Override
    public void afterBuild(List<ComponentEntry> componentEntries) {
    }

    @Override
    public boolean registerComponent(String componentId, ComponentBase component) {
        // Nothing is stored, so haveRegister also answers false for any id.
        return false;
    }

    @Override
    public boolean haveRegister(String comId) {
        return false;
    }

    /** React pages register no handlers of their own: their script listens in the page. */
    @Override
    public void registerEvent(Context context, String eventName, String functionName, String callbackName) {
    }

    @Override
    public void registerEvent(Context context, String eventName, String functionName, String callbackName,
                              boolean isToClearEvents) {
    }

    /** Each page ends its React instance with its screen. */
    @Override
    public void onDestroy() {
    }
}
