/*
 * Copies a bundled asset out of the APK into app-owned storage so it can be used as a plain file
 * path.
 */
package com.nd.social3.clockin.helper;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the clock-in screens.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Copies the asset into the app's files on the SD card (its files folder where there is no
     * card) and answers the copy's path; a failed copy leaves no file there.
     */
    public static String putAssetsToSdCard(Context context, String assetName) {
        // External app storage can be null when it is not mounted, so the internal files folder
        // takes its place.
        File dir = context.getExternalFilesDir(null);
        // The copy keeps the asset's name, so a later copy of the same asset overwrites the
        // earlier one.
        File file = new File(dir == null ? context.getFilesDir() : dir, assetName);
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports the end of the stream with -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Removes a partly written file so a broken copy does not stay behind.
            file.delete();
        }
        return file.getAbsolutePath();
    }
}
