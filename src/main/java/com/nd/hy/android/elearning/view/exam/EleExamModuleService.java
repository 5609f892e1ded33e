/*
 * A single shared instance wraps the client API's exam calls, so each call subscribes on the io
 * scheduler and delivers on the Android main thread. Static helpers keep the user's paper and
 * answers in the local database. saveAnswers joins the two: it reads the answers kept for the
 * paper, user and exam, and sends them in one request. Each call gets the ClientApi from the data
 * component anew, so the component must be set up first.
 */
package com.nd.hy.android.elearning.view.exam;

import android.text.TextUtils;

import com.activeandroid.query.Select;
import com.nd.hy.android.elearning.data.client.ClientApi;
import com.nd.hy.android.elearning.data.depend.ElearningDataComponent;
import com.nd.hy.android.elearning.data.model.exam.EleExamAnswer;
import com.nd.hy.android.elearning.data.model.exam.EleExamInfo;
import com.nd.hy.android.elearning.data.model.exam.EleExamPrePaperInfo;
import com.nd.hy.android.elearning.data.model.exam.EleExamQuestion;
import com.nd.hy.android.elearning.data.model.exam.EleExamScoreInfo;
import com.nd.hy.android.elearning.data.model.exam.EleServerTime;
import com.nd.hy.android.elearning.data.provider.ProviderCriteriaFactory;
import com.nd.hy.android.hermes.frame.loader.ModelDao;
import com.nd.up91.module.exercise.data.Paper;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The exam module's server calls (start, questions, answers, finish, server time) and the answers
 * kept on the device until the paper is sent. Results come on the main thread.
 */
public class EleExamModuleService {

    private static final EleExamModuleService INSTANCE = new EleExamModuleService();

    public static EleExamModuleService getInstance() {
        return INSTANCE;
    }

    private static ClientApi api() {
        return ElearningDataComponent.Instance.get().clientApi();
    }

    private static <T> Observable<T> async(Observable<T> observable) {
        // subscribeOn moves the network work off the main thread, and observeOn brings the result
        // back to it for view code.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<EleExamPrePaperInfo> starExam(String projectId, EleExamInfo exam) {
        // The exam is started with an empty parameter map.
        return async(api().startExam(projectId, exam.getExamId(), new HashMap<String, Object>()));
    }

    public Observable<List<EleExamQuestion>> getQuestions(String projectId, EleExamInfo exam, List<Integer> qids) {
        // Question ids are sent as one comma-joined string; for example, [3, 7, 9] becomes
        // "3,7,9".
        return async(api().getExamQuestions(projectId, exam.getExamId(), TextUtils.join(",", qids)));
    }

    /** Sends the answers kept for the paper. */
    public Observable<Boolean> saveAnswers(String projectId, EleExamInfo exam, Paper paper) {
        // The user id decides which of the kept answers are sent.
        String userId = com.nd.hy.android.elearning.data.manager.BaseEleDataManager.getUserId();
        // The answers are read from the database when this method is called, not when the
        // observable is subscribed.
        return async(api().saveExamAnswers(projectId, exam.getExamId(), getExamAnswers(paper.getId(), userId, exam.getExamId()))
                .map(new Func1<Response, Boolean>() {
                    @Override
                    public Boolean call(Response response) {
                        // Any 2xx status counts as saved: 204 / 100 is 2, while 302 / 100 is 3 and
                        // gives false.
                        return response.getStatus() / 100 == 2;
                    }
                }));
    }

    public Observable<EleExamScoreInfo> finishExam(String projectId, EleExamInfo exam) {
        return async(api().finishExam(projectId, exam.getExamId(), new HashMap<String, Object>()));
    }

    public Observable<EleServerTime> getServerTime() {
        return async(api().getServerTime());
    }

    /** Keeps the paper (its answers and place) as the user's current paper. */
    public static void saveCurrentQuestionStatus(Paper paper, String userId) {
        new ModelDao<>(Paper.class, ProviderCriteriaFactory.createUserCriteria(userId)).update(paper);
    }

    /** Keeps each answer, in place of an earlier one to the same question of the same paper. */
    public static void saveExamAnswers(List<EleExamAnswer> answers) {
        for (EleExamAnswer answer : answers) {
            // Matching on paper, user, exam and question means only an earlier answer to this
            // exact question is replaced.
            for (EleExamAnswer old : new Select().from(EleExamAnswer.class).where(
                    "paper_id = ? AND user_id = ? AND exam_id = ? AND question_id = ?", answer.getPaperId(), answer.getUserId(),
                    answer.getExamId(), answer.getQuestionId()).execute()) {
                old.delete();
            }
            // Saved after the old rows are deleted; if the list holds the same question twice, the
            // later answer is the one kept.
            answer.save();
        }
    }

    public static List<EleExamAnswer> getExamAnswers(String paperId, String userId, int examId) {
        return new Select().from(EleExamAnswer.class)
                .where("paper_id = ? AND user_id = ? AND exam_id = ?", paperId, userId, examId).execute();
    }
}
