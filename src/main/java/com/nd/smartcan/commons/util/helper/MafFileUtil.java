/*
 * Builds a random file path that is not yet created, in a "maf" folder under the app's cache
 * directory; e.g. "png" gives "<uuid>.png".
 */
package com.nd.smartcan.commons.util.helper;

import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.util.UUID;

/**
 * Files of the app's own.
 */
public final class MafFileUtil {

    private MafFileUtil() {
    }

    /** A new file in the app's cache folder, with the type given as its extension (none if empty). */
    public static File generateFilePath(String fileType) {
        File dir = new File(AppFactory.instance().getApplicationContext().getCacheDir(), "maf");
        // Makes the folder and any missing parents; an existing folder is left as it is.
        dir.mkdirs();
        String name = UUID.randomUUID().toString();
        return new File(dir, fileType == null || fileType.isEmpty() ? name : name + "." + fileType);
    }
}
