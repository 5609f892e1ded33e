/*
 * Sets up a fixed-size ThreadPoolExecutor whose threads are named after the caller's label and
 * numbered. Queued tasks run in the order they were submitted.
 */
package com.nd.hy.android.commons.util.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A pool of the given number of named background (daemon) threads; tasks wait in order.
 */
public class BackgroundThreadExecutor extends ThreadPoolExecutor {

    public BackgroundThreadExecutor(int threads, final String name) {
        // Core and max sizes are equal, so the pool never grows past threads. The unbounded queue
        // means submissions are queued rather than rejected. Passing threads below 1 makes
        // ThreadPoolExecutor throw IllegalArgumentException.
        super(threads, threads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                // Numbers run from 1, so for name "io" the threads are "io #1", "io #2" and so on.
                Thread thread = new Thread(r, name + " #" + mCount.incrementAndGet());
                // Daemon threads do not keep the process alive on their own.
                thread.setDaemon(true);
                return thread;
            }
        });
    }
}
