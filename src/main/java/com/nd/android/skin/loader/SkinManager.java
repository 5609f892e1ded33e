/*
 * Creates one SystemSkinContext over the application context on first use and points it at the
 * app's own resources and package. notifySkinUpdate repoints that same object at a loaded skin, so
 * every holder of the context sees the change. Both methods lock the manager, so creation and swap
 * never interleave.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.Resources;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Holds the skin in use through the app-wide skin context that reads it. The app's own resources
 * are the skin until another one is loaded.
 */
public final class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();

    private SystemSkinContext mSystemSkinContext;

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public synchronized SystemSkinContext getSystemSkinContext() {
        if (mSystemSkinContext == null) {
            Context app = AppFactory.instance().getApplicationContext();
            mSystemSkinContext = new SystemSkinContext(app);
            mSystemSkinContext.restore(app.getResources(), app.getPackageName());
        }
        return mSystemSkinContext;
    }

    /** Puts a loaded skin in use; the resources and the package name come from the same file. */
    public synchronized void notifySkinUpdate(String skinPath, Resources resources, String packageName) {
        // Going through the getter creates the context first when needed, then overwrites its
        // resources and package.
        getSystemSkinContext().restore(resources, packageName);
    }
}
