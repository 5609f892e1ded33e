/*
 * Static entry to the skin library. changeSkin and restore each start a new SkinChangeTask, with a
 * path to load a skin or with no argument to go back, and report through the listener.
 * getSystemSkinContext hands out the shared context that SkinManager creates on first use.
 */
package com.nd.android.skin;

import android.content.Context;

import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.loader.SkinChangeTask;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinManager;

/**
 * The skin library's entry: load a skin package, go back to the app's own look, and the skin
 * context that resources are read through.
 */
public final class Skin {

    private Skin() {
    }

    /** Loads the skin APK at that path in the background; the listener hears how it went. */
    public static void changeSkin(Context context, String skinPath, ILoaderListener listener) {
        new SkinChangeTask(context, listener).execute(skinPath);
    }

    /** Goes back to the app's own resources. */
    public static void restore(Context context, ILoaderListener listener) {
        new SkinChangeTask(context, listener).execute();
    }

    public static SkinContext getSystemSkinContext() {
        return SkinManager.getInstance().getSystemSkinContext();
    }
}
