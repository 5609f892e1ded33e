/*
 * Keeps one cached thread pool for the process and an RxJava scheduler over it. The pool starts
 * threads as work arrives and reuses idle ones. RxJavaUtils.applyDefaultSchedulers uses RxJava's
 * own io scheduler, not this one.
 */
package com.nd.sdp.im.common.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The IM modules' threads for work off the main thread (disk, database, network).
 */
public final class ImComExecutor {

    private static final ImComExecutor INSTANCE = new ImComExecutor();

    private final ExecutorService mIo = Executors.newCachedThreadPool();
    private final Scheduler mIoScheduler = Schedulers.from(mIo);

    private ImComExecutor() {
    }

    public static ImComExecutor getInstance() {
        return INSTANCE;
    }

    public Scheduler getIoScheduler() {
        return mIoScheduler;
    }
}
