/*
 * Static file helpers for incremental updates: a check for mounted external storage, the path of
 * the app's own package file, and a plain byte copy.
 */
package com.nd.sdp.android.increment;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files around an incremental update: the storage, the installed package and copies.
 */
public final class PatchUtils {
    private PatchUtils() {
    }

    public static boolean isSdCanWrite() {
        // True only for the fully mounted state; a read-only mount reports another state and gives
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The installed package's file, as the package manager lists it; "" where it is not listed. */
    public static String getInstalledApkPath(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Copies from to to, replacing it when overwrite is set. */
    public static void copyFile(File from, File to, boolean overwrite) throws IOException {
        // Without overwrite an existing target is an error; with it, FileOutputStream truncates
        // the old content.
        if (to.exists() && !overwrite) {
            throw new IOException(to + " exists");
        }
        // The source opens first, so a missing one throws FileNotFoundException before the target
        // is created or truncated.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
