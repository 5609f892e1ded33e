/*
 * Lets presenters receive their background and UI schedulers from outside.
 */
package com.nd.ele.android.exp.core.common.schedulers;

import rx.Scheduler;

/**
 * 后台与界面线程
 */
public interface BaseSchedulerProvider {
    Scheduler io();

    Scheduler ui();
}
