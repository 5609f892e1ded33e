/*
 * Keeps a map from key to download observer in insertion order, inside a singleton whose methods
 * all hold its lock. DownloadManager notifies every entry, and the update screen adds and removes
 * itself under its class name.
 */
package com.nd.android.common.update.utils;

import com.nd.android.common.update.interfaces.internalInterceptors.IDownProgressObserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The watchers of the update's download, each under its own key; a second one under a key
 * replaces the first.
 */
public class DownloadObsManager {
    private static final DownloadObsManager INSTANCE = new DownloadObsManager();

    private final Map<String, IDownProgressObserver> observers = new LinkedHashMap<>();

    public static DownloadObsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addObserver(String key, IDownProgressObserver observer) {
        observers.put(key, observer);
    }

    public synchronized void removeObserver(String key) {
        observers.remove(key);
    }

    public synchronized void removeAll() {
        observers.clear();
    }

    public synchronized List<IDownProgressObserver> getAllObservers() {
        // Returns a copy, so callers can loop over it while observers are added or removed.
        return new ArrayList<>(observers.values());
    }
}
