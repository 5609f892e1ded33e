package com.nd.hy.android.platform.course.view.player.exercise;

import android.content.Context;

/**
 * Holds the app's exam module for the course pages.
 */
public final class ExamImplProxy {
    private static final ExamImplProxy INSTANCE = new ExamImplProxy();
    private ExamAbstractImpl mImpl;

    private ExamImplProxy() {
    }

    public static ExamImplProxy getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ExamAbstractImpl impl) {
        mImpl = impl;
    }

    public ExamAbstractImpl getImpl() {
        return mImpl;
    }
}
