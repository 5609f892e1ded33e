/*
 * Wraps the Q&A calls of ClientApi in RxJava observables. The two list fetches turn a page index
 * into an item offset. On the first page only, they stamp the result with the current user and its
 * query keys and write it through a ModelDao, as a doOnNext step that runs before subscribers
 * receive the item. The write calls build a small map body and reduce the raw Response to a
 * feedback object that only records whether the status was 2xx.
 */
package com.nd.hy.android.elearning.data.service;

import com.nd.hy.android.elearning.data.client.ClientApi;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.qa.EleQACommitFeedback;
import com.nd.hy.android.elearning.data.model.qa.EleQAListFromCloud;
import com.nd.hy.android.elearning.data.model.qa.EleQAPostQuestionFeedback;
import com.nd.hy.android.elearning.data.model.qa.EleQAPostReplyFeedback;
import com.nd.hy.android.elearning.data.model.qa.EleQAReplyCollection;
import com.nd.hy.android.elearning.data.provider.ProviderCriteriaFactory;
import com.nd.hy.android.hermes.frame.loader.ModelDao;

import java.util.HashMap;
import java.util.Map;

import retrofit.client.Response;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The Q&A calls: question lists, a question's replies, asking, replying and deleting. The first
 * page of a list is kept as the local copy its loader shows.
 */
public class QAService {

    /**
     * The API client every call here goes through, set once by the constructor and never replaced.
     */
    private final ClientApi mApi;

    public QAService(ClientApi api) {
        mApi = api;
    }

    public Observable<EleQAListFromCloud> fetchCourseQAList(String projectId, final String targetId, final int courseId,
                                                            final int type, final int pageIndex, int pageSize,
                                                            final String targetType) {
        // The offset is plain int arithmetic, pageIndex * pageSize: page 2 with size 20 asks from
        // item 40, and a product past Integer.MAX_VALUE wraps.
        return mApi.fetchCourseQAList(projectId, targetId, courseId, type, pageIndex * pageSize, pageSize, targetType)
                .doOnNext(new Action1<EleQAListFromCloud>() {
                    @Override
                    public void call(EleQAListFromCloud list) {
                        // Only page 0 is written, so the stored copy always holds the first page;
                        // later pages and null results pass through untouched.
                        if (pageIndex == 0 && list != null) {
                            // The keys set on the list must match the criteria given to ModelDao,
                            // since the stored row is matched by them: courseId is a string and
                            // isUserQA is false in both places.
                            String userId = BaseEleDataManager.getUserId();
                            list.setUserId(userId);
                            list.setTargetId(targetId);
                            list.setTargetType(targetType);
                            list.setCourseId(String.valueOf(courseId));
                            list.setQuizType(type);
                            list.setIsUserQA(false);
                            // The criteria are built from the same user, type, target, target type
                            // and course values that were just set on the list.
                            new ModelDao<>(EleQAListFromCloud.class, ProviderCriteriaFactory.createQAListCriteria(
                                    userId, type, targetId, targetType, String.valueOf(courseId), false)).update(list);
                        }
                    }
                });
    }

    public Observable<EleQAReplyCollection> fetchReplyCollection(String projectId, final int questionId, final int pageIndex,
                                                                 int pageSize) {
        // Same paging rule as the question list: offset = pageIndex * pageSize.
        return mApi.fetchReplyCollection(projectId, questionId, pageIndex * pageSize, pageSize)
                .doOnNext(new Action1<EleQAReplyCollection>() {
                    @Override
                    public void call(EleQAReplyCollection replies) {
                        // Only the first page is written, keyed by the current user and
                        // questionId, the same pair set on the collection.
                        if (pageIndex == 0 && replies != null) {
                            String userId = BaseEleDataManager.getUserId();
                            replies.setUserId(userId);
                            replies.setQuestionId(questionId);
                            new ModelDao<>(EleQAReplyCollection.class,
                                    ProviderCriteriaFactory.createQAReplyCriteria(userId, questionId)).update(replies);
                        }
                    }
                });
    }

    public Observable<EleQAPostQuestionFeedback> postQuestion(String projectId, String targetId, String courseId, int catalogId,
                                                              String content, String targetType) {
        // Body keys are the server's snake_case field names; catalogId goes in as a boxed Integer
        // while the other values stay strings.
        Map<String, Object> question = new HashMap<>();
        question.put("target_id", targetId);
        question.put("course_id", courseId);
        question.put("catalog_id", catalogId);
        question.put("content", content);
        question.put("target_type", targetType);
        // The Response body is not parsed; the feedback only records whether the status was in the
        // 2xx range.
        return mApi.postQuestion(projectId, question).map(new Func1<Response, EleQAPostQuestionFeedback>() {
            @Override
            public EleQAPostQuestionFeedback call(Response response) {
                return new EleQAPostQuestionFeedback(isOk(response));
            }
        });
    }

    public Observable<EleQAPostReplyFeedback> postReply(String projectId, int questionId, String content) {
        // Only the content goes in the body; the question id is passed to the client as a separate
        // argument.
        Map<String, Object> reply = new HashMap<>();
        reply.put("content", content);
        return mApi.postReply(projectId, questionId, reply).map(new Func1<Response, EleQAPostReplyFeedback>() {
            @Override
            public EleQAPostReplyFeedback call(Response response) {
                return new EleQAPostReplyFeedback(isOk(response));
            }
        });
    }

    /**
     * Both delete methods share one helper, so isReply alone decides the collection:
     * deleteQuestion with isReply true sends the id as a reply id.
     */
    public Observable<EleQACommitFeedback> deleteQuestion(String projectId, int questionId, boolean isReply) {
        return delete(projectId, questionId, isReply);
    }

    public Observable<EleQACommitFeedback> deleteReply(String projectId, int replyId, boolean isReply) {
        return delete(projectId, replyId, isReply);
    }

    public Observable<EleQACommitFeedback> reviseQuestion(String projectId, int questionId, String content) {
        return revise(projectId, "questions", questionId, content);
    }

    public Observable<EleQACommitFeedback> reviseReply(String projectId, int replyId, String content) {
        return revise(projectId, "replies", replyId, content);
    }

    /**
     * kind is the collection name handed to the client, "questions" or "replies", fixed by the
     * public method that calls this.
     */
    private Observable<EleQACommitFeedback> revise(String projectId, String kind, int id, String content) {
        Map<String, Object> item = new HashMap<>();
        item.put("content", content);
        return mApi.reviseQAItem(projectId, kind, id, item).map(new Func1<Response, EleQACommitFeedback>() {
            @Override
            public EleQACommitFeedback call(Response response) {
                return new EleQACommitFeedback(isOk(response));
            }
        });
    }

    private Observable<EleQACommitFeedback> delete(String projectId, int id, boolean isReply) {
        return mApi.deleteQAItem(projectId, isReply ? "replies" : "questions", id).map(new Func1<Response, EleQACommitFeedback>() {
            @Override
            public EleQACommitFeedback call(Response response) {
                return new EleQACommitFeedback(isOk(response));
            }
        });
    }

    /**
     * Integer division keeps the status class: 204 / 100 is 2 and counts as success, while 302
     * gives 3 and 404 gives 4.
     */
    private static boolean isOk(Response response) {
        return response.getStatus() / 100 == 2;
    }
}
