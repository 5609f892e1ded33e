/*
 * Gives one folder named "activity" under the app's external files folder, or its internal files
 * folder where external storage is unavailable.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;

/**
 * Where the activity screens keep the files they make or fetch.
 */
public enum DownloadWrapper {
    INSTANCE;

    /** The app's folder for them, made where missing. */
    public String getDownLoadDirPath() {
        Context context = AppFactory.instance().getApplicationContext();
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback.
        File base = context.getExternalFilesDir(null);
        File dir = new File(base == null ? context.getFilesDir() : base, "activity");
        // mkdirs changes nothing where the folder already exists.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
