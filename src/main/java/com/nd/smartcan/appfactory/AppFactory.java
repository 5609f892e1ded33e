/*
 * Holds the app's components in one process-wide instance, and init must run before anything else.
 * init destroys whatever an earlier init made, reads the routes, page attributes, pages and
 * environment, and turns each native entry of the announce list into a ComponentEntry. It then
 * creates the components by reflection, sets up the HTML and react page managers, and runs onInit,
 * then afterInit, then afterBuild, then afterInitByAsyn on a pool. Page calls route the address
 * and hand it to a component or a protocol manager. Events go to the handlers in the events map,
 * and the sign-in and sign-out events also set the signedIn flag that goPage checks.
 */
package com.nd.smartcan.appfactory;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.IApfActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.DataCenter;
import com.nd.smartcan.appfactory.html.HtmlPageManager;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.js.IJsModule;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The component container. It creates the components that G_app_announce names, hands them their
 * properties and calls their life-cycle; opens pages by address ({@code cmp://} pages through their
 * component, {@code local://} and web pages through the HTML page manager) after G_app_routes has
 * mapped old addresses to new ones; and dispatches events to the handlers that components register.
 */
public final class AppFactory implements IApfPage, IApfEvent, IApfApplication, IApfComponent, IConfigManager, IApfJs, com.nd.smartcan.frame.event.IEventDispatcher {

    private static final String TAG = "AppFactory";
    /** The app's settings: the environment that getEnvironment answers. */
    public static final String CONFIG_PATH = "app_factory/app/config.json";
    /**
     * Triggering either event updates signedIn and reaches every component's loginInEvent or
     * logOutEvent.
     */
    public static final String EVENT_LOGIN = "uc_on_login_success";
    public static final String EVENT_LOGOUT = "uc_on_logout";
    /**
     * Where goPage sends a guest who opens a page whose _allow_guest attribute is "false".
     */
    public static final String LOGIN_PAGE = "cmp://com.nd.sdp.uc_component/login";

    private static final AppFactory INSTANCE = new AppFactory();

    private Application application;
    private AppFactoryConfig config;
    /**
     * Keyed by "namespace.name"; insertion order is the announce order, and every life-cycle loop
     * follows it.
     */
    private final Map<String, ComponentEntry> entries = new LinkedHashMap<String, ComponentEntry>();
    /**
     * Holds only entries whose class could be created. An entry without one stays in entries, so
     * its config is still answered while componentExist returns false.
     */
    private final Map<String, ComponentBase> components = new LinkedHashMap<String, ComponentBase>();
    /**
     * Maps a protocol name to a page manager; cmp addresses are never looked up here but go to
     * components.
     */
    private final Map<String, IResourceProtocol> protocols = new LinkedHashMap<String, IResourceProtocol>();
    private IResourceProtocol htmlPages;
    /**
     * Maps an event name to {componentId, handlerName} pairs in registration order; guarded by
     * this object's lock.
     */
    private final Map<String, List<String[]>> events = new LinkedHashMap<String, List<String[]>>();
    /**
     * These are empty maps until init, so lookups made before it find nothing instead of failing.
     */
    private Map<String, Object> routes = Collections.emptyMap();
    private Map<String, Object> pageAttributes = Collections.emptyMap();
    private Map<String, Object> pages = Collections.emptyMap();
    private Map<String, Object> environment = Collections.emptyMap();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final DataCenter dataCenter = new DataCenter();
    /**
     * Volatile because an event may set it on one thread while goPage reads it on another.
     */
    private volatile boolean signedIn;

    private AppFactory() {
    }

    public static AppFactory instance() {
        return INSTANCE;
    }

    /** Starts the container with the generated config of the device's language. */
    public synchronized void init(Application application) {
        // Only a "zh" device language selects zhCN; any other, e.g. "ja", selects en.
        String lang = Locale.getDefault().getLanguage().equals("zh") ? "zhCN" : "en";
        init(application, new AppFactoryConfig(lang));
    }

    /**
     * Synchronized, like the other init and registerEvent, so two starts cannot interleave. A
     * second call first tears down the earlier components and clears the maps, then builds
     * everything again from the new config.
     */
    @SuppressWarnings("unchecked")
    public synchronized void init(Application application, AppFactoryConfig config) {
        onDestroy();
        this.application = application;
        this.config = config;
        routes = config.getRoutes();
        pageAttributes = config.getPageAttributes();
        pages = config.getPages();
        environment = readEnvironment(application);
        // A new start treats the user as a guest until the sign-in event arrives.
        signedIn = false;

        Map<String, Object> componentsConfig = config.getComponentsConfig();
        Object natives = config.getAnnounce().get("native");
        // A missing or non-list native value gives an empty loop, so no component is created.
        for (Object item : natives instanceof List ? (List<Object>) natives : Collections.emptyList()) {
            Map<String, Object> entry = (Map<String, Object>) item;
            Map<String, Object> cmp = (Map<String, Object>) entry.get("component");
            // Example: namespace "com.nd.sdp" and name "uc_component" give the id
            // "com.nd.sdp.uc_component".
            String id = cmp.get("namespace") + "." + cmp.get("name");
            Object cmpConfig = componentsConfig.get(id);
            Map<String, Object> properties = cmpConfig instanceof Map
                    ? (Map<String, Object>) ((Map<String, Object>) cmpConfig).get("properties") : null;
            // Without a properties map a new one is used, so the overrides below still have a
            // place to go; where the config has a map, the overrides are written into that same
            // map.
            properties = properties == null ? new LinkedHashMap<String, Object>() : properties;
            // a setting "<component id>.<property>" (a run's, StandInServer.pointAppAt) gives the property over the config's
            for (String setting : System.getProperties().stringPropertyNames()) {
                if (setting.startsWith(id + ".")) {
                    // Example: the setting com.nd.social.appsetting.autoClearCacheSize with value
                    // 100 puts the key autoClearCacheSize with the string "100" into that
                    // component's properties.
                    properties.put(setting.substring(id.length() + 1), System.getProperty(setting));
                }
            }
            // A repeated id replaces the earlier entry but keeps that entry's first position in
            // the order.
            entries.put(id, new ComponentEntry((String) cmp.get("namespace"), (String) cmp.get("name"),
                    (String) entry.get("android"), (String) entry.get("type"), properties));
        }
        for (ComponentEntry entry : entries.values()) {
            ComponentBase component = create(entry);
            if (component != null) {
                components.put(entry.getId(), component);
            }
        }
        List<ComponentEntry> entryList = new ArrayList<ComponentEntry>(entries.values());
        // The HTML manager is initialized with every entry, including those whose class was not
        // created, and then serves the local, http and https protocols.
        htmlPages = new HtmlPageManager(config);
        htmlPages.initialize(entryList, null);
        for (String protocol : new String[]{"local", "http", "https"}) {
            protocols.put(protocol, htmlPages);
        }
        protocols.put("react", new com.nd.smartcan.appfactory.script.react.ReactPageManager());
        // Every component's onInit finishes before any afterInit starts, so afterInit may rely on
        // all other components being initialized; afterBuild runs after all afterInit calls.
        for (ComponentBase component : components.values()) {
            call(component, "onInit");
        }
        for (ComponentBase component : components.values()) {
            call(component, "afterInit");
        }
        htmlPages.afterBuild(entryList);
        // afterInitByAsyn runs on the cached pool, one task per component and possibly at the same
        // time; init returns without waiting for them.
        for (final ComponentBase component : components.values()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    call(component, "afterInitByAsyn");
                }
            });
        }
    }

    private ComponentBase create(ComponentEntry entry) {
        String className = entry.getClassName();
        // With a null or empty class name the entry is kept, but no component is created.
        if (className == null || className.isEmpty()) {
            return null;
        }
        try {
            // The class needs an accessible no-argument constructor; attach hands it the
            // application and its entry before any life-cycle call.
            ComponentBase component = (ComponentBase) Class.forName(className).newInstance();
            component.attach(application, entry);
            return component;
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            Log.i(TAG, "component " + entry.getId() + " not in this build: " + className);
        } catch (Exception e) {
            Log.e(TAG, "component " + entry.getId() + " not created", e);
        }
        return null;
    }

    /**
     * Runs one life-cycle step by name; any name other than onInit or afterInit runs
     * afterInitByAsyn. A RuntimeException is logged so the remaining components still run; errors
     * are not caught.
     */
    private void call(ComponentBase component, String step) {
        try {
            if ("onInit".equals(step)) {
                component.onInit();
            } else if ("afterInit".equals(step)) {
                component.afterInit();
            } else {
                component.afterInitByAsyn();
            }
        } catch (RuntimeException e) {
            Log.e(TAG, step + " of " + component.getId() + " failed", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> readEnvironment(Context context) {
        // A missing file gives an empty environment; JSON that cannot be parsed is logged and also
        // gives an empty one.
        String json = JsonFileUtils.getJosnFromFile(context, CONFIG_PATH);
        if (json == null) {
            return Collections.emptyMap();
        }
        try {
            return (Map<String, Object>) toJava(new JSONObject(json));
        } catch (org.json.JSONException e) {
            Log.w(TAG, CONFIG_PATH + " unreadable: " + e.getMessage());
            return Collections.emptyMap();
        }
    }

    /**
     * Turns parsed JSON into plain Java values, recursively: objects become LinkedHashMaps in key
     * order, arrays become ArrayLists, and numbers, strings, booleans and JSONObject.NULL pass
     * through unchanged. Example: {"env":8,"tags":["a"]} becomes a map with env 8 and tags ["a"].
     */
    private static Object toJava(Object json) throws org.json.JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        return json;
    }

    /**
     * Destroys the components in creation order, then the HTML manager, then empties the
     * component, entry, protocol and event maps; the routes, pages, environment and config stay
     * until the next init.
     */
    public void onDestroy() {
        for (ComponentBase component : components.values()) {
            component.onDestroy();
        }
        if (htmlPages != null) {
            htmlPages.onDestroy();
        }
        components.clear();
        entries.clear();
        protocols.clear();
        events.clear();
    }

    // ---- components ----

    public ComponentBase getComponent(String componentId) {
        return components.get(componentId);
    }

    /** The component of the id, or null where the app has none. */
    public ComponentBase getLazyComponentBase(String componentId) {
        // Reads the same map as getComponent; nothing is created on demand.
        return components.get(componentId);
    }

    @Override
    public boolean componentExist(String componentId) {
        return components.containsKey(componentId);
    }

    public IApfComponent getIApfComponent() {
        return this;
    }

    public IConfigManager getConfigManager() {
        return this;
    }

    @Override
    public IConfigBean getComponentConfigBean(String componentId) {
        // Both lookups answer the ComponentEntry itself, for created and uncreated components
        // alike, and null for an unknown id.
        return entries.get(componentId);
    }

    @Override
    public IConfigBean getServiceBean(String componentId) {
        return entries.get(componentId);
    }

    public List<ComponentEntry> getComponentEntries() {
        // Returns a copy in announce order, so callers cannot change the container's map.
        return new ArrayList<ComponentEntry>(entries.values());
    }

    // ---- pages ----

    /** The address that G_app_routes maps this one to, with its query kept; else the address. */
    public String route(String pageUrl) {
        if (pageUrl == null) {
            return null;
        }
        // An exact match wins, query and all.
        Object target = routes.get(pageUrl);
        if (target != null) {
            return (String) target;
        }
        int query = pageUrl.indexOf('?');
        // An address that starts with "?" is not split.
        if (query > 0 && routes.get(pageUrl.substring(0, query)) != null) {
            String base = (String) routes.get(pageUrl.substring(0, query));
            return base + (base.contains("?") ? "&" : "?") + pageUrl.substring(query + 1);
        }
        return pageUrl;
    }

    /** The page's attribute in G_app_page_attributes, e.g. "_allow_guest", or null. */
    @SuppressWarnings("unchecked")
    public String getPageAttribute(PageUri uri, String attribute) {
        // The attribute is nested as plugin, then page name, then attribute name. Any level that
        // is not a map gives null, and a found value is turned into a string, so a boolean false
        // reads as "false".
        Object component = pageAttributes.get(uri.getPlugin());
        Object page = component instanceof Map ? ((Map<String, Object>) component).get(uri.getPageName()) : null;
        Object value = page instanceof Map ? ((Map<String, Object>) page).get(attribute) : null;
        return value == null ? null : String.valueOf(value);
    }

    /** A page of G_*_pages_pages, by its key ("tab", or a page address). */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getPageConfig(String key) {
        Object page = pages.get(key);
        // A missing key or a value that is not a map gives null.
        return page instanceof Map ? (Map<String, Object>) page : null;
    }

    public IApfPage getIApfPage() {
        return this;
    }

    @Override
    public void goPage(Context context, String pageUrl) {
        // The address is routed before the guest check, so the attribute of the target page is the
        // one that applies.
        PageUri uri = new PageUri(route(pageUrl));
        // Only the exact value "false" turns a guest away; a page with no attribute stays open to
        // guests. The requested address is not passed on to the login page.
        if (!signedIn && "false".equals(getPageAttribute(uri, "_allow_guest"))) {
            Log.i(TAG, uri + " needs a signed-in user: opening the login page");
            uri = new PageUri(LOGIN_PAGE);
        }
        // cmp addresses go to the component named by the plugin part; a missing component is only
        // logged.
        if ("cmp".equals(uri.getProtocol())) {
            ComponentBase component = components.get(uri.getPlugin());
            if (component == null) {
                Log.w(TAG, "no component " + uri.getPlugin() + " for " + uri);
                return;
            }
            component.goPage(context, uri);
        } else if (protocols.containsKey(uri.getProtocol())) {
            // Other protocols go to their registered manager: local, http and https to the HTML
            // manager, react to the react manager.
            protocols.get(uri.getProtocol()).goPage(context, uri);
        } else {
            Log.w(TAG, "no handler for " + uri);
        }
    }

    @Override
    public PageWrapper getPage(Context context, String pageUrl) {
        // Routed like goPage but with no guest check; an unknown component or protocol gives null.
        PageUri uri = new PageUri(route(pageUrl));
        if ("cmp".equals(uri.getProtocol())) {
            ComponentBase component = components.get(uri.getPlugin());
            return component == null ? null : component.getPage(context, uri);
        }
        IResourceProtocol protocol = protocols.get(uri.getProtocol());
        return protocol == null ? null : protocol.getPage(context, uri);
    }

    @Override
    public android.support.v4.app.Fragment getFragment(Context context, PageUri pageUri) {
        PageUri uri = new PageUri(route(pageUri.getPageUrl()));
        // Only a cmp address with a created component yields a fragment; anything else gives null.
        ComponentBase component = components.get(uri.getPlugin());
        return "cmp".equals(uri.getProtocol()) && component != null ? component.getFragment(context, uri) : null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        PageUri uri = new PageUri(route(pageUri.getPageUrl()));
        ComponentBase component = components.get(uri.getPlugin());
        // Same dispatch as goPage without the guest check; an unhandled address is only logged,
        // and the listener is not called here.
        if ("cmp".equals(uri.getProtocol()) && component != null) {
            component.goPageForResult(uri, callBackListener);
        } else if (protocols.containsKey(uri.getProtocol())) {
            protocols.get(uri.getProtocol()).goPageForResult(uri, callBackListener);
        } else {
            Log.w(TAG, "no handler for " + uri);
        }
    }

    /**
     * Opens a page for a result through the caller, which starts the page's intent itself; a page
     * that only its component opens for a result (no page of its own) opens from the caller's activity.
     */
    @Override
    public void goPageForResult(PageUri pageUri, final IApfActivity apfActivity) {
        PageWrapper page = getPage(apfActivity.getContext(), pageUri.getPageUrl());
        // Without a page, an Activity context falls back to the listener path with the caller's
        // request code; any other context only logs.
        if (page == null && apfActivity.getContext() instanceof android.app.Activity) {
            goPageForResult(pageUri, new ICallBackListener() {
                public int getRequestCode() {
                    return apfActivity.getRequestCode();
                }

                public android.app.Activity getActivityContext() {
                    return (android.app.Activity) apfActivity.getContext();
                }
            });
            return;
        }
        if (page == null) {
            Log.w(TAG, "no page for " + pageUri);
            return;
        }
        // The caller starts the intent itself, so the result comes back to its own activity.
        apfActivity.startActivityForResult(page.toIntent(apfActivity.getContext()));
    }

    // ---- events ----

    public IApfEvent getIApfEvent() {
        return this;
    }

    /**
     * Registers the component's handler for an event; a handler registered twice for the same
     * event is kept once.
     */
    public void registerEvent(Context context, String eventName, String componentId, String handlerName) {
        // Same as the five-argument form with sync false.
        registerEvent(context, eventName, componentId, handlerName, false);
    }

    public synchronized void registerEvent(Context context, String eventName, String componentId,
                                           String handlerName, boolean sync) {
        List<String[]> handlers = events.get(eventName);
        if (handlers == null) {
            handlers = new ArrayList<String[]>();
            events.put(eventName, handlers);
        }
        // A pair already present for this event returns early, so each handler is called once per
        // trigger.
        for (String[] h : handlers) {
            if (h[0].equals(componentId) && h[1].equals(handlerName)) {
                return;
            }
        }
        handlers.add(new String[]{componentId, handlerName});
    }

    @Override
    public void triggerEvent(Context context, String eventName, MapScriptable param) {
        // Always dispatched synchronously on the calling thread; the handlers' results are
        // dropped.
        triggerEventSync(context, eventName, param);
    }

    /**
     * Sends the event to each registered handler in order of registration, and answers what each
     * returned; the sign-in and sign-out events also reach every component's loginInEvent /
     * logOutEvent.
     */
    @Override
    public MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable param) {
        if (EVENT_LOGIN.equals(eventName) || EVENT_LOGOUT.equals(eventName)) {
            // signedIn changes before any handler runs, so the handlers and the component
            // callbacks see the new state; the component loop works on a copy of the values.
            signedIn = EVENT_LOGIN.equals(eventName);
            for (ComponentBase component : new ArrayList<ComponentBase>(components.values())) {
                if (signedIn) {
                    component.loginInEvent(param);
                } else {
                    component.logOutEvent(param);
                }
            }
        }
        List<String[]> handlers;
        // The handler list is copied under the lock, so a registration made while handlers run
        // takes effect from the next trigger on.
        synchronized (this) {
            handlers = events.containsKey(eventName)
                    ? new ArrayList<String[]>(events.get(eventName)) : new ArrayList<String[]>();
        }
        List<MapScriptable> results = new ArrayList<MapScriptable>();
        for (String[] h : handlers) {
            ComponentBase component = components.get(h[0]);
            // Handlers of components that were not created are skipped. Null answers are left out,
            // so the array can be shorter than the handler list, and empty when no handler
            // answers.
            if (component != null) {
                MapScriptable result = component.dispatchEvent(context, h[1], param);
                if (result != null) {
                    results.add(result);
                }
            }
        }
        // The HTML pages hear the event last, after every native handler; what they return is not
        // collected.
        if (htmlPages != null) {
            htmlPages.triggerEvent(context, eventName, param);
        }
        return results.toArray(new MapScriptable[0]);
    }

    /** Where pages send their events: the container, to the handlers registered for them. */
    public com.nd.smartcan.frame.event.IEventDispatcher getAppFactoryEventManger() {
        return this;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    // ---- application and environment ----

    @Override
    public Context getApplicationContext() {
        // Null before init.
        return application;
    }

    public IApfApplication getIApfApplication() {
        return this;
    }

    public AppFactoryConfig getConfig() {
        return config;
    }

    /** The app's folder on the SD card (in its files where there is no card), made where missing. */
    public String getAppRootSdCardDir(Context context) {
        java.io.File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir is null when shared storage is unavailable, so the app's internal
        // files folder is used instead; the result of mkdirs is not checked.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public DataCenter getDataCenter() {
        return dataCenter;
    }

    public String getEnvironment(String key) {
        return getEnvironment(key, null);
    }

    public String getEnvironment(String key, String defaultValue) {
        Object value = environment.get(key);
        // Values are turned into strings, so a number 8 in the config reads as "8"; a missing key
        // gives defaultValue.
        return value == null ? defaultValue : String.valueOf(value);
    }

    public Object getEnvironmentObject(String key) {
        return environment.get(key);
    }

    /**
     * The environment that the config's "env" code names (1 dev, 2 test, 5 pre-production, 8 and 9
     * production, the codes that the components read), UNKNOWN where it names none.
     */
    public ProtocolConstant.ENV_TYPE getEnvironmentType() {
        // The value is trimmed first. A missing env reads as "" and, like any unlisted code such
        // as "3", gives UNKNOWN. Example: env 8 in the config reads as "8" and gives FORMAL.
        switch (getEnvironment("env", "").trim()) {
            case "1":
                return ProtocolConstant.ENV_TYPE.DEV;
            case "2":
                return ProtocolConstant.ENV_TYPE.TEST;
            case "5":
                return ProtocolConstant.ENV_TYPE.PRE_FORMAL;
            case "8":
                return ProtocolConstant.ENV_TYPE.FORMAL;
            case "9":
                return ProtocolConstant.ENV_TYPE.FORMAL_B;
            default:
                return ProtocolConstant.ENV_TYPE.UNKNOWN;
        }
    }

    /** The app's language, as "zh-CN" or "en". */
    public String getAppLanguageType() {
        // Before init the config is null and the answer is zh-CN; only the language "en" gives en,
        // so the zhCN that init(Application) sets also gives zh-CN.
        return config != null && "en".equals(config.getLanguage()) ? "en" : "zh-CN";
    }

    // ---- script modules ----

    public IApfJs getIApfJs() {
        return this;
    }

    /** Adds a native module for the script pages. */
    @Override
    public void injectJsModule(IJsModule module) {
        // Modules go to the shared JsBridgeManager instance.
        com.nd.smartcan.appfactory.script.common.JsBridgeManager.getInstance().addJsModule(module);
    }
}
