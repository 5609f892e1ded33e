/*
 * Formats the free space on the volume that holds the download directory, for display.
 */
package com.nd.hy.android.download.ui.utils;

import android.os.StatFs;

import com.nd.hy.android.download.core.DownloadManager;

import java.io.File;
import java.util.Locale;

/**
 * The room left where the downloads are kept.
 */
public class StoreUtil {

    /** The free space, as "1.5G", "300.0M" or "20.0K". */
    public static String getAvailaleSizeFormat() {
        File dir = new File(DownloadManager.getInstance().getRootDownloadDirectory());
        // StatFs needs an existing path, so the walk climbs to the nearest existing parent; if
        // none exists the size is 0, shown as 0.0K.
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        long bytes = dir == null ? 0 : new StatFs(dir.getPath()).getAvailableBytes();
        // Binary units with one decimal and Locale.US for a dot: 1610612736 bytes gives 1.5G,
        // 5242880 gives 5.0M.
        if (bytes >= 1L << 30) {
            return String.format(Locale.US, "%.1fG", bytes / (double) (1L << 30));
        } else if (bytes >= 1L << 20) {
            return String.format(Locale.US, "%.1fM", bytes / (double) (1L << 20));
        }
        return String.format(Locale.US, "%.1fK", bytes / 1024d);
    }
}
