/*
 * Reads the manifest package name of an APK file on disk without installing it.
 */
package com.nd.android.skin.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Facts about skin package files.
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    /** The package name inside the APK at that path, or null when it is no readable package. */
    public static String getPackageName(Context context, String apkPath) {
        // Flags 0 asks PackageManager for the basic package info only, which already holds
        // packageName.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }
}
