/*
 * Holds one plugin's configuration. The id, class name and layout name are fixed at construction;
 * only visibility can change later, and it starts at true. BasePlugin reads the layout to decide
 * whether the plugin gets a fragment, and PluginTransaction reads isVisible when it adds that
 * fragment.
 */
package com.nd.hy.android.plugin.frame.core.model;

/**
 * A plugin as its application's configuration lists it: id, class, (optional) layout name and
 * whether its view shows at first (visible, true unless "false").
 */
public class PluginEntry {
    private final String mId;
    private final String mClassName;
    /**
     * Null for a plugin that has no view; BasePlugin then creates the plugin without a fragment.
     */
    private final String mLayout;
    private boolean mVisible = true;

    public PluginEntry(String id, String className, String layout) {
        mId = id;
        mClassName = className;
        mLayout = layout;
    }

    /** Whether the plugin's view shows once made (else it waits for the plugin to show it). */
    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public String getId() {
        return mId;
    }

    public String getClassName() {
        return mClassName;
    }

    public String getLayout() {
        return mLayout;
    }
}
