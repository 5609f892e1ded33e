/*
 * Derives the task id that CommonDownService orders and broadcasts use.
 */
package com.nd.smartcan.frame.downservice;

/**
 * The id of a download task, which is also the action of its broadcasts.
 */
public final class CommonDownServiceUtils {
    private CommonDownServiceUtils() {
    }

    public static String generateTaskId(String url, String localFilePath) {
        // The newline between the parts keeps pairs such as ("ab","c") and ("a","bc") from forming
        // the same string before hashing.
        return "com.nd.smartcan.frame.downservice." + (url + "\n" + localFilePath).hashCode();
    }
}
