/*
 * Each execute() runs call() once on the supplied executor and discards its return value. Only an
 * Exception it throws comes back, posted to onException on the main thread, which logs a warning
 * by default and can be overridden by subclasses.
 */
package com.nd.smartcan.frame.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * A task whose call() runs on the given executor; an exception that it throws is handed to
 * onException on the main thread.
 */
public abstract class SafeAsyncTask<T> implements Callable<T> {

    /**
     * One handler on the main looper, shared by all tasks, so onException always runs on the main
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Executor mExecutor;

    public SafeAsyncTask(Executor executor) {
        mExecutor = executor;
    }

    public void execute() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only Exception is caught; an Error thrown by call() propagates on the
                    // executor's thread.
                    call();
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            onException(e);
                        }
                    });
                }
            }
        });
    }

    protected void onException(Exception e) throws RuntimeException {
        android.util.Log.w(getClass().getSimpleName(), "task failed", e);
    }
}
