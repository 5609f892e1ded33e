/*
 * getExecutor returns the same single-threaded executor for a name until that executor is shut
 * down, then replaces it, so the jobs for one name never run at once. Executors are never removed
 * from the map.
 */
package com.nd.sdp.trantor.core.executor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The transport's named threads: each name gets one thread that runs its jobs in order.
 */
public final class ExecutorManager {

    /** Threads that do not keep the app's process alive. */
    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        }
    };

    private static final ExecutorManager INSTANCE = new ExecutorManager();
    private final Map<String, ExecutorService> mExecutors = new ConcurrentHashMap<>();

    private ExecutorManager() {
    }

    public static ExecutorManager getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized makes the lookup and the put one step, so two callers with a new name cannot
     * end up with two executors.
     */
    public synchronized ExecutorService getExecutor(String name) {
        ExecutorService executor = mExecutors.get(name);
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor(DAEMON);
            mExecutors.put(name, executor);
        }
        return executor;
    }
}
