/*
 * Keeps one process-wide scheduled executor for the packet-timeout checks and creates it lazily.
 * It makes a new executor whenever the last one was shut down, so shutting it down on stop does
 * not break a later start.
 */
package com.nd.sdp.im.transportlayer.innnerManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The transport's own timers: the check that a packet sent was answered in time.
 */
public final class TransportLayerInnerFactory {

    /** Threads that do not keep the app's process alive. */
    private static final ThreadFactory DAEMON = new ThreadFactory() {
        // Daemon threads let the JVM exit even while a timeout check is still scheduled.
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        }
    };

    private static final TransportLayerInnerFactory INSTANCE = new TransportLayerInnerFactory();
    private ScheduledExecutorService mCheckPacketOverTime;

    private TransportLayerInnerFactory() {
    }

    public static TransportLayerInnerFactory getInstance() {
        return INSTANCE;
    }

    /** The timer thread; a new one where the last was shut down (the IM stopped). */
    public synchronized ScheduledExecutorService getCheckPacketOvertTimeExecutor() {
        // Synchronized, so two threads that find it null or shut down cannot each build an
        // executor. The second would otherwise replace the first, leaving tasks on an executor no
        // one holds.
        if (mCheckPacketOverTime == null || mCheckPacketOverTime.isShutdown()) {
            mCheckPacketOverTime = Executors.newSingleThreadScheduledExecutor(DAEMON);
        }
        return mCheckPacketOverTime;
    }
}
