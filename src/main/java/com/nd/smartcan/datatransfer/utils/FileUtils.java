/*
 * A static helper for the external storage root, which callers can use only while it is mounted.
 */
package com.nd.smartcan.datatransfer.utils;

import android.os.Environment;

import java.io.File;

/**
 * File helpers of the transfers.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** The external storage, or null while it is not mounted. */
    public static File getSDPath() {
        // Callers check for null before building paths, since a removed or shared card leaves the
        // state other than mounted.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : null;
    }
}
