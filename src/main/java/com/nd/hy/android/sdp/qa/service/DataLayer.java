/*
 * Bundles the two services that pages use, a question-and-answer service and a web service, both
 * fixed at construction. Every call returns an rx Observable, so the work runs when a caller
 * subscribes and failures arrive through onError rather than as thrown exceptions. A third
 * interface, for the user's courses, is declared here, but DataLayer holds no instance of it, so
 * it can't be reached through this class.
 */
package com.nd.hy.android.sdp.qa.service;

import com.nd.hy.android.sdp.qa.uploadimg.CsSessionVo;
import com.nd.hy.android.sdp.qa.view.data.CourseList;
import com.nd.hy.android.sdp.qa.view.model.AnswerReplyList;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;

import rx.Observable;

/**
 * 问答数据层：页面通过它取得各项服务
 */
public class DataLayer {

    /**
     * Both fields are final and are taken as given. DataLayer adds no behaviour, so a null service
     * passed in stays null.
     */
    private final QaService mQaService;
    private final QaWebService mQaWebService;

    public DataLayer(QaService qaService, QaWebService qaWebService) {
        mQaService = qaService;
        mQaWebService = qaWebService;
    }

    public QaService getQaService() {
        return mQaService;
    }

    public QaWebService getQaWebService() {
        return mQaWebService;
    }

    public interface QaService {
        Observable<QuestionList> getQuestionList(String targetId, int type, int pageIndex, int pageSize);

        /**
         * The two searchQuestionList overloads differ only by the leading useCache flag.
         */
        Observable<QuestionList> searchQuestionList(String custom_id, String target_id, int type, String custom_type,
                                                    String content, Boolean isAccepted, int pageIndex, int pageSize,
                                                    String bizView, boolean isMyQuestion);

        Observable<QuestionList> searchQuestionList(boolean useCache, String custom_id, String target_id, int type,
                                                    String custom_type, String content, Boolean isAccepted, int pageIndex,
                                                    int pageSize, String bizView, boolean isMyQuestion);

        /**
         * isAccepted is a Boolean, so callers can pass null as well as true or false.
         */
        Observable<MyAnswerList> getMyAnswers(String customId, String customType, Boolean isAccepted, int pageIndex, int pageSize);

        Observable<CreateQuestionVo> createQuestion(CreateQuestionVo createQuestionVo);

        Observable<CreateQuestionVo> editQuestion(EditQuestionVo editQuestionVo);

        Observable<QuestionList.QuestionItem> getQuestion(String questionId);

        Observable<String> deleteQuestion(String questionId);

        Observable<QuestionReplyList> getReplyList(String questionId, int pageIndex, int pageSize);

        Observable<CreateReplyVo> createReply(CreateReplyVo createReplyVo);

        Observable<EditReplyVo> editReply(EditReplyVo editReplyVo);

        Observable<String> deleteReply(String replyId);

        Observable<String> followQuestion(String questionId);

        Observable<String> cancelFollowQuestion(String questionId);

        /**
         * This signature puts isMyQuestion before the paging values, while
         * MyFollowCacheDao.getFollowQuestionList takes it last. Keep the order in mind when
         * passing values between them.
         */
        Observable<QuestionList> getFollowQuestionList(String customType, Boolean isAccepted, Boolean isMyQuestion, int pageIndex, int pageSize);

        Observable<AnswerReplyList> getAnswerReplyList(String answerId, int pagetIndex, int pageSize);

        Observable<ReplyReturnVo> createAnswerReply(CreateAnswerReplyVo createReplyVo);

        Observable<QuestionReplyList.ReplyItem> answerLikeAction(String answerId, boolean isLikeAction);

        Observable<String> deleteAnswerReply(String replyId);

        /**
         * alterQuestion takes the question id apart from a CreateQuestionVo, while editQuestion
         * takes a single EditQuestionVo.
         */
        Observable<CreateQuestionVo> alterQuestion(String questionId, CreateQuestionVo createQuestionVo);
    }

    public interface QaWebService {
        Observable<QuestionReplyList.ReplyItem> adopteAnswer(String targetId, boolean isAccepted);

        Observable<CsSessionVo> getCsSession();
    }

    public interface QaMyStudyService {
        Observable<CourseList> getMyCourses(int pageIndex, int pageSize);
    }
}
