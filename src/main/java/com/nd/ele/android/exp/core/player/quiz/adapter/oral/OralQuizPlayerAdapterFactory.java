/*
 * Static factory that returns a new oral-quiz adapter on every call, typed as the base adapter.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.oral;

import android.content.Context;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.BaseQuizPlayerAdapter;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 听说题的播放器
 */
public final class OralQuizPlayerAdapterFactory {

    /**
     * Private constructor, so the class is only used through its static method.
     */
    private OralQuizPlayerAdapterFactory() {
    }

    public static BaseQuizPlayerAdapter create(Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        return new OralQuizPlayerAdapter(context, problemContext, expCoreConfig);
    }
}
