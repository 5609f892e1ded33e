/*
 * Hosts a React Native app in an activity and bridges script to the page's native code. onCreate
 * reads the intent and hands a FrameLayout to layout. reload then tears down any running
 * ReactInstanceManager and starts a new one from the bundle file, or shows a message in that
 * FrameLayout instead. mReactInstanceManager is the state everything shares: lifecycle and back
 * handling forward to it only while it is non-null. Subclasses supply the modules, classes,
 * packages, view managers, context values and start values, which Bridge and reload read afresh
 * each time they run.
 */
package com.nd.android.react.wrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.react.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.ViewManager;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IEventDispatcher;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A page that runs a React app's bundle. The intent names the page's component ("component_id")
 * and address ("protocol_url"); reload runs a bundle file in a React root view that layout puts
 * on screen. Script reaches the page's native modules and classes through the module "NdBridge":
 * invoke(name, method, paramJson, success, fail) calls a JsMethod of the module or of a new object
 * of the class of that name; dispatchEvent(name, paramJson) hands an event to the page's event
 * dispatcher. Where there is no bundle, or React can't start, the page says so instead.
 */
public abstract class NdReactActivity extends Activity implements DefaultHardwareBackBtnHandler {

    /**
     * The intent's "component_id", also the app name that startReactApplication runs; null where
     * the intent lacks it.
     */
    protected String mComponentId;
    /**
     * The intent's "protocol_url"; null where the intent lacks it.
     */
    protected String mProtocolUrl;
    /**
     * The bundle path of the last reload, set even when that reload failed. While a manager is
     * running, it lets reload skip a repeat.
     */
    protected String mBundleFileKey;

