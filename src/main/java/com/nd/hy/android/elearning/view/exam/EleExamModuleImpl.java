/*
 * Adapts the e-learning exam backend to the generic exercise player by converting server exam,
 * paper, question and answer models into player models and back, and by supplying the exam
 * screen's header, footer, timer and dialogs. The player calls getPaper first, which registers the
 * question-type renderers and builds the paper outline; question bodies are then fetched by id
 * through getQuestionByQids or getQuestionByQid. Page-change, answer and exit events arrive
 * through onNotify, which drives the submit button and stores progress locally, and
 * getExamAnswerFromDb restores it. The single shared instance keeps the exam parameters, the
 * context, the countdown timer, the submit button and the exam-card popup, so setParams and
 * setContext must run before the paper and views are requested. afterPagerDataLoaded starts the
 * countdown once the header title view has created the timer.
 */
package com.nd.hy.android.elearning.view.exam;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.exam.EleCompletionAnswer;
import com.nd.hy.android.elearning.data.model.exam.EleExamAnswer;
import com.nd.hy.android.elearning.data.model.exam.EleExamInfo;
import com.nd.hy.android.elearning.data.model.exam.EleExamPrePaperInfo;
import com.nd.hy.android.elearning.data.model.exam.EleExamQuestion;
import com.nd.hy.android.elearning.data.model.exam.EleOnlineExamInfo;
import com.nd.hy.android.elearning.data.model.exam.ElePaperPart;
import com.nd.hy.android.elearning.data.utils.EleSharePreUtil;
import com.nd.hy.android.elearning.data.utils.TimeUtil;
import com.nd.hy.android.elearning.util.ToastUtil;
import com.nd.hy.android.elearning.view.exam.utils.EleExamHelper;
import com.nd.hy.android.elearning.view.exam.utils.EleServerTime;
import com.nd.hy.android.elearning.view.exam.widget.EleTimerView;
import com.nd.hy.android.elearning.view.exam.widget.questype.ExamBrief;
import com.nd.hy.android.elearning.view.exam.widget.questype.ExamCompletion;
import com.nd.hy.android.elearning.view.exam.widget.questype.ExamJudgment;
import com.nd.hy.android.elearning.view.exam.widget.questype.ExamMultipleChoice;
import com.nd.hy.android.elearning.view.exam.widget.questype.ExamSingleChoice;
import com.nd.hy.android.exercise.exam.data.ExamPaper;
import com.nd.hy.android.exercise.exam.data.OnlineExamInfo;
import com.nd.hy.android.exercise.exam.data.ServerTime;
import com.nd.hy.android.exercise.exam.view.DefaultExamCardPopupWindow;
import com.nd.hy.android.platform.course.view.CourseStudyModule;
import com.nd.hy.android.platform.course.view.player.exercise.ExamAbstractImpl;
import com.nd.up91.module.exercise.data.Answer;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.PaperStatus;
import com.nd.up91.module.exercise.data.PaperStructure;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.data.UserAnswerResult;
import com.nd.up91.module.exercise.type.QuestionType;
import com.nd.up91.module.exercise.type.QuestionTypeFactory;
import com.nd.up91.module.exercise.view.DefaultSubjectInputDialog;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.widget.ElasticView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 考试Impl
 */
public class EleExamModuleImpl extends ExamAbstractImpl {
    /**
     * Simple class name, available as a log tag.
     */
    public static final String TAG = EleExamModuleImpl.class.getSimpleName();

    /**
     * Private so that SingletonHolder holds the only instance; callers reach it through
     * getInstance.
     */
    private EleExamModuleImpl() {
        if (examTimer != null) {
            examTimer.pauseTimer();
        }
        examTimer = null;
    }

    /**
     * The holder class is loaded on the first call here, so the instance is created lazily and
     * exactly once by the JVM's class initialization.
     */
    public static EleExamModuleImpl getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Exam parameters set by the caller; many methods below read the exam id, resit count, limit
     * seconds and exam mode from it, and several dereference it without a null check.
     */
    private EleExamInfo params;

    public EleExamInfo getParams() {
        return params;
    }
    public void setParams(EleExamInfo params) {
        this.params = params;
    }
    /**
     * Context used to build the footer submit button and read its colors and strings, so it must
     * be set before getFooterFrontElasticViews runs.
     */
    private Context mCtx;

    public Context getContext() {
        return mCtx;
    }

