package com.nd.hy.android.plugin.frame.core.model;

/**
 * A plugin as its application's configuration lists it: id, class and (optional) layout name.
 */
public class PluginEntry {
    private final String mId;
    private final String mClassName;
    private final String mLayout;

    public PluginEntry(String id, String className, String layout) {
        mId = id;
        mClassName = className;
        mLayout = layout;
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