    /**
     * Holds either the React root view or a message TextView; reload clears it first.
     */
    private FrameLayout mRoot;
    /**
     * Non-null only while a React instance is running. It is null before the first reload, after a
     * failed reload and after destroy, and every forward checks for that.
     */
    private ReactInstanceManager mReactInstanceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mComponentId = getIntent().getStringExtra("component_id");
        mProtocolUrl = getIntent().getStringExtra("protocol_url");
        // mRoot must exist before layout runs and before any reload, because reload adds views to
        // it.
        mRoot = new FrameLayout(this);
        layout(mRoot);
    }

    /** Puts the page's root view on screen. */
    public abstract void layout(ViewGroup viewRoot);

    /**
     * Asked for again on every invoke, and matched there by getEntryName.
     */
    public abstract List<IJsModule> getInjectObjects();

    /**
     * Asked for again on every invoke; a class found here gets a new object for each call.
     */
    public abstract Map<String, Class<? extends IJsNewInstance>> getInjectClasses();

    /** The values that native modules get from the page (NativeContext.getValue). */
    protected abstract Map<String, Object> getContextObjects();

    /**
     * Receives every dispatchEvent from script.
     */
    public abstract IEventDispatcher getForeignDispatch();

    /**
     * Read on each React start and added after the bridge package.
     */
    public abstract List<ReactPackage> getCustomReactPackage();

    /**
     * Read each time the bridge package is asked for view managers, giving one manager per
     * creator.
     */
    public abstract List<ReactViewManagerCreator> getViewManagerCreator();

    /** The values the React app starts with (its initial properties). */
    public abstract Map<String, Object> getExtendParam();

    public abstract boolean registerMenu(Map<String, String> params);

    public abstract boolean unRegisterMenu(String menuId);

    /** Runs the bundle file; force runs it again where it runs already. */
    public void reload(String bundleFile, boolean force) {
        // Skips only a repeat: the same path, not forced, with a manager still running. After a
        // failed start the manager is null, so the same path is tried again.
        if (!force && TextUtils.equals(bundleFile, mBundleFileKey) && mReactInstanceManager != null) {
            return;
        }
        // Stored before the checks, so the path of a missing bundle is still remembered.
        mBundleFileKey = bundleFile;
        // The old instance is destroyed and its view removed before anything new starts, so a
        // failed reload leaves only the message on screen.
        destroyReact();
        mRoot.removeAllViews();
        // An empty path, a missing file or a folder shows the no-bundle message with the component
        // id, and the manager stays null.
        if (TextUtils.isEmpty(bundleFile) || !new File(bundleFile).isFile()) {
            showMessage(getString(R.string.react_no_bundle, mComponentId));
            return;
        }
        try {
            // Runs the file as main module "index.android" with developer support off, starting
            // already resumed. BridgePackage goes in first, then the subclass's packages.
            ReactInstanceManager.Builder builder = ReactInstanceManager.builder().setApplication(getApplication())
                    .setJSBundleFile(bundleFile).setJSMainModuleName("index.android").setUseDeveloperSupport(false)
                    .setInitialLifecycleState(LifecycleState.RESUMED).addPackage(new BridgePackage());
            for (ReactPackage reactPackage : getCustomReactPackage()) {
                builder.addPackage(reactPackage);
            }
            mReactInstanceManager = builder.build();
            ReactRootView rootView = new ReactRootView(this);
            // The component id names the registered app to run, and the extend params become its
            // initial properties.
            rootView.startReactApplication(mReactInstanceManager, mComponentId, initialProperties());
            mRoot.addView(rootView);
        } catch (Throwable e) {
            Logger.w(NdReactActivity.class, "React did not start for " + mComponentId + ": " + android.util.Log.getStackTraceString(e));
            // Back presses and lifecycle calls then go to the activity rather than to React.
            mReactInstanceManager = null;
            // String.valueOf turns a missing exception message into "null" rather than failing.
            showMessage(getString(R.string.react_not_started, String.valueOf(e.getMessage())));
        }
    }

    private Bundle initialProperties() {
        Bundle props = new Bundle();
        // Every value goes in as a string: Integer 3 becomes "3", and null becomes "null".
        for (Map.Entry<String, Object> param : getExtendParam().entrySet()) {
            props.putString(param.getKey(), String.valueOf(param.getValue()));
        }
        return props;
    }

    private void showMessage(String message) {
        TextView text = new TextView(this);
        text.setText(message);
        mRoot.addView(text);
    }

    private void destroyReact() {
        // A second call finds null and does nothing, so reload and onDestroy may both call this.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onDestroy();
            mReactInstanceManager = null;
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls super rather than this class's onBackPressed, which would hand the press back to
        // React. React calls this method when script does not take the back press.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // React sees the back press first and calls invokeDefaultOnBackPressed if script lets it
        // through.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            invokeDefaultOnBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only a tracked, uncancelled back key-up counts, meaning one whose key-down this window
        // also saw. Returning true skips super.onKeyUp, so the press is handled once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            onBackPressed();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            // React pauses along with the activity.
            mReactInstanceManager.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            // Passes this activity both as the activity and as the back handler that React calls
            // back.
            mReactInstanceManager.onResume(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        // React is shut down before the activity's own teardown.
        destroyReact();
        super.onDestroy();
    }

    /** The page's native modules, classes and events as the module "NdBridge". */
    private final class BridgePackage implements ReactPackage {
        @Override
        public List<NativeModule> createNativeModules(ReactApplicationContext context) {
            // One Bridge per React context.
            return Collections.<NativeModule>singletonList(new Bridge(context));
        }

        @Override
        public List<Class<? extends JavaScriptModule>> createJSModules() {
            // No JavaScript modules are declared.
            return Collections.emptyList();
        }

        @Override
        public List<ViewManager> createViewManagers(ReactApplicationContext context) {
            // A new list on each call, in the creators' order.
            List<ViewManager> managers = new ArrayList<ViewManager>();
            for (ReactViewManagerCreator creator : getViewManagerCreator()) {
                managers.add(creator.createViewManager(context));
            }
            return managers;
        }
    }

    private final class Bridge extends ReactContextBaseJavaModule {
        Bridge(ReactApplicationContext context) {
            super(context);
        }

        @Override
        public String getName() {
            // The name by which script reaches this module.
            return "NdBridge";
        }

        @ReactMethod
        public void invoke(String name, String method, String paramJson, final com.facebook.react.bridge.Callback success,
                           final com.facebook.react.bridge.Callback fail) {
            try {
                Object target = null;
                // There is no break, so where two modules share an entry name, the last one wins.
                for (IJsModule module : getInjectObjects()) {
                    if (module.getEntryName().equals(name)) {
                        target = module;
                    }
                }
                // Modules come before classes: a class is used only when no module has the name.
                // newInstance needs an accessible no-arg constructor; otherwise it throws and the
                // call fails.
                if (target == null && getInjectClasses().containsKey(name)) {
                    target = getInjectClasses().get(name).newInstance();
                }
                // getMethod finds only public methods taking exactly (NativeContext, JSONObject).
                // A missing one throws NoSuchMethodException into the catch, so call is null only
                // when no target was found.
                Method call = target == null ? null
                        : target.getClass().getMethod(method, NativeContext.class, JSONObject.class);
                // Methods without JsMethod are refused, so script reaches only marked methods.
                if (call == null || !call.isAnnotationPresent(JsMethod.class)) {
                    fail.invoke("no method " + name + "." + method);
                    return;
                }
                // Empty parameters become {}; text that is not JSON throws and ends in fail.
                Object result = call.invoke(target, new PageContext(success, fail),
                        new JSONObject(TextUtils.isEmpty(paramJson) ? "{}" : paramJson));
                // A sync method's return value goes straight to success, as a string or null.
                // Other methods answer later through their PageContext.
                if (call.getAnnotation(JsMethod.class).sync()) {
                    success.invoke(result == null ? null : result.toString());
                }
            } catch (Exception e) {
                fail.invoke(name + "." + method + ": " + e);
            }
        }

        @ReactMethod
        public void dispatchEvent(String eventName, String paramJson) {
            // Event parameters in the map type that the dispatcher takes.
            MapScriptable<String, Object> param = new MapScriptable<String, Object>();
            try {
                // Empty text becomes {} and so an empty map.
                JSONObject json = new JSONObject(TextUtils.isEmpty(paramJson) ? "{}" : paramJson);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Values go in as JSONObject holds them: nested objects and arrays stay JSON
                    // types, and JSON null arrives as JSONObject.NULL.
                    param.put(key, json.get(key));
                }
            } catch (JSONException e) {
                Logger.w(NdReactActivity.class, "event " + eventName + ": parameters not JSON: " + paramJson);
            }
            // The activity goes along as the event's context.
            getForeignDispatch().triggerEvent(NdReactActivity.this, eventName, param);
        }
    }

    /** A script call's context: the page's values, the page, and its callbacks. */
    private final class PageContext implements NativeContext {
        /**
         * The two React callbacks of one invoke; React lets each be called only once.
         */
        private final com.facebook.react.bridge.Callback success;
        private final com.facebook.react.bridge.Callback fail;

        PageContext(com.facebook.react.bridge.Callback success, com.facebook.react.bridge.Callback fail) {
            this.success = success;
            this.fail = fail;
        }

        @Override
        public Object getValue(String key) {
            // getContextObjects is asked again on every lookup.
            return getContextObjects().get(key);
        }

        @Override
        public Context getContext() {
            // Returns the activity itself, not the application context.
            return NdReactActivity.this;
        }

        @Override
        public void success(String result) {
            // Passes the answer straight to script's success callback.
            success.invoke(result);
        }

        @Override
        public void fail(String message) {
            // Passes the message straight to script's fail callback.
            fail.invoke(message);
        }
    }
}
