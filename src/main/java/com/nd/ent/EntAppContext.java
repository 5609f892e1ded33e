/*
 * Enum singleton whose only constant is instance. getAppContext asks AppContextUtils on every call
 * rather than caching a context. The nested marker annotation has CLASS retention, so it stays in
 * class files but cannot be read by reflection at run time.
 */
package com.nd.ent;

import android.content.Context;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The application's context.
 */
public enum EntAppContext {
    instance;

    public Context getAppContext() {
        return AppContextUtils.getContext();
    }

    /** Marks a parameter that takes the application's context, not an activity's. */
    @Documented
    @Retention(RetentionPolicy.CLASS)
    public @interface AppContext {
    }
}
