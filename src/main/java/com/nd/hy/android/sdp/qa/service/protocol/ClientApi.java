/*
 * Retrofit declaration of the question-and-answer REST endpoints; each method is one HTTP call
 * whose JSON reply Jackson maps to the given model and delivers through an RxJava Observable.
 * Questions, answers to questions and replies to answers form three levels, each addressed by its
 * id in the path. Most read calls page with page and size and carry the shared show_user_info
 * flag.
 */
package com.nd.hy.android.sdp.qa.service.protocol;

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

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 问答服务接口
 */
public interface ClientApi {

    /**
     * Query key reused by every read call below, so it is spelled in one place.
     */
    String SHOW_USER_INFO = "show_user_info";

    /**
     * Lists questions of one type for a target; page and size go straight into the query string.
     */
    @GET("/v1/questions")
    Observable<QuestionList> getQuestionList(@Query("type") int type, @Query("page") int page, @Query("size") int size,
                                             @Query("target_id") String targetId, @Query(SHOW_USER_INFO) boolean showUserInfo);

    /**
     * content 已由调用方编码
     */
    @GET("/v1/questions/search")
    Observable<QuestionList> searchQuestionList(@Query("custom_id") String customId, @Query("target_id") String targetId,
                                                @Query("type") int type, @Query("custom_type") String customType,
                                                @Query(value = "content", encodeValue = false) String content,
                                                @Query("is_accepted") Boolean isAccepted, @Query("page") int page,
                                                @Query("size") int size, @Query("biz_view") String bizView,
                                                @Query("is_my_question") boolean isMyQuestion,
                                                @Query(SHOW_USER_INFO) boolean showUserInfo);

    /**
     * Lists the caller's own answers; isAccepted follows the same null-omitting rule as in the
     * search.
     */
    @GET("/v1/my_answers")
    Observable<MyAnswerList> getMyAnswers(@Query("custom_id") String customId, @Query("custom_type") String customType,
                                          @Query("is_accepted") Boolean isAccepted, @Query("page") int page,
                                          @Query("size") int size, @Query(SHOW_USER_INFO) boolean showUserInfo);

    /**
     * The body is sent as JSON; CreateQuestionVo's NON_NULL setting drops every field left unset.
     */
    @POST("/v1/questions")
    Observable<CreateQuestionVo> createQuestion(@Body CreateQuestionVo createQuestionVo);

    /**
     * Same PUT path as alterQuestion. EditQuestionVo writes id, title and content even when they
     * are null.
     */
    @PUT("/v1/questions/{question_id}")
    Observable<EditQuestionVo> editQuestion(@Path("question_id") String questionId, @Body EditQuestionVo editQuestionVo);

    /**
     * Full update with CreateQuestionVo; only the fields that were set reach the server.
     */
    @PUT("/v1/questions/{question_id}")
    Observable<CreateQuestionVo> alterQuestion(@Path("question_id") String questionId, @Body CreateQuestionVo createQuestionVo);

    /**
     * Returns a single QuestionItem rather than a page.
     */
    @GET("/v1/questions/{question_id}")
    Observable<QuestionList.QuestionItem> getQuestion(@Path("question_id") String questionId, @Query(SHOW_USER_INFO) boolean showUserInfo);

    /**
     * Delete calls return the raw reply as a String.
     */
    @DELETE("/v1/questions/{question_id}")
    Observable<String> deleteQuestion(@Path("question_id") String questionId);

    /**
     * Answers to one question, paged like the question lists.
     */
    @GET("/v1/questions/{question_id}/answers")
    Observable<QuestionReplyList> getReplyList(@Path("question_id") String questionId, @Query("page") int page,
                                               @Query("size") int size, @Query(SHOW_USER_INFO) boolean showUserInfo);

    @POST("/v1/answers")
    Observable<CreateReplyVo> createReply(@Body CreateReplyVo createReplyVo);

    /**
     * Keyed by the answer id, even though the parameter is named replyId.
     */
    @PUT("/v1/answers/{answer_id}")
    Observable<EditReplyVo> editReply(@Path("answer_id") String replyId, @Body EditReplyVo editReplyVo);

    @DELETE("/v1/answers/{answer_id}")
    Observable<String> deleteReply(@Path("answer_id") String replyId);

    /**
     * Following uses PUT and cancelling uses DELETE on the same path, so the HTTP method alone
     * picks the action.
     */
    @PUT("/v1/questions/{question_id}/follow")
    Observable<String> followQuestion(@Path("question_id") String questionId);

    @DELETE("/v1/questions/{question_id}/follow")
    Observable<String> cancelFollowQuestion(@Path("question_id") String questionId);

    /**
     * Both filters are boxed, and a null filter is left out of the query.
     */
    @GET("/v1/my_follows")
    Observable<QuestionList> getFollowQuestionList(@Query("custom_type") String customType, @Query("is_accepted") Boolean isAccepted,
                                                   @Query("is_my_question") Boolean isMyQuestion, @Query("page") int page,
                                                   @Query("size") int size, @Query(SHOW_USER_INFO) boolean showUserInfo);

    /**
     * Second level down: the replies under one answer, paged.
     */
    @GET("/v1/answers/{answer_id}/replies")
    Observable<AnswerReplyList> getAnswerReplyList(@Path("answer_id") String answerId, @Query("page") int page,
                                                   @Query("size") int size, @Query(SHOW_USER_INFO) boolean showUserInfo);

    /**
     * The reply body carries the answer id, so this path has no id in it.
     */
    @POST("/v1/replies")
    Observable<ReplyReturnVo> addAnswerReply(@Body CreateAnswerReplyVo createAnswerReplyVo);

    @DELETE("/v1/replies/{reply_id}")
    Observable<String> deleteAnswerReply(@Path("reply_id") String replyId);

    /**
     * Like and dislike both return the updated answer item.
     */
    @POST("/v1/answers/{answer_id}/like")
    Observable<QuestionReplyList.ReplyItem> answerLike(@Path("answer_id") String answerId);

    @POST("/v1/answers/{answer_id}/dislike")
    Observable<QuestionReplyList.ReplyItem> answerDisLike(@Path("answer_id") String answerId);
}
