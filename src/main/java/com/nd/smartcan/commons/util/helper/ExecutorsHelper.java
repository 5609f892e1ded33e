/*
 * Gives one process-wide cached thread pool for network work.
 */
package com.nd.smartcan.commons.util.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared thread pools.
 */
public final class ExecutorsHelper {

    private static final ExecutorsHelper INSTANCE = new ExecutorsHelper();

    /**
     * A cached pool starts a thread whenever none is idle and ends threads that stay idle for a
     * minute; nothing here shuts it down.
     */
    private final ExecutorService networkExecutor = Executors.newCachedThreadPool();

    private ExecutorsHelper() {
    }

    public static ExecutorsHelper instance() {
        return INSTANCE;
    }

    /** The pool for network calls. */
    public ExecutorService getNetworkExecutor() {
        return networkExecutor;
    }
}
