/*
 * Base Runnable for database saves: run raises the current thread to maximum priority, then calls
 * the subclass's doSave, which can use the context passed to the constructor.
 */
package com.nd.sdp.networkmonitor.base;

import android.content.Context;

import com.nd.sdp.imapp.fix.ImAppFix;

/**
 * 操作数据库的基类
 */

public abstract class BaseInsertDatabaseRunnable implements Runnable {
    protected Context context;

    public BaseInsertDatabaseRunnable(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public void run() {
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        doSave();
    }

    /**
     * 数据保存
     */
    protected abstract void doSave();
}
