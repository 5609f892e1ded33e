/*
 * Defines what a plugin-based screen must supply to its plugins; PluginApplication reads its
 * assets through getContext, finds its container through it only when that context is an Activity,
 * and attaches plugin views with getFragmentManager.
 */
package com.nd.hy.android.plugin.frame;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.plugin.frame.core.PluginManager;

/**
 * An application made of plugins (the course study page's expander, the video player, the reader):
 * what its plugins reach it by.
 */
public abstract class IPluginApplication {

    public abstract String getAppId();

    public abstract Context getContext();

    public abstract PluginManager getPluginManager();

    /** The manager that the plugins' views are added with. */
    public abstract FragmentManager getFragmentManager();

    public abstract void setFullScreen(boolean fullScreen);

    public abstract boolean isFullScreen();

    public abstract void finish();
}
