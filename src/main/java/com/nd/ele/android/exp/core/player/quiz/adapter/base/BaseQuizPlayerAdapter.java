/*
 * Base class for quiz players. It holds the Context and ProblemContext, and one inflated view that
 * the subclass creates with setContentView and then fills in getQuizView for a given position.
 * setContentView must run before findView or getView, because the view is null until then.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 一种播放方式的题目视图：由 getQuizView 给出某一题的视图
 */
public abstract class BaseQuizPlayerAdapter {

    private final Context mContext;
    private final ProblemContext mProblemContext;
    /**
     * Null until setContentView runs. findView then throws a NullPointerException, and getView
     * returns null.
     */
    private View mView;

    public BaseQuizPlayerAdapter(Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        mContext = context;
        mProblemContext = problemContext;
    }

    protected void setContentView(int layoutId) {
        // Inflates with a null parent, so the view is built detached and the root's layout params
        // are not resolved against any container. Each call replaces the previous view.
        mView = LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    protected View findView(int id) {
        // Looks up only inside the inflated view, so ids from other layouts give null.
        return mView.findViewById(id);
    }

    public View getView() {
        return mView;
    }

    public Context getContext() {
        return mContext;
    }

    public ProblemContext getProblemContext() {
        return mProblemContext;
    }

    /**
     * Fills the shared view for the given quiz position and returns it. Subclasses reuse one view
     * for every position.
     */
    public abstract View getQuizView(int position);

    /**
     * 显示作答结果与解析
     */
    public abstract void showAnalyseResult();

    /**
     * 题目视图不再显示时释放
     */
    public abstract void destroyQuizView();
}
