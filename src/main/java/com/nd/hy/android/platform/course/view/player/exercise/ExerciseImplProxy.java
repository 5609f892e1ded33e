/*
 * Keeps one process-wide holder for the app's exercise module; init stores it and getImpl returns
 * it, null until init has run.
 */
package com.nd.hy.android.platform.course.view.player.exercise;

import android.content.Context;

/**
 * Holds the app's exercise module for the course pages.
 */
public final class ExerciseImplProxy {
    private static final ExerciseImplProxy INSTANCE = new ExerciseImplProxy();
    private ExerciseAbstractImpl mImpl;

    private ExerciseImplProxy() {
    }

    public static ExerciseImplProxy getInstance() {
        return INSTANCE;
    }

    /**
     * The context is not kept.
     */
    public void init(Context context, ExerciseAbstractImpl impl) {
        mImpl = impl;
    }

    public ExerciseAbstractImpl getImpl() {
        return mImpl;
    }
}
