/*
 * Static factory that returns a new read-aloud quiz adapter on every call, typed as the base
 * adapter.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.pr;

import android.content.Context;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.BaseQuizPlayerAdapter;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 朗读题的播放器
 */
public final class PrQuizPlayerAdapterFactory {

    /**
     * Private constructor, so the class is only used through its static method.
     */
    private PrQuizPlayerAdapterFactory() {
    }

    public static BaseQuizPlayerAdapter create(Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        return new PrQuizPlayerAdapter(context, problemContext, expCoreConfig);
    }
}
