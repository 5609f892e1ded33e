/*
 * Hands a page's data command to a cached thread pool shared by every page, skipping it when the
 * page is an activity that is finishing.
 */
package com.nd.smartcan.frame.view;

import android.app.Activity;
import android.content.Context;

import com.nd.smartcan.frame.command.RetrieveDataCommand;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a page's commands off the main thread; a page that is closing runs none.
 */
public class PageDelegate {

    /**
     * Shared static pool that creates threads as needed, reuses them, and has no upper bound.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context mPage;

    public PageDelegate(Context page) {
        mPage = page;
    }

    public <L> void postCommand(final RetrieveDataCommand<L> command, final L listener, final Map<String, Object> param,
                                final boolean queryInfo) {
        // Checked only at posting time: a command already handed to the pool still runs after its
        // activity starts finishing, and a context that is not an Activity is never skipped.
        if (mPage instanceof Activity && ((Activity) mPage).isFinishing()) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                command.retrieveData(listener, param, queryInfo);
            }
        });
    }
}
