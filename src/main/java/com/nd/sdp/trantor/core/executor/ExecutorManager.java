package com.nd.sdp.trantor.core.executor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The transport's named threads: each name gets one thread that runs its jobs in order.
 */
public final class ExecutorManager {

    private static final ExecutorManager INSTANCE = new ExecutorManager();
    private final Map<String, ExecutorService> mExecutors = new ConcurrentHashMap<>();

    private ExecutorManager() {
    }

    public static ExecutorManager getInstance() {
        return INSTANCE;
    }

    public synchronized ExecutorService getExecutor(String name) {
        ExecutorService executor = mExecutors.get(name);
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
            mExecutors.put(name, executor);
        }
        return executor;
    }
}
