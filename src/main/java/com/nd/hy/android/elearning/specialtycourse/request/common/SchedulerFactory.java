/*
 * Hands out RxJava's shared IO scheduler, a cached thread pool suited to blocking requests.
 */
package com.nd.hy.android.elearning.specialtycourse.request.common;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class SchedulerFactory {

    private SchedulerFactory() {
    }

    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }
}
