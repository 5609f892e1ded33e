/*
 * Base class for container components. It keeps the Context and ComponentEntry handed in by
 * attach, answers typed property reads from the entry's property map, and turns page requests into
 * Android intents. Subclasses override getPage and getFragment to name their pages. goPage and
 * goPageForResult both reach getPage through pageIntent and start the intent it returns; when
 * there is none, they log it and do nothing. Events arrive through dispatchEvent, which finds a
 * public handler method by name through reflection. The lifecycle, login, logout and network hooks
 * are empty so that subclasses can override them.
 */
package com.nd.smartcan.appfactory.component;

import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * A component that the container creates from G_app_announce. The container hands it its entry
 * (id and properties), then calls onInit, afterInit and afterInitByAsyn; it opens the
 * component's pages through goPage / getPage and sends it the events that it registered for.
 */
public abstract class ComponentBase {

    /**
     * Null until attach runs; getId and every property reader handle that case and fall back to
     * null or the default.
     */
    private ComponentEntry entry;
    private Context context;

    /** Called by the container once, before onInit. */
    public final void attach(Context context, ComponentEntry entry) {
        this.context = context;
        this.entry = entry;
    }

    public void onInit() {
    }

    public void afterInit() {
    }

    public void afterInitByAsyn() {
    }

    public void onDestroy() {
    }

    public void loginInEvent(MapScriptable data) {
    }

    public void logOutEvent(MapScriptable data) {
    }

    /** Called when the device's network changes; components that care override it. */
    public void onNetWorkChange(MapScriptable data) {
    }

    public String getId() {
        // Null before attach; after it, the entry's namespace and name joined by a dot.
        return entry == null ? null : entry.getId();
    }

    public ComponentEntry getComponentEntry() {
        return entry;
    }

    public IConfigBean getComponentConfigBean() {
        // The entry itself is the config bean, since ComponentEntry implements IConfigBean.
        return entry;
    }

    public Context getContext() {
        return context;
    }

    public String getProperty(String key) {
        return getProperty(key, null);
    }

    public String getProperty(String key, String defaultValue) {
        Map<String, Object> properties = entry == null ? null : entry.getProperties();
        Object value = properties == null ? null : properties.get(key);
        // Non-string values are turned into text, so an Integer property 3 reads as "3"; a missing
        // key or a null value gives the default.
        return value == null ? defaultValue : String.valueOf(value);
    }

    public boolean getPropertyBool(String key, boolean defaultValue) {
        String value = getProperty(key);
        // An empty or missing value gives the default; otherwise only "true", in any case, is
        // true, so "yes" or "1" read as false.
        return value == null || value.isEmpty() ? defaultValue : Boolean.parseBoolean(value);
    }

    public int getPropertyInt(String key, int defaultValue) {
        try {
            // A missing key passes null to parseInt, which throws NumberFormatException just as
            // "abc" does, so both give the default; "12" gives 12.
            return Integer.parseInt(getProperty(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public ProtocolConstant.ENV_TYPE getEnvironment() {
        // Read from the container on each call, not cached per component.
        return AppFactory.instance().getEnvironmentType();
    }

    /** The page that an address names, or null when this component has none of that name. */
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    /** The page of that address shown as a fragment, or null when this component has none. */
    public android.support.v4.app.Fragment getFragment(Context context, PageUri pageUri) {
        return null;
    }

    /** Opens the page that getPage answers, with its parameters as extras. */
    public void goPage(Context context, PageUri pageUri) {
        // Subclasses may override goPage; startPage keeps this default behaviour reachable for
        // them.
        startPage(context, pageUri);
    }

    /** What goPage does here, for a subclass whose parent's goPage opens its pages otherwise. */
    protected final void startPage(Context context, PageUri pageUri) {
        Intent intent = pageIntent(context, pageUri);
        if (intent != null) {
            // Starting from a non-Activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK, or Android refuses to start the activity.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // The intent is built with the listener's activity and started from it, so the result
        // returns to that activity under the listener's request code.
        Intent intent = pageIntent(callBackListener.getActivityContext(), pageUri);
        if (intent != null) {
            callBackListener.getActivityContext().startActivityForResult(intent, callBackListener.getRequestCode());
        }
    }

    private Intent pageIntent(Context context, PageUri pageUri) {
        // Both ways of opening a page resolve it here through the overridable getPage; a null page
        // is logged with the page name and component id, and nothing is started.
        PageWrapper page = getPage(context, pageUri);
        if (page == null) {
            Logger.w(getClass(), "no page " + pageUri.getPageName() + " in " + getId());
            return null;
        }
        return page.toIntent(context);
    }

    /**
     * Takes an event that this component registered for under the handler name: calls its public
     * method of that name that takes (Context, MapScriptable), and answers what it returns.
     */
    protected MapScriptable receiveEvent(Context context, String handlerName, MapScriptable data) {
        try {
            // getMethod finds only public methods, inherited ones included, whose parameters are
            // exactly (Context, MapScriptable).
            Method method = getClass().getMethod(handlerName, Context.class, MapScriptable.class);
            Object result = method.invoke(this, context, data);
            // A handler that returns void or any other type gives the caller null.
            return result instanceof MapScriptable ? (MapScriptable) result : null;
        } catch (NoSuchMethodException e) {
            Logger.w(getClass(), "no handler " + handlerName + " in " + getId());
            return null;
        } catch (ReflectiveOperationException e) {
            // This also catches InvocationTargetException, so an exception thrown inside the
            // handler is logged here and the event answers null.
            Logger.e(getClass().getSimpleName(), "handler " + handlerName + " failed", e);
            return null;
        }
    }

    /** The container's way in to {@link #receiveEvent}. */
    public final MapScriptable dispatchEvent(Context context, String handlerName, MapScriptable data) {
        // Final so that the container always goes through receiveEvent, which subclasses may
        // override.
        return receiveEvent(context, handlerName, data);
    }
}