    public void setContext(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Binds each player question type to this module's own renderer in the shared factory;
     * getPaper calls it before building the paper, so these renderers replace whatever was
     * registered before on every paper load.
     */
    private void registeQuestionType() {
        QuestionTypeFactory.INSTANCE.setQuestionType(QuestionType.SINGLE_CHOICE, new ExamSingleChoice());
        QuestionTypeFactory.INSTANCE.setQuestionType(QuestionType.MULTIPLE_CHOICE, new ExamMultipleChoice());
        QuestionTypeFactory.INSTANCE.setQuestionType(QuestionType.JUDGMENT, new ExamJudgment());
        QuestionTypeFactory.INSTANCE.setQuestionType(QuestionType.BRIEF, new ExamBrief());
        QuestionTypeFactory.INSTANCE.setQuestionType(QuestionType.COMPLETION, new ExamCompletion());
    }

    ///////////////////////////////////////////////////////////////////////////
    // 提交答案按钮
    ///////////////////////////////////////////////////////////////////////////
    private ElasticView mSubmitView;
    /**
     * True only after the reader has reached the last page; while false, answer events do not
     * touch the submit button.
     */
    private boolean isSubmitViewShown = false;
    /**
     * Exam-card popup, created lazily by the card header button and released when the paper
     * activity is destroyed.
     */
    private DefaultExamCardPopupWindow mExamCardPopup;
    /**
     * Countdown view taken from the latest header title view; replaced, after pausing the old one,
     * each time that view is rebuilt.
     */
    private EleTimerView examTimer;

    public HashMap<String, String> getCurExamBeginTime() {
        return curExamBeginTime;
    }

    public void setCurExamBeginTime(HashMap<String, String> curExamBeginTime) {
        this.curExamBeginTime = curExamBeginTime;
    }

    /**
     * Maps a key built by concatenating exam id and resit count, for example exam 12 with 3 resits
     * gives "123", to the exam begin time in epoch milliseconds as a string; filled in getPaper
     * and cleared after a successful submit.
     */
    private HashMap<String, String> curExamBeginTime = new HashMap<>();

    
    @Override
    public void getExaminfo(Bundle bu, final ExerciseCallback<OnlineExamInfo> callback) {
        final EleExamInfo serializable = (EleExamInfo) bu.getSerializable("exam_info_obj");
        
    // The async task's result reaches onSuccess on completion, which forwards to convert; any
    // exception goes to onException, which reports only its message to the callback.
    new SafeAsyncTask<EleOnlineExamInfo>() {
        @Override
        public EleOnlineExamInfo call() throws Exception {
            return null;
        }
        
        @Override
        protected void onSuccess(EleOnlineExamInfo eleExamInfo) throws Exception {
            convert(eleExamInfo);
        }
        
        protected void convert(EleOnlineExamInfo eleExamInfo) throws Exception {
            // Runs the base success handling before mapping the fields.
            super.onSuccess(eleExamInfo);
            OnlineExamInfo examInfo = new OnlineExamInfo();
            
            examInfo.setCanResitTimes(eleExamInfo.getCanResitTimes());
            examInfo.setBestScore(eleExamInfo.getBestScore());
            // The server time is left empty here; the countdown instead takes server time from
            // getServerTime in afterPagerDataLoaded.
            examInfo.setServerTime("");
            // Begin and end dates are passed on as epoch milliseconds in decimal strings, for
            // example a Date at 1500000000000 ms becomes "1500000000000".
            examInfo.setBeginTime(String.valueOf(eleExamInfo.getBeginTime().getTime()));
            examInfo.setCurrentScore(eleExamInfo.getCurrentScore());
            examInfo.setEndTime(String.valueOf(eleExamInfo.getEndTime().getTime()));
            examInfo.setExamId(eleExamInfo.getExamId());
            examInfo.setHasCourseHours(eleExamInfo.isHasCourseHours());
            examInfo.setIsEnoughHours(eleExamInfo.isEnoughHours());
            examInfo.setLastScore(eleExamInfo.getLastScore());
            examInfo.setLimitSeconds(eleExamInfo.getLimitSeconds());
            examInfo.setMode(eleExamInfo.getMode());
            examInfo.setPassScore(eleExamInfo.getPassScore());
            examInfo.setTargetExamId(eleExamInfo.getTargetExamId());
            examInfo.setTargetId(eleExamInfo.getTargetId());
            examInfo.setUnitId(eleExamInfo.getUnitId());
            examInfo.setTitle(eleExamInfo.getTitle());
            examInfo.setUserId(eleExamInfo.getUserId());
            examInfo.setUserStatus(eleExamInfo.getUserStatus());
            
            callback.onSuccess(examInfo);
        }
        
        @Override
        protected void onException(Exception e) throws RuntimeException {
            super.onException(e);
            callback.onFail(e.getMessage());
        }
    }.execute();
    };

    @Override
    @Deprecated
    public void getServiceTime(Bundle bu, final ExerciseCallback<ServerTime> callback) {
        // Same pattern as getExaminfo: success maps only the current time into a player
        // ServerTime, failure passes the exception message on.
        new SafeAsyncTask<EleServerTime>() {
            @Override
            public EleServerTime call() throws Exception {
                return null;
            }
            
            @Override
            protected void onSuccess(EleServerTime serverTime) throws Exception {
                convert(serverTime);
            }
            
            protected void convert(EleServerTime serverTime) throws Exception {
                super.onSuccess(serverTime);
                ServerTime st = new ServerTime();
                st.setNow(serverTime.getNow());
                callback.onSuccess(st);
            }
            
            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                callback.onFail(e.getMessage());
            }
        }.execute();
    };

