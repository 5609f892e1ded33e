package com.nd.sdp.common.thread.pool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared threads: a pool for any work, and named threads that run their jobs in order.
 */
public final class ExecutorProvider {

    private static final ExecutorProvider INSTANCE = new ExecutorProvider();
    private final ExecutorService mDefault = Executors.newCachedThreadPool();
    private final Map<String, ExecutorService> mNamed = new ConcurrentHashMap<>();

    private ExecutorProvider() {
    }

    public static ExecutorProvider getInstance() {
        return INSTANCE;
    }

    public ExecutorService getDefaultExecutor() {
        return mDefault;
    }

    public synchronized ExecutorService getExecutor(String name) {
        ExecutorService executor = mNamed.get(name);
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
            mNamed.put(name, executor);
        }
        return executor;
    }
}
