/*
 * Runs a task's call() on a shared worker pool and hands the outcome to the main thread. A result
 * goes to onSuccess and a thrown Exception goes to onException, and onFinally follows either one.
 * Subclasses override those hooks. By default a failure is only logged through Ln.
 */
package com.nd.hy.android.commons.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A task whose call() runs off the main thread; onSuccess or onException, then onFinally, run on
 * the main thread.
 */
public abstract class SafeAsyncTask<T> implements Callable<T> {

    /**
     * One cached pool serves every task, so tasks run in parallel and idle threads are reused.
     */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread calls
     * execute().
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void execute() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Exception error = null;
                try {
                    result = call();
                } catch (Exception e) {
                    error = e;
                }
                // Copied into finals because the anonymous Runnable below can only capture
                // effectively final locals.
                final T value = result;
                final Exception failure = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (failure == null) {
                                onSuccess(value);
                            } else {
                                onException(failure);
                            }
                        } catch (Exception e) {
                            onException(e);
                        } finally {
                            // Runs after either branch, even when a hook throws.
                            onFinally();
                        }
                    }
                });
            }
        });
    }

    protected void onSuccess(T t) throws Exception {
    }

    protected void onException(Exception e) throws RuntimeException {
        Ln.e(e);
    }

    protected void onFinally() throws RuntimeException {
    }
}
