/*
 * Process-wide registry of download observers, keyed by name. Adding under an existing key
 * replaces the earlier observer but keeps its place, because a LinkedHashMap keeps first-insertion
 * order. Notifications reach all observers in that order.
 */
package com.nd.apf.update.download;

import com.nd.apf.update.ui.ChainState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hands the download's progress and states to the observers (the open update pages), by key.
 */
public final class DownloadObsManager {
    private static final DownloadObsManager INSTANCE = new DownloadObsManager();
    private final Map<String, IDownProgressObserver> mObservers = new LinkedHashMap<>();

    private DownloadObsManager() {
    }

    public static DownloadObsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addObserver(String key, IDownProgressObserver observer) {
        if (key != null && observer != null) {
            mObservers.put(key, observer);
        }
    }

    public synchronized void removeObserver(String key) {
        mObservers.remove(key);
    }

    public void notifyObsProgress(int progress) {
        for (IDownProgressObserver observer : snapshot()) {
            observer.onProgress(progress);
        }
    }

    public void notifyObsStatus(ChainState.DownStatus status, Map<String, Object> extra) {
        for (IDownProgressObserver observer : snapshot()) {
            observer.onStatus(status, extra);
        }
    }

    /**
     * Copied under the lock, so an observer can add or remove itself during a notification without
     * a ConcurrentModificationException. The observer calls themselves run outside the lock.
     */
    private synchronized ArrayList<IDownProgressObserver> snapshot() {
        return new ArrayList<>(mObservers.values());
    }
}
