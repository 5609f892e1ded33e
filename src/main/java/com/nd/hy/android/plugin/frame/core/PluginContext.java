/*
 * Wraps the plugin's application so that every plugin reaches it through one object; get returns
 * the application itself, and getContext passes straight through to its Android context.
 */
package com.nd.hy.android.plugin.frame.core;

import android.content.Context;

import com.nd.hy.android.plugin.frame.IPluginApplication;

/**
 * What a plugin knows of its application.
 */
public class PluginContext {
    private final IPluginApplication mApplication;

    public PluginContext(IPluginApplication application) {
        mApplication = application;
    }

    public IPluginApplication get() {
        return mApplication;
    }

    public Context getContext() {
        return mApplication.getContext();
    }
}
