/*
 * Bundles two Retrofit service interfaces into one holder. ExamService covers exam lists,
 * ability-test history and the wrong-question book, and AbilityGatewayService covers
 * ability-session results. Both come in through the constructor and the getters return them
 * unchanged; the screens reach them through ExpDataLayerHelper.INSTANCE.getDataLayer(). Every call
 * returns an RxJava Observable, so no request is made until a caller subscribes, and the caller
 * chooses the schedulers.
 */
package com.nd.ele.android.exp.data.service;

import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.ability.AbilityExam;
import com.nd.ele.android.exp.data.model.ability.AbilityResult;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionBody;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 考试数据层：考试服务与能力测试网关
 */
public class DataLayer {

    private final ExamService mExamService;
    private final AbilityGatewayService mAbilityGatewayService;

    public DataLayer(ExamService examService, AbilityGatewayService abilityGatewayService) {
        mExamService = examService;
        mAbilityGatewayService = abilityGatewayService;
    }

    public ExamService getExamService() {
        return mExamService;
    }

    public AbilityGatewayService getAbilityGatewayService() {
        return mAbilityGatewayService;
    }

    public interface ExamService {
        /**
         * 某个能力测试下用户的各次考试
         */
        @GET("/v1/ability_exams/{online_exam_id}/user_sessions")
        Observable<PagerContainer<UserExamSession>> getAbilityHistory(@Path("online_exam_id") String onlineExamId,
                                                                     @Query("offset") int offset, @Query("limit") int limit);

        /**
         * 用户可参加的某类考试（period、ability、pk）
         */
        @GET("/v1/{kind}_exams")
        Observable<PagerContainer<AbilityExam>> getExams(@Path("kind") String kind, @Query("offset") int offset,
                                                         @Query("limit") int limit);

        /**
         * Pages through the user's wrong questions by offset and limit; WqSetActivity requests
         * only offset 0.
         */
        @GET("/v1/wrong_questions")
        Observable<PagerContainer<WrongQuestion>> getWrongQuestions(@Query("offset") int offset, @Query("limit") int limit);

        /**
         * Posts the removal body built by WrongQuestion.toRemoveBody. WqSetActivity uses the
         * emitted WrongQuestionBody only as the signal that removal succeeded.
         */
        @POST("/v1/wrong_questions/actions/mark")
        Observable<WrongQuestionBody> markWrongQuestion(@Body WrongQuestionBody body);
    }

    public interface AbilityGatewayService {
        /**
         * A boxed Long lets callers pass null for the answer time, and Retrofit leaves a null
         * query parameter out of the URL.
         */
        @GET("/v1/ability_exam_sessions/{session_id}/result")
        Observable<AbilityResult> getResult(@Path("session_id") String sessionId,
                                            @Query("user_latest_answer_time") Long userLatestAnswerTime);
    }
}
