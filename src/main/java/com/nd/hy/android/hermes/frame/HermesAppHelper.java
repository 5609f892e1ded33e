/*
 * Fixes the order of a module's start-up: create runs onInitialize and then afterCreate, and
 * destroy runs onDestroy. Both entry points are final, so subclasses change only the steps. A
 * subclass that overrides onInitialize without calling super skips the database set-up and the
 * ready flag.
 */
package com.nd.hy.android.hermes.frame;

import android.content.Context;

import com.activeandroid.ActiveAndroid;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Sets a module up once (create) and takes it down (destroy); the subclass says what each does.
 */
public abstract class HermesAppHelper {

    public final void create(Context context) {
        onInitialize(context);
        afterCreate();
    }

    public final void destroy() {
        onDestroy();
    }

    protected void onInitialize(Context ctx) {
        ActiveAndroid.initialize(ctx);
        AppContextUtil.setIsReady(true);
    }

    protected abstract void afterCreate();

    protected abstract void onDestroy();
}
