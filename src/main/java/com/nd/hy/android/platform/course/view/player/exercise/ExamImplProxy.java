/*
 * Keeps one process-wide holder for the app's exam module and the paper of the current exam page.
 * The module must be set through init before any other call, because every method calls it without
 * a null check. The paper is filled only by onNotify, when its bundle carries a Paper under
 * BkeyPaper, and the dialog and submit methods pass that stored paper on.
 */
package com.nd.hy.android.platform.course.view.player.exercise;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.hy.android.exercise.exam.view.DefaultExamCardPopupWindow;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;

/**
 * Holds the app's exam module for the course pages, and the paper of the exam page; the exam
 * page's dialogs are the module's, or plain ones where the module leaves them.
 */
public final class ExamImplProxy {
    /**
     * Created eagerly, so getInstance always returns this one object.
     */
    private static final ExamImplProxy INSTANCE = new ExamImplProxy();
    private ExamAbstractImpl mImpl;
    private Paper mPaper;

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

    /** The exam page tells what happened (BkeyPaper carries its paper); the module hears of it. */
    public void onNotify(NotifyStatus state, Bundle bundle) {
        // A bundle without a Paper under that key leaves the previously kept paper in place; the
        // module is notified either way.
        if (bundle != null && bundle.getSerializable("BkeyPaper") instanceof Paper) {
            mPaper = (Paper) bundle.getSerializable("BkeyPaper");
        }
        mImpl.onNotify(state, bundle);
    }

    /** Ends the exam; the callback gets its score. */
    public <T> void finishExam(ExerciseCallback<T> callback) {
        mImpl.finishExam(callback);
    }

    public void showCommitExamDialog(Context ctx) {
        // The cast means ctx must be a FragmentActivity; a false answer skips confirmation and
        // submits immediately.
        if (!mImpl.showCommitConfirmDialog((FragmentActivity) ctx, mPaper)) {
            commitExamResult(ctx);
        }
    }

    /** Sends the answers; once taken, the module shows the score. */
    public void commitExamResult(final Context ctx) {
        // The same ctx is reused in both callbacks, so it must be a FragmentActivity for the score
        // dialog when the result arrives.
        mImpl.submitPaperResult(mPaper, new ExerciseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                mImpl.showScoreDialog((FragmentActivity) ctx, mPaper);
            }

            @Override
            public void onFail(String error) {
                new AlertDialog.Builder(ctx).setMessage(error).setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }

    public void showPaperSummary(Context ctx) {
        if (!mImpl.showDefaultSummaryDialog((FragmentActivity) ctx, mPaper)) {
            // mPaper must already be set by onNotify here, since its summary is read directly.
            new AlertDialog.Builder(ctx).setMessage(mPaper.getSummary()).setPositiveButton(android.R.string.ok, null).show();
        }
    }

    public void showExamTimeupDialog(Context ctx) {
        mImpl.showDefaultExamTimeupDialog((FragmentActivity) ctx, mPaper);
    }

    public DefaultExamCardPopupWindow getExamCardPopupWindow(FragmentActivity activity, View anchor) {
        return new DefaultExamCardPopupWindow(activity, mImpl.getCardFooterView(activity, mPaper), anchor);
    }
}
