/*
 * Process-wide singleton that reports the common updater's code and message and answers every
 * update request with a failure.
 */
package com.nd.smartcan.frame.update;

import android.content.Context;

/**
 * The old framework's updater: the version that its last check found. This program checks for
 * updates through com.nd.apf.update, so no check fills it and an update asked for here finds no
 * version to download.
 */
public class AppUpdateHandler {

    private static final AppUpdateHandler INSTANCE = new AppUpdateHandler();

    private VersionInfo mVersionInfo;

    public static AppUpdateHandler getInstance() {
        return INSTANCE;
    }

    public VersionInfo getVersionInfo() {
        return mVersionInfo;
    }

    /** The code of the common updater's last check (com.nd.android.common.update.AppUpdate). */
    public String getCode() {
        // Reads the common updater's singleton on each call; this class keeps no code of its own.
        return com.nd.android.common.update.AppUpdate.instance().getCode();
    }

    public String getMessage() {
        return com.nd.android.common.update.AppUpdate.instance().getMessage();
    }

    public void update(Context context, AppUpdateListener listener) {
        // Calls the listener synchronously on the caller's thread with "NO_NEW_VERSION" and never
        // calls onAppUpdateSuccess. The context is not used, and a null listener throws
        // NullPointerException.
        listener.onAppUpdateFailed("NO_NEW_VERSION", "no version found by a check");
    }

    public interface AppUpdateListener {
        void onAppUpdateSuccess(String apkPath);

        void onAppUpdateFailed(String errorCode, String msg);
    }
}
