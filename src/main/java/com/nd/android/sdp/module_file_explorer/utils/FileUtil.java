/*
 * Derives a file's extension from its path string alone, without touching the file system.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import java.util.Locale;

/**
 * File name helpers of the file explorer.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** The extension in lower case without its dot ("a/b.JPG" gives "jpg"), "" when there is none. */
    public static String fileExtWithoutDot(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // The dot must come after the last slash and must not be the final character. So "a.b/c"
        // and "name." give "", while ".hidden" gives "hidden".
        return dot > slash && dot < path.length() - 1 ? path.substring(dot + 1).toLowerCase(Locale.US) : "";
    }
}
