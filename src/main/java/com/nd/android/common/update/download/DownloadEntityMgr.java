/*
 * Keeps two process-wide sets, one for downloads in progress and one for patch merges in progress,
 * in a singleton whose methods all hold its lock. Each entry is the url and local path joined by a
 * newline, so one url saved to two paths counts as two entries. Adding an entry that is already
 * there, or removing one that is absent, changes nothing.
 */
package com.nd.android.common.update.download;

import java.util.HashSet;
import java.util.Set;

/**
 * The downloads and patch merges of the update now under way, each by its address and local file.
 */
public class DownloadEntityMgr {
    private static final DownloadEntityMgr INSTANCE = new DownloadEntityMgr();

    private final Set<String> downloads = new HashSet<>();
    private final Set<String> patches = new HashSet<>();

    public static DownloadEntityMgr instance() {
        return INSTANCE;
    }

    public synchronized boolean isDownloading(String url, String localPath) {
        // Both parts must match exactly; a null url or path becomes the text "null" in the key.
        return downloads.contains(url + "\n" + localPath);
    }

    public synchronized boolean isPatching(String url, String localPath) {
        return patches.contains(url + "\n" + localPath);
    }

    public synchronized void addDownloadEntity(String url, String localPath) {
        downloads.add(url + "\n" + localPath);
    }

    public synchronized void removeDownloadEntity(String url, String localPath) {
        downloads.remove(url + "\n" + localPath);
    }

    public synchronized void addPatchEntity(String url, String localPath) {
        patches.add(url + "\n" + localPath);
    }

    public synchronized void removePatchEntity(String url, String localPath) {
        patches.remove(url + "\n" + localPath);
    }

    public synchronized void removeAll() {
        downloads.clear();
        patches.clear();
    }
}
