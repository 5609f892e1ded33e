/*
 * An abstract plugin bound to one application. It keeps the PluginContext it was built with and
 * reads the application id and Android context through it, while BasePlugin handles its fragment.
 * Subclasses supply the application's size and on-screen location, and override the empty
 * lifecycle hooks they need. By default, onBackPressed hides the plugin through BasePlugin.hide,
 * and onBeforeAppDestroy lets the application end.
 */
package com.nd.hy.android.plugin.frame.core;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.plugin.frame.core.base.BasePlugin;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * A plugin of an application: made from its entry with the application's context, told of the
 * application's life; the on* methods are the hooks that plugins take up.
 */
public abstract class Plugin extends BasePlugin {

    private final PluginContext mPluginContext;

    public Plugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginEntry);
        mPluginContext = pluginContext;
    }

    public PluginContext getPluginContext() {
        return mPluginContext;
    }

    public String getAppId() {
        // This is read through the context on every call, so it follows whatever the application
        // reports at that moment.
        return mPluginContext.get().getAppId();
    }

    public Context getContext() {
        return mPluginContext.get().getContext();
    }

    public FragmentActivity getActivity() {
        // The cast holds only when the application's context is a FragmentActivity; any other
        // context throws ClassCastException here.
        return (FragmentActivity) getContext();
    }

    public abstract int getAppWidth();

    public abstract int getAppHeight();

    public abstract int[] getLocationOnScreen();

    @Override
    public void onBindView(android.view.View view) {
    }

    @Override
    public void onCreated() {
    }

    /** The plugin is in its application's list, with all the others (its view comes after). */
    public void onLoad() {
    }

    /** The plugin leaves its application. */
    public void onUnLoad() {
    }

    /** All plugins are made: the application runs. */
    public void onAppStart() {
    }

    /** The application is about to end; false asks it to stay. */
    public boolean onBeforeAppDestroy() {
        return true;
    }

    public void onAppDestroy() {
    }

    /** Back while the plugin shows: it hides. */
    public void onBackPressed() {
        hide();
    }

    public void onModeChanged(Mode mode) {
    }
}
