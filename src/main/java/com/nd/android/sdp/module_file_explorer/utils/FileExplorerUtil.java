/*
 * Formats dates with Android's DateUtils in the device's numeric style, and formats byte counts in
 * binary units. Numbers are formatted with Locale.US so the decimal separator is always a dot.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Locale;

/**
 * How the file explorer writes dates and sizes.
 */
public final class FileExplorerUtil {

    /**
     * Binary units are used: 1 KB is 1024 bytes and 1 MB is 1048576 bytes.
     */
    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    private FileExplorerUtil() {
    }

    /** The date and time, in the device's form. */
    public static String formatDateString(Context context, long time) {
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_NUMERIC_DATE);
    }

    /** A size in bytes as B, KB, MB or GB, e.g. 1536 as "1.5 KB". */
    public static String convertStorage(long size) {
        if (size >= GB) {
            // GB always shows one decimal, so 3221225472 bytes gives "3.0 GB".
            return String.format(Locale.US, "%.1f GB", (float) size / GB);
        } else if (size >= MB) {
            float f = (float) size / MB;
            // Above 100 the decimal is dropped, so 153600 bytes gives f = 150 and "150 KB", while
            // 1536 bytes gives 1.5 and "1.5 KB".
            return String.format(Locale.US, f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (size >= KB) {
            float f = (float) size / KB;
            return String.format(Locale.US, f > 100 ? "%.0f KB" : "%.1f KB", f);
        }
        // Anything below 1024 is shown in whole bytes, so 0 gives "0 B".
        return String.format(Locale.US, "%d B", size);
    }
}