    /**
     * 状态更改时调用的方法
     */
    @Override
    public void onNotify(NotifyStatus state, Bundle bundle) {
        // Any exception from the branches below is printed and swallowed, and the popup reference
        // is dropped, so a bad bundle never escapes to the player.
        try {
            // When the paper screen goes away, the popup is dismissed if visible and released so
            // the next screen builds a fresh one bound to its own activity.
            if (state == NotifyStatus.PAPER_ACTIVITY_DESTROY) {
                // 页面销毁
                if (mExamCardPopup != null) {
                    if (mExamCardPopup.isShowing()) {
                        mExamCardPopup.dismiss();
                    }
                    mExamCardPopup = null;
                }
            } else if (state == NotifyStatus.PAPER_PAGE_CHANGED) {
                // 跳页 同步跳转考试卡片页
                // 如果翻到最后一页了，则显示提交答案按钮
                if (bundle != null) {
                    // Position is zero-based, so with 10 pages the last page is position 9, where
                    // 9 + 1 equals the page count.
                    int position = bundle.getInt("BkeyPaperPosition");
                    Paper paper = (Paper) bundle.getSerializable("BkeyPaper");
                    
                    // A one-page paper matches this first test, so it gets only the last-page tip
                    // and the submit button, never the first-page tip.
                    if (paper.getPaperCount() == (position + 1)) {
                        ToastUtil.toast(R.string.ele_str_pager_last_tips);
                        // 翻到最后一页了
                        displaySubmitView(bundle);
                    } else if (position == 0) {
                        ToastUtil.toast(R.string.ele_str_pager_first_tips);
                    }
                }
            } else if (state != NotifyStatus.PAPER_READYED) {
                if (state == NotifyStatus.PAPER_EXITED) {
                    // 退出考试
                    isSubmitViewShown = false;
                    
                    // On exit each player answer is copied into a storable exam answer: the answer
                    // string is kept both as a one-element list and as a plain string, tagged with
                    // paper id, current user id and, when known, the exam id.
                    Paper paper = (Paper) bundle.getSerializable("BkeyPaper");
                    List<UserAnswer> userAnswerList = paper.getUserAnswers();
                    List<EleExamAnswer> examAnswerList = new ArrayList<EleExamAnswer>();
                    if (userAnswerList != null) {
                        for (UserAnswer an : userAnswerList) {
                            EleExamAnswer eAn = new EleExamAnswer();
                            eAn.setTypeId(an.getType().getTypeId());
                            eAn.setQuestionId(an.getQid());
                            eAn.setCostSeconds(an.getUseSecs());
                            List<String> ansList = new ArrayList<>();
                            ansList.add(an.getAnswer());
                            eAn.setAnswers(ansList);
                            eAn.setAnswersStr(an.getAnswer());
                            eAn.setPaperId(paper.getId());
                            eAn.setUserId(BaseEleDataManager.getUserProvider().getUserId());
                            // The exam id is only copied when params exist and the id is positive;
                            // otherwise the stored answer keeps its default exam id.
                            if (getParams() != null && getParams().getExamId() > 0) {
                                eAn.setExamId(getParams().getExamId());
                            }
                            eAn.setCompletionAnswer((EleCompletionAnswer) an.getCompletionAnswer());
                            examAnswerList.add(eAn);
                        }
                    }
                    // Question status is saved before the answers; both are keyed to the current
                    // user so getExamAnswerFromDb can read them back later.
                    EleExamModuleService.saveCurrentQuestionStatus(paper, BaseEleDataManager.getUserProvider().getUserId());
                    EleExamModuleService.saveExamAnswers(examAnswerList);
                } else if (state == NotifyStatus.PAPER_REPLY_ANSWER) {
                    // 答题或修改答案
                    updateSubmitView(bundle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mExamCardPopup = null;
        }
    }

    /**
     * 到达最后一页后，显示提交答案按钮
     */
    private void displaySubmitView(Bundle bundle) {
        // Needs the footer button to exist already; before getFooterFrontElasticViews has run,
        // reaching the last page does not set the shown flag.
        if ((mSubmitView != null) && (bundle != null)) {
            isSubmitViewShown = true;
            updateSubmitView(bundle);
        }
    }

    /**
     * 更新提交答案按钮
     */
    private void updateSubmitView(Bundle bundle) {
        // Acts only after the last page has been reached, so answering earlier pages leaves the
        // button as first built.
        if (isSubmitViewShown && (mSubmitView != null) && (bundle != null)) {
            Paper paper = (Paper) bundle.getSerializable("BkeyPaper");
            UserAnswerResult result = paper.getUserAnswerResult();
            // The button becomes active once at least one question is answered; with zero answered
            // it turns grey and loses its click listener, so tapping does nothing.
            if ((result != null) && (result.getDoneCnt() > 0)) {
                mSubmitView.setTitleBackgroundColor(mCtx.getResources().getColor(R.color.ele_color_14));
                mSubmitView.setTitleBackgroundPressColor(mCtx.getResources().getColor(R.color.ele_color_12));
                mSubmitView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submitting requires a network connection; offline the user only sees a
                        // toast and the commit dialog is not opened.
                        if (NetStateManager.onNet(false)) {
                            CourseStudyModule.getExamImplProxy().showCommitExamDialog(mCtx);
                        } else {
                            ToastUtil.toast(R.string.ele_exam_net_error_tips1);
                        }
                    }
                });
            } else {
                mSubmitView.setTitleBackgroundColor(mCtx.getResources().getColor(R.color.ele_color_8));
                mSubmitView.setTitleBackgroundPressColor(mCtx.getResources().getColor(R.color.ele_color_8));
                mSubmitView.setOnClickListener(null);
            }
            mSubmitView.show();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // end 提交答案按钮
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void getPaper(final ExerciseCallback<ExamPaper> callback) {
        // Starts the exam on the server for the current project and params; the paper is built in
        // the success action and errors pass only their message to the callback.
        EleExamModuleService.getInstance().starExam(
                ElearningDataModule.PLATFORM.getProjectId(), getParams()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handlePrePaper((EleExamPrePaperInfo) o);
            }

            public void handlePrePaper(EleExamPrePaperInfo pre) {
                // Renderers must be registered before the player renders any question of this
                // paper.
                registeQuestionType();
                ExamPaper result = new ExamPaper();
                result.setTitle(pre.getTitle());
                result.setQuestionCount(pre.getQuestionCount());
                result.setUserExamStatus(pre.getUserExamStatus());
                result.setId(String.valueOf(pre.getPaperId()));
                result.setSummary(pre.getSummary());
                result.setBeginTime(pre.getBeginTime());
                // The begin time reported by the server is copied back into params and recorded in
                // curExamBeginTime under the exam-and-resit key, for example exam 12 with resit
                // count 3 stores under "123".
                if (getParams() != null) {
                    getParams().setBeginTime(pre.getBeginTime());
                    getCurExamBeginTime().put(getParams().getExamId() + "" + getParams().getCanResitTimes(), String.valueOf(getParams()
                            .getBeginTime().getTime()));
                }
                // Server and end time are set to fixed literal strings; the real countdown is
                // computed later in afterPagerDataLoaded from params and the server clock.
                result.setServerTime("/Date(1439813023701+0800)/");
                result.setEndTime("/Date(1439813023701+0800)/");
                List<Integer> questionIdAll = new ArrayList<>();
                List<PaperStructure> mList = new ArrayList<>();
                List<UserAnswer> mUserAnswerList = new ArrayList<UserAnswer>();
                // Question ids are flattened in part order, so a part with ids [5, 6] followed by
                // one with [9] gives [5, 6, 9]; when there are no parts the ids, structure and
                // answer list are left unset.
                if (pre.getPaperPart() != null) {
                    List<ElePaperPart> list = pre.getPaperPart();
                    for (ElePaperPart part : list) {
                        PaperStructure ps = new PaperStructure();
                        ps.setSummary(part.getSummary());
                        ps.setTitle(part.getTitle());
                        ps.setQuestionIds(part.getQuestionIds());
                        mList.add(ps);
                        questionIdAll.addAll(part.getQuestionIds());
                    }
                    result.setQuestionIds(questionIdAll);
                    result.setStructure(mList);
                    result.setUserAnswers(mUserAnswerList);
                }

                // The server's selected question index becomes the page the player opens on, which
                // lets a resumed exam continue where it stopped.
                result.setCurrentIndex((int) pre.getCurSelectdQuestionIdx());  //起始跳转索引

                callback.onSuccess(result);
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            public void handleError(Throwable throwable) {
                callback.onFail(throwable.getMessage());
            }
        });
    }

    @Override
    public void getQuestionByQids(List<Integer> qids, final ExerciseCallback<List<Question>> callback) {
        // Fetches the requested ids in one request; each result is converted as a top-level
        // question, in the order the server returns them.
        EleExamModuleService.getInstance().getQuestions(
                ElearningDataModule.PLATFORM.getProjectId(), getParams(), qids).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleQuestions((List) o);
            }

            public void handleQuestions(List<EleExamQuestion> list) {
                List<Question> resutlList = new ArrayList<Question>();
                // A null or empty result still calls onSuccess, with an empty list.
                if (list != null && list.size() > 0) {
                    for (EleExamQuestion eq : list) {
                        resutlList.add(convertExamQuestionInfo(eq, false));
                    }
                }
                callback.onSuccess(resutlList);
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            public void handleError(Throwable throwable) {
                callback.onFail(throwable.getMessage());
            }
        });
    }

    /**
     * 题目转换
     *
     * @param eq
     * @param isSubQuestioInGroup
     * @return
     */
    private Question convertExamQuestionInfo(EleExamQuestion eq, boolean isSubQuestioInGroup) {
        Question q = new Question();
        // Type 50 is a group question: it uses the complex body and explanation and converts each
        // sub question recursively.
        if (eq.getBaseQuestionType() == 50) {

            q.setQid(eq.getQid());
            q.setBody(eq.getComplexBody());
            q.setExplan(eq.getComplexExplanation());
            q.setOptions(eq.getOptions());
            q.setSeconds(eq.getSeconds());
            q.setType(convertQuestionType(eq.getBaseQuestionType(), eq.getSubjectTypeTitle()));

            if (eq.getScores() != null && eq.getScores().size() > 0) {
                // Only the first score in the list is used; with no scores the score stays unset.
                q.setScore(eq.getScores().get(0));
            }
            List<Question> subList = new ArrayList<>();
            if (eq.getSubQuestions() != null && eq.getSubQuestions().size() > 0) {
                int subIdx = 0;
                for (EleExamQuestion subEq : eq.getSubQuestions()) {
                    //设置子题目qid,为兼容前端UI模式 
                    subEq.setQid(eq.getQid() * 10 + subIdx);    
                    subList.add(convertExamQuestionInfo(subEq, true));
                    subIdx++;
                }
            }
            q.setSubQuestions(subList);
        } else {
            q.setQid(eq.getQid());
            q.setBody(eq.getBody());
            q.setExplan(eq.getExplanation());
            List<EleExamQuestion> tList = eq.getSubQuestions();
            // A sub question inside a group carries its own options and standard answer; a missing
            // option list becomes an empty list.
            if (isSubQuestioInGroup) {
                if (eq.getOptions() != null) {
                    q.setOptions(eq.getOptions());
                } else {
                    q.setOptions(new ArrayList<String>());
                }
                q.setStdAnswer(new Answer(eq.getAnswer()));
            } else {
                // A top-level non-group question takes its body, explanation, answer and options
                // from its first sub question when one exists; otherwise only the outer body and
                // explanation are set and no standard answer.
                if (tList != null && !tList.isEmpty() && tList.get(0) != null) {
                    q.setBody(tList.get(0).getBody());
                    q.setExplan(tList.get(0).getExplanation());
                    q.setStdAnswer(new Answer(tList.get(0).getAnswer()));
                    if (tList.get(0).getOptions() != null) {
                        q.setOptions(tList.get(0).getOptions());
                    } else {
                        q.setOptions(new ArrayList<String>());
                    }
                }
            }
            q.setSeconds(eq.getSeconds());
            q.setType(convertQuestionType(eq.getBaseQuestionType(), eq.getSubjectTypeTitle()));
            if (eq.getScores() != null && eq.getScores().size() > 0) {
                q.setScore(eq.getScores().get(0));
            }
        }

        return q;
    }

    /**
     * 题目类型转换 后台与前端UI不一致时使用
     *
     * @param tid
     * @param title
     * @return
     */
    private QuestionType convertQuestionType(int tid, String title) {
        QuestionType qType;
        // Server codes 15 and 18 both map to MULTIPLE_CHOICE, and any code not listed becomes
        // UNKNOWN.
        switch (tid) {
            case 0://未知
                qType = QuestionType.UNKNOWN;
                break;
            case 10://单选题
                qType = QuestionType.SINGLE_CHOICE;
                break;
            case 15://多选
                qType = QuestionType.MULTIPLE_CHOICE;
                break;
            case 18://不定项
                qType = QuestionType.MULTIPLE_CHOICE;
                break;
            case 20://填空
                qType = QuestionType.COMPLETION;
                break;
            case 25: //简答
                qType = QuestionType.BRIEF;
                break;
            case 30://判断
                qType = QuestionType.JUDGMENT;
                break;
            case 50://组合
                qType = QuestionType.GROUP;
                break;
            default:
                qType = QuestionType.UNKNOWN;
                break;
        }

        return qType;
    }

    /**
     * Reverse of convertQuestionType; MULTIPLE_CHOICE always maps back to 15, so a server type 18
     * does not round-trip, and any unlisted type gives 0.
     */
    private int convertQuestionTypeToLocal(QuestionType t) {
        int qType;
        if (t == QuestionType.UNKNOWN) {//未知
            qType = 0;
        } else if (t == QuestionType.SINGLE_CHOICE) { //单选题
            qType = 10;
        } else if (t == QuestionType.MULTIPLE_CHOICE) { //多选
            qType = 15;
        } else if (t == QuestionType.COMPLETION) { //填空
            qType = 20;
        } else if (t == QuestionType.BRIEF) { //简答
            qType = 25;
        } else if (t == QuestionType.JUDGMENT) { //判断
            qType = 30;
        } else if (t == QuestionType.GROUP) { //组合
            qType = 50;
        } else {
            qType = 0;
        }
        return qType;
    }

    @Override
    public void getQuestionByQid(int qid, final ExerciseCallback<Question> callback) {
        // Wraps the single id in a list to reuse the batch question request.
        List<Integer> qIdlist = new ArrayList<Integer>();
        qIdlist.add(qid);
        EleExamModuleService.getInstance().getQuestions(
                ElearningDataModule.PLATFORM.getProjectId(), getParams(), qIdlist).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleQuestions((List) o);
            }

            public void handleQuestions(List<EleExamQuestion> list) {
                Question result = new Question();
                // Only the first returned question is used; with an empty result the callback
                // receives a blank Question rather than a failure.
                if (list != null && list.size() > 0) {
                    EleExamQuestion eq = list.get(0);
                    result = convertExamQuestionInfo(eq, false);
                }
                callback.onSuccess(result);
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            public void handleError(Throwable throwable) {
                callback.onFail(throwable.getMessage());
            }
        });
    }

    @Override
    public void submitPaperResult(Paper paper, final ExerciseCallback<Boolean> callback) {
        Observable<Boolean> result = null;
        try {
            // If building the save request throws, the exception is printed, nothing is subscribed
            // and the callback is not called.
            result = EleExamModuleService.getInstance().saveAnswers(
                    ElearningDataModule.PLATFORM.getProjectId(), getParams(), paper);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != null) {
            result.subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    handleSaved((Boolean) o);
                }

                public void handleSaved(Boolean aBoolean) {
                    // The callback is told of success before local cleanup, so a cleanup failure
                    // still leaves the submit reported as done.
                    callback.onSuccess(true);
                    try {
                        // The countdown stops only if it is running, and the stored begin time for
                        // this exam and resit count is removed.
                        if (examTimer != null && examTimer.getStatus() == EleTimerView.TimerState.RUNNING) {
                            examTimer.pauseTimer();
                        }
                        EleExamModuleImpl.getInstance().getCurExamBeginTime().remove(getParams().getExamId() + "" + getParams().getCanResitTimes());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Action1() {
                @Override
                public void call(Object o) {
                    handleError((Throwable) o);
                }

                public void handleError(Throwable throwable) {
                    callback.onFail(throwable.getMessage());
                }
            });
        }
    }

    @Override
    public void setPaperStatus(int state) {
    }

    @Override
    public <T> void finishExam(final ExerciseCallback<T> callback) {
        // The service result is cast to the caller's type parameter unchecked; a mismatch would
        // only surface when the callback uses the value.
        Observable<T> result = (Observable<T>) EleExamModuleService.getInstance().finishExam(ElearningDataModule.PLATFORM.getProjectId(), getParams());
        if (result != null) {
            result.subscribe(new Action1<T>() {
                @Override
                public void call(T t) {
                    callback.onSuccess(t);
                }
            }, new Action1() {
                @Override
                public void call(Object o) {
                    handleError((Throwable) o);
                }

                public void handleError(Throwable throwable) {
                    callback.onFail(throwable.getMessage());
                }
            });
        }
    }

    @Override
    public List<UserAnswer> getExamAnswerFromDb(String paperId) {

        // Saved answers are loaded by paper id, current user and the exam id from params, which
        // must therefore be set.
        List<EleExamAnswer> eList = EleExamModuleService.getExamAnswers(paperId, BaseEleDataManager.getUserProvider().getUserId(), getParams().getExamId());
        List<UserAnswer> uList = new ArrayList<>();
        if (eList != null) {
            for (EleExamAnswer examAnswer : eList) {
                // Null entries are skipped and the rest are converted in stored order.
                if (examAnswer != null) {
                    UserAnswer userAnswer = new UserAnswer();
                    userAnswer.setQid(examAnswer.getQuestionId());
                    userAnswer.setUseSecs(examAnswer.getCostSeconds());

                    if (examAnswer.getAnswersStr() != null) {
                        userAnswer.setAnswer(examAnswer.getAnswersStr());
                    }

                    userAnswer.setAnswer(examAnswer.getCompletionAnswer());

                    // The type is matched by type id against each known question type; an id
                    // matching none leaves the answer's type unset.
                    if (examAnswer.getTypeId() == QuestionType.SINGLE_CHOICE.getTypeId()) {
                        userAnswer.setType(QuestionType.SINGLE_CHOICE);
                    } else if (examAnswer.getTypeId() == QuestionType.MULTIPLE_CHOICE.getTypeId()) {
                        userAnswer.setType(QuestionType.MULTIPLE_CHOICE);
                    } else if (examAnswer.getTypeId() == QuestionType.JUDGMENT.getTypeId()) {
                        userAnswer.setType(QuestionType.JUDGMENT);
                    } else if (examAnswer.getTypeId() == QuestionType.BRIEF.getTypeId()) {
                        userAnswer.setType(QuestionType.BRIEF);
                    } else if (examAnswer.getTypeId() == QuestionType.COMPLETION.getTypeId()) {
                        userAnswer.setType(QuestionType.COMPLETION);
                    } else if (examAnswer.getTypeId() == QuestionType.SINGLE_CHOICE_COMPLETION.getTypeId()) {
                        userAnswer.setType(QuestionType.SINGLE_CHOICE_COMPLETION);
                    } else if (examAnswer.getTypeId() == QuestionType.GROUP.getTypeId()) {
                        userAnswer.setType(QuestionType.GROUP);
                    } else if (examAnswer.getTypeId() == QuestionType.UNKNOWN.getTypeId()) {
                        userAnswer.setType(QuestionType.UNKNOWN);
                    }

                    uList.add(userAnswer);

                }
            }
        }

        return uList;
    }

    @Override
    public void initFragmentActivity(FragmentActivity examActivity) {
    }

    @Override
    public int getPaperBackground() {
        return 0;
    }

    @Override
    public int getHeaderBackground() {
        //头部背景
        return 0;
    }

    @Override
    public List<ElasticView> getHeaderElasticViews(final Context ctx, Paper paper) {
        List<ElasticView> result = new ArrayList<>();
        // With no paper no header buttons are created and an empty list is returned.
        if (paper == null) return result;
        final ElasticView rlCard = new ElasticView(ctx);
        rlCard.setImageSelector(ElasticView.ImagePosition.TOP, R.drawable.ele_btn_white_card_selector);
        rlCard.setEvHeigth(R.dimen.paper_header_height);
        rlCard.show();
        rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is created on first tap, anchored to the card button, and then reused;
                // each later tap toggles it between shown and dismissed.
                if (ctx instanceof FragmentActivity) {
                    if (mExamCardPopup == null) {
                        mExamCardPopup = CourseStudyModule.getExamImplProxy().getExamCardPopupWindow((FragmentActivity) ctx, rlCard);
                    }
                }

                if (mExamCardPopup.isShowing()) {
                    mExamCardPopup.dismiss();
                } else {
                    mExamCardPopup.show();
                }
            }
        });
        result.add(rlCard);

        //试卷有说明时创建说明按钮
        String summary = paper.getSummary();
        // The summary button is added only for a non-empty summary, so the list has one or two
        // buttons.
        if (summary != null && summary.length() > 0) {
            ElasticView rlSummary = new ElasticView(ctx);

            rlSummary.setEvHeigth(R.dimen.paper_header_height);
            rlSummary.setImageSelector(ElasticView.ImagePosition.LEFT,
                    R.drawable.ele_btn_exam_summary_selector);
            rlSummary.show();
            rlSummary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseStudyModule.getExamImplProxy().showPaperSummary(ctx);
                }
            });
            result.add(rlSummary);
        }

        return result;
    }

    @Override
    public Boolean getHeaderElasticViewAutoOrder() {
        return null;
    }

    @Override
    public View getHeaderTitleView(final Context ctx, Paper paper) {
        View headTitleView = null;
        // Without a paper the title view is not built, so no timer is created and
        // afterPagerDataLoaded will not start a countdown.
        if (paper == null) return headTitleView;
        long sec = 0;
        if (params != null) {
            sec = params.getLimitSeconds();
        }
        LayoutInflater inflater = LayoutInflater.from(ctx);
        headTitleView = inflater.inflate(R.layout.ele_exam_view_title, null);

        // The old timer is paused before its reference is replaced, so a view that has been
        // rebuilt does not keep counting in the background.
        if (examTimer != null) {
            examTimer.pauseTimer();
        }
        examTimer = (EleTimerView) headTitleView.findViewById(R.id.tv_timer);
        // When time runs out the answers are committed and the time-up dialog shown, but only when
        // online; offline only a toast appears.
        examTimer.setTimeoutListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetStateManager.onNet(false)) {
                    CourseStudyModule.getExamImplProxy().commitExamResult(ctx);
                    CourseStudyModule.getExamImplProxy().showExamTimeupDialog(ctx);
                } else {
                    ToastUtil.toast(R.string.ele_exam_net_error_tips2);
                }

            }
        });

        // A limit of zero seconds, which is also the value used when params is null, hides the
        // timer bar.
        if (sec == 0) {
            headTitleView.setVisibility(View.GONE);
        } else {
            headTitleView.setVisibility(View.VISIBLE);
        }

        //第一次进本页面时 提示用户注意
        initSeekDialog(ctx);

        return headTitleView;
    }

    /**
     * 第一次进入页面 显示提示用户
     *
     * @param ctx
     */
    private void initSeekDialog(final Context ctx) {
        try {
            // The tip is shown only while the stored flag is false; it is set to true when the
            // user taps the confirm text, so the dialog cannot be dismissed any other way and
            // appears once per device storage.
            boolean flag = EleSharePreUtil.getInstatce(ctx).
                    getBoolean("ELE_SP_KEY_EXAM_SEEK", false);
            if (!flag) {
                final Dialog mDialog = new Dialog(ctx, R.style.ele_style_seek_exam_start);
                mDialog.setContentView(R.layout.ele_dialog_exam_seek_start);
                mDialog.setCancelable(false);
                TextView tvIknow = (TextView) mDialog.findViewById(R.id.ele_tv_exam_seek_iknow);
                tvIknow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialog != null) {
                            mDialog.cancel();
                        }
                        EleSharePreUtil.getInstatce(ctx).setValue("ELE_SP_KEY_EXAM_SEEK", true);
                    }
                });
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 状态不为已批阅态（无论是答题中，或是未开考）都显示答题交卷按钮
     */
    @Override
    public List<ElasticView> getFooterFrontElasticViews(Paper paper) {
        PaperStatus paperStatus = paper.getState();
        List<ElasticView> lists = null;

        // A missing paper status also counts as not yet marked, so the button is built; for a
        // marked paper null is returned and no footer button exists.
        if (!(paperStatus != null && paperStatus.isPaperCheck())) {
            lists = new ArrayList<>();

            mSubmitView = new ElasticView(mCtx);

            mSubmitView.setTitle(mCtx.getString(R.string.ele_exam_paper_submit));
            // Width and height of -1 are passed to the view's own size setters.
            mSubmitView.setEvWidth(-1);
            mSubmitView.setEvHeigth(-1);
            mSubmitView.setTitleColor(mCtx.getResources().getColor(R.color.ele_white));
            mSubmitView.setTitlePressColor(mCtx.getResources().getColor(R.color.ele_white));
            // The button starts with white title and background and no listener; updateSubmitView
            // later recolors it and attaches the click action.
            mSubmitView.setTitleBackgroundColor(mCtx.getResources().getColor(R.color.ele_white));
            mSubmitView.setTitleBackgroundPressColor(mCtx.getResources().getColor(R.color.ele_white));
            mSubmitView.setTitleSize(R.dimen.exercise_footer_txtsize);

            mSubmitView.show();
            lists.add(mSubmitView);
        }

        return lists;
    }


    @Override
    public List<ElasticView> getFooterBackElasticViews(Paper paper) {
        return null;
    }

    @Override
    public DialogFragment getSubjectInputDialog(Context context, final Question question, UserAnswer userAnswer,
                                                DefaultSubjectInputDialog.SubjectInputListener listener) {
        return null;
    }

    @Override
    public DialogFragment getExerciseCardDialog(Context context, Paper paper) {
        return null;
    }

    @Override
    public boolean showDefaultSummaryDialog(final FragmentActivity fragmentActivity, Paper paper) {
        return false;
    }

    /**
     * 提示考试时间到
     */
    @Override
    public boolean showDefaultExamTimeupDialog(final FragmentActivity activity, final Paper paper) {
        return false;
    }

    /**
     * 自由退出考试确认框
     */
    @Override
    public boolean showExitConfirmDialog(final FragmentActivity fragmentActivity, final Paper paper) {
        return false;
    }

    /**
     * 提交考试答案确认框
     */
    @Override
    public boolean showCommitConfirmDialog(final FragmentActivity fragmentActivity, final Paper paper) {
        return false;
    }

    /**
     * 显示分数 
     */
    @Override
    public boolean showScoreDialog(final FragmentActivity fragmentActivity, final Paper paper) {
        // Opens the score screen with an empty extras bundle; NEW_TASK allows starting it outside
        // the current task, and returning true tells the player this module showed the scores.
        Intent intent = new Intent(fragmentActivity, EleExamScoreActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragmentActivity.startActivity(intent);
        return true;
    }

    @Override
    public BaseAdapter getPaperListviewAdapter(FragmentActivity activity, NotifyCallback callback, Question question, int count, int size) {
        return null;
    }

    @Override
    public View getCardFooterView(final FragmentActivity activity, final Paper paper) {
        // Inflates the exam-card footer and labels it with the same submit text as the footer
        // button.
        LinearLayout footbar = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.ele_exam_submit_layout, null);
        ((TextView) footbar.findViewById(R.id.ele_exam_submit_btn))
                .setText(activity.getResources().getText(R.string.ele_exam_paper_submit));
        footbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Same online check as the footer button: online opens the commit dialog, offline
                // shows a toast.
                if (NetStateManager.onNet(false)) {
                    CourseStudyModule.getExamImplProxy().showCommitExamDialog(activity);
                } else {
                    ToastUtil.toast(R.string.ele_exam_net_error_tips1);
                }

            }
        });
        return footbar;
    }

    @Override
    public void afterPagerDataLoaded(final FragmentActivity act, final Paper paper) {
        final String relBeginTime;
        // Mode 0 counts from the exam period start in params; any other mode counts from the
        // paper's own ISO begin time, converted to epoch milliseconds.
        if (getParams().getExamMode() == 0) {  //定时模式
            relBeginTime = getParams().getExamPeriodStar();
        } else { //count倒计时模式
            relBeginTime = String.valueOf(TimeUtil.isoToDate(((ExamPaper) paper).getBeginTime()).getTime());
        }

        //开始考试，从服务器获取当前时间
        EleExamModuleService.getInstance().getServerTime().subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleServerTime((com.nd.hy.android.elearning.data.model.exam.EleServerTime) o);
            }

            public void handleServerTime(com.nd.hy.android.elearning.data.model.exam.EleServerTime eleServerTime) {
                if (eleServerTime != null) {
                    long sec = 0;
                    if (params != null) {
                        sec = params.getLimitSeconds();
                    }
                    // The countdown starts only if the header title view has created a timer and
                    // the paper came from getPaper as an ExamPaper.
                    if (examTimer != null && paper instanceof ExamPaper) {
                        examTimer.startTimer(EleExamHelper.getRemainSec(sec, relBeginTime, eleServerTime.getNow()));
                    }
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleServerTimeError((Throwable) o);
            }

            public void handleServerTimeError(Throwable throwable) {
                // 获取失败时用本地时间（秒）计算
                String localDateStr = String.valueOf((int) (new Date().getTime() / 1000));
                long sec = 0;
                if (params != null) {
                    sec = params.getLimitSeconds();
                }
                if (examTimer != null && paper instanceof ExamPaper) {
                    examTimer.startTimer(EleExamHelper.getRemainSec(sec, relBeginTime, localDateStr));
                }
            }
        });
    }


    /**
     * Holder class whose static field is set during class initialization, giving one lazily
     * created instance without explicit locking.
     */
    private static class SingletonHolder {
        private static final EleExamModuleImpl instance = new EleExamModuleImpl();
    }
}
