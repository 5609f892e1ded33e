/*
 * Declares every hook the exam page takes from the app: loads and sends that answer through an
 * ExerciseCallback, answers read back from local storage, backgrounds and header, footer and card
 * views, and dialog choices. ExamImplProxy holds one subclass and calls it with the paper it last
 * received through onNotify, so the dialog hooks get that same Paper.
 */
package com.nd.hy.android.platform.course.view.player.exercise;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.BaseAdapter;

import com.nd.hy.android.exercise.exam.data.ExamPaper;
import com.nd.hy.android.exercise.exam.data.OnlineExamInfo;
import com.nd.hy.android.exercise.exam.data.ServerTime;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.view.DefaultSubjectInputDialog;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.widget.ElasticView;

import java.util.List;

/**
 * The app's exam module, which the course pages open exam resources through; the app extends it:
 * it loads the exam, its paper and questions, keeps and sends the answers, and supplies the exam
 * page's buttons and dialogs (a show* method answers false to leave the default one).
 */
public abstract class ExamAbstractImpl {

    public abstract void getExaminfo(Bundle bundle, ExerciseCallback<OnlineExamInfo> callback);

    public abstract void getServiceTime(Bundle bundle, ExerciseCallback<ServerTime> callback);

    /**
     * ExamImplProxy forwards every notification here after keeping any Paper found in the bundle
     * under BkeyPaper, so the proxy's paper is already updated when this runs.
     */
    public abstract void onNotify(NotifyStatus state, Bundle bundle);

    public abstract void getPaper(ExerciseCallback<ExamPaper> callback);

    public abstract void getQuestionByQids(List<Integer> qids, ExerciseCallback<List<Question>> callback);

    public abstract void getQuestionByQid(int qid, ExerciseCallback<Question> callback);

    /**
     * ExamImplProxy calls this with its kept paper; onSuccess makes it call showScoreDialog
     * whatever Boolean is passed, and onFail makes it show the error text in a plain alert.
     */
    public abstract void submitPaperResult(Paper paper, ExerciseCallback<Boolean> callback);

    public abstract void setPaperStatus(int state);

    /**
     * ExamImplProxy.finishExam passes its callback straight through, unchanged.
     */
    public abstract <T> void finishExam(ExerciseCallback<T> callback);

    public abstract List<UserAnswer> getExamAnswerFromDb(String paperId);

    public abstract void initFragmentActivity(FragmentActivity examActivity);

    public abstract int getPaperBackground();

    public abstract int getHeaderBackground();

    public abstract List<ElasticView> getHeaderElasticViews(Context ctx, Paper paper);

    public abstract Boolean getHeaderElasticViewAutoOrder();

    public abstract View getHeaderTitleView(Context ctx, Paper paper);

    public abstract List<ElasticView> getFooterFrontElasticViews(Paper paper);

    public abstract List<ElasticView> getFooterBackElasticViews(Paper paper);

    public abstract DialogFragment getSubjectInputDialog(Context context, Question question, UserAnswer userAnswer,
                                                         DefaultSubjectInputDialog.SubjectInputListener listener);

    public abstract DialogFragment getExerciseCardDialog(Context context, Paper paper);

    /**
     * Returning false makes ExamImplProxy show a plain alert holding the paper's summary text.
     */
    public abstract boolean showDefaultSummaryDialog(FragmentActivity activity, Paper paper);

    public abstract boolean showDefaultExamTimeupDialog(FragmentActivity activity, Paper paper);

    public abstract boolean showExitConfirmDialog(FragmentActivity activity, Paper paper);

    /**
     * Returning false makes ExamImplProxy submit the answers at once, with no confirmation.
     */
    public abstract boolean showCommitConfirmDialog(FragmentActivity activity, Paper paper);

    /**
     * ExamImplProxy calls this after submitPaperResult reports success, and does not read the
     * returned value.
     */
    public abstract boolean showScoreDialog(FragmentActivity activity, Paper paper);

    public abstract BaseAdapter getPaperListviewAdapter(FragmentActivity activity, NotifyCallback callback, Question question,
                                                        int count, int size);

    /**
     * The returned view becomes the content of the exam card popup that ExamImplProxy builds,
     * anchored to the view the page gives.
     */
    public abstract View getCardFooterView(FragmentActivity activity, Paper paper);

    public abstract void afterPagerDataLoaded(FragmentActivity activity, Paper paper);
}
