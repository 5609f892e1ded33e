/*
 * The two display modes that PluginManager.notifyModeChanged passes to every plugin.
 */
package com.nd.hy.android.plugin.frame.core.model;

/**
 * How an application shows: in its small place or over the whole screen.
 */
public enum Mode {
    NORMAL, FULL_SCREEN
}
