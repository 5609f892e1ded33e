/*
 * One process-wide instance hands out a cached pool for work in any order and, for each name, a
 * single-thread executor. That executor is created on first request and kept for the life of the
 * process. All threads come from DAEMON.
 */
package com.nd.sdp.common.thread.pool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app's shared threads: a pool for any work, and named threads that run their jobs in order.
 */
public final class ExecutorProvider {

    /** Threads that do not keep the app's process alive. */
    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        }
    };

    private static final ExecutorProvider INSTANCE = new ExecutorProvider();
    /**
     * Reuses idle threads and makes new ones as needed, so jobs here may run in parallel.
     */
    private final ExecutorService mDefault = Executors.newCachedThreadPool(DAEMON);
    private final Map<String, ExecutorService> mNamed = new ConcurrentHashMap<>();

    private ExecutorProvider() {
    }

    public static ExecutorProvider getInstance() {
        return INSTANCE;
    }

    public ExecutorService getDefaultExecutor() {
        return mDefault;
    }

    /**
     * synchronized so that two first calls with the same name share one executor instead of each
     * making its own; a null name throws NullPointerException from the map.
     */
    public synchronized ExecutorService getExecutor(String name) {
        ExecutorService executor = mNamed.get(name);
        if (executor == null) {
            // One thread per name: jobs given to it run one after another, in the order they were
            // submitted.
            executor = Executors.newSingleThreadExecutor(DAEMON);
            mNamed.put(name, executor);
        }
        return executor;
    }
}
