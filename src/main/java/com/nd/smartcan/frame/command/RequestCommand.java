/*
 * Subclasses implement execute with blocking work; post can be called from any thread, because
 * answers always go through a Handler on the main looper.
 */
package com.nd.smartcan.frame.command;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A request that runs off the main thread: {@link #post} runs {@link #execute} in the background
 * and hands its result or exception to the callback on the main thread.
 */
public abstract class RequestCommand<T> {

    /**
     * One cached pool is shared by all commands: idle threads are reused and new ones start as
     * needed, so concurrent posts run in parallel with no limit.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public abstract T execute() throws Exception;

    public void post(final CommandCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = execute();
                    // result is final so that the main-thread runnable can capture it; a null
                    // result is passed on as null.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(e);
                        }
                    });
                }
            }
        });
    }
}
