/*
 * Implements the question-and-answer service on the injected ClientApi, returning RxJava
 * Observables. The question list can come from a QA service set in EleQaConfig. The search,
 * my-answers and follow lists can come from cache DAOs when CacheDaoConfig enables them. Otherwise
 * each list comes from the API. Those lists, and the create and edit calls, add a doOnNext check
 * that turns a null item into a BizException with a localized failure hint. Single-item reads,
 * deletes, follows, likes and answer replies are passed to the API with no added check.
 */
package com.nd.hy.android.sdp.qa.service.impl;

import android.net.Uri;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.cacheDao.CacheDaoConfig;
import com.nd.hy.android.sdp.qa.service.cacheDao.MyAnswerCacheDao;
import com.nd.hy.android.sdp.qa.service.cacheDao.MyFollowCacheDao;
import com.nd.hy.android.sdp.qa.service.cacheDao.QuestionListCacheDao;
import com.nd.hy.android.sdp.qa.service.exception.BizException;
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
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class QaManager extends BaseManager implements DataLayer.QaService {

    @Override
    public Observable<QuestionList> getQuestionList(final String targetId, final int type, final int pageIndex, final int pageSize) {
        // A QA service set in EleQaConfig takes priority over the REST API for this list.
        if (EleQaConfig.getInstance().getQaService() != null) {
            // defer waits until subscription to call getQaList, so the call runs on the
            // subscriber's scheduler rather than on the calling thread. Observable.just alone
            // would call it at once.
            return Observable.defer(new Func0<Observable<QuestionList>>() {
                @Override
                public Observable<QuestionList> call() {
                    return Observable.just(EleQaConfig.getInstance().getQaService().getQaList(targetId, type, pageIndex,pageSize))
                            .doOnNext(new Action1<QuestionList>() {
                                @Override
                                public void call(QuestionList questionList) {
                                    // Throwing inside doOnNext makes RxJava send the BizException
                                    // to onError, so subscribers never receive a null list in
                                    // onNext.
                                    if (questionList == null) {
                                        throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                                    }
                                }
                            });
                }
            });
        } else {
            return getApi().getQuestionList(type, pageIndex, pageSize, targetId,false).doOnNext(new Action1<QuestionList>() {
                @Override
                public void call(QuestionList questionList) {
                    if (questionList == null) {
                        throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                    }
                }
            });
        }
    }

    @Override
    public Observable<QuestionList> searchQuestionList(String custom_id, String target_id, int type,
                                                String custom_type, String content, Boolean isAccepted,
                                                int pageIndex, int pageSize, String bizView,
                                                boolean isMyQuestion) {
        // Convenience overload that always passes useCache as true. The cache is still read only
        // if CacheDaoConfig also enables it.
        return searchQuestionList(true, custom_id, target_id, type, custom_type, content, isAccepted, pageIndex, pageSize, bizView, isMyQuestion);
    }

    @Override
    public Observable<QuestionList> searchQuestionList(boolean useCache, String custom_id, String target_id, int type,
                                                       String custom_type, String content, Boolean isAccepted,
                                                       int pageIndex, int pageSize, String bizView,
                                                       boolean isMyQuestion) {


        // The search text is encoded once as a URI component, and the encoded form goes to both
        // the cache DAO and the API; for example "a b" becomes "a%20b". Android's Uri.encode
        // returns null for a null input.
        final String encodeContent = Uri.encode(content);

        Observable<QuestionList> questionListObservable;
        // The cache is read only when both the global switch and the caller's useCache flag are
        // true. Otherwise the API is called. A new DAO is built on every call.
        if(CacheDaoConfig.INSTANCE().isCacheDaoEnable() && useCache){
            QuestionListCacheDao questionListCacheDao = new QuestionListCacheDao();
            questionListObservable = questionListCacheDao.getQuestionList(custom_id, target_id, type, custom_type, encodeContent , isAccepted, pageIndex, pageSize, bizView, isMyQuestion);
        }else {
            questionListObservable = getApi().searchQuestionList(custom_id, target_id, type, custom_type, encodeContent, isAccepted, pageIndex, pageSize, bizView, isMyQuestion,false);
        }

        // The null check sits after the source is chosen, so cached and API results follow the
        // same rule.
        return questionListObservable
                .doOnNext(new Action1<QuestionList>() {
                    @Override
                    public void call(QuestionList questionList) {
                        if (questionList == null) {
                            throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                        }
                    }
                })
                ;
    }

    @Override
    public Observable<MyAnswerList> getMyAnswers(String customId, String customType, Boolean isAccepted, int pageIndex, int pageSize) {
        Observable<MyAnswerList> myAnswerListObservable;
        // Unlike search, there is no per-call flag here: the global cache switch alone chooses
        // between the DAO and the API.
        if(CacheDaoConfig.INSTANCE().isCacheDaoEnable()){
            MyAnswerCacheDao myAnswerCacheDao = new MyAnswerCacheDao();
            myAnswerListObservable = myAnswerCacheDao.getMyAnswers(customId, customType, isAccepted, pageIndex, pageSize);

        }else {
            myAnswerListObservable = getApi().getMyAnswers(customId, customType, isAccepted, pageIndex, pageSize,false);
        }
        return myAnswerListObservable
                .doOnNext(new Action1<MyAnswerList>() {
                    @Override
                    public void call(MyAnswerList myAnswerListList) {
                        if (myAnswerListList == null) {
                            throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                        }
                    }
                })
                ;
    }

    @Override
    public Observable<CreateQuestionVo> createQuestion(CreateQuestionVo createQuestionVo) {
        // Inside the callback the parameter shadows the method argument. The check therefore tests
        // the server's response, not the request object.
        return getApi().createQuestion(createQuestionVo)
                .doOnNext(new Action1<CreateQuestionVo>() {
                    @Override
                    public void call(CreateQuestionVo createQuestionVo) {
                        if (createQuestionVo == null)
                            throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                    }
                });
    }

    @Override
    public Observable<CreateQuestionVo> editQuestion(EditQuestionVo editQuestionVo) {
        // The question id is read from the edit object and passed separately, besides the whole
        // object. The object must carry its id before this call.
        return getApi().editQuestion(editQuestionVo.getQuestionId(), editQuestionVo)
                .doOnNext(new Action1<EditQuestionVo>() {
                    @Override
                    public void call(EditQuestionVo editQuestionVo) {
                        if (editQuestionVo == null)
                            throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                    }
                })
                .map(new Func1<EditQuestionVo, CreateQuestionVo>() {
                    @Override
                    public CreateQuestionVo call(EditQuestionVo editQuestionVo) {
                        // Each successful edit is mapped to a null CreateQuestionVo, so
                        // subscribers learn the outcome only from completion or onError.
                        return null;
                    }
                });

    }

    @Override
    public Observable<QuestionList.QuestionItem> getQuestion(String questionId) {
        // No null check here: whatever the API emits reaches the subscriber unchanged.
        return getApi().getQuestion(questionId,false);
    }

    @Override
    public Observable<String> deleteQuestion(String questionId) {
        return getApi().deleteQuestion(questionId);
    }

    @Override
    public Observable<QuestionReplyList> getReplyList(String questionId, int pageIndex, int pageSize) {
        return getApi().getReplyList(questionId, pageIndex, pageSize,false);
    }

    @Override
    public Observable<CreateReplyVo> createReply(CreateReplyVo createReplyVo) {
        // Same rule as createQuestion: the check tests the created reply returned by the server.
        return getApi().createReply(createReplyVo)
                .doOnNext(new Action1<CreateReplyVo>() {
                    @Override
                    public void call(CreateReplyVo createReplyVo) {
                        if (createReplyVo == null)
                            throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                    }
                })
                ;
    }

    @Override
    public Observable<EditReplyVo> editReply(EditReplyVo editReplyVo) {
        // The reply id comes from the edit object, so it must be set before the call. A null
        // response becomes a BizException.
        return getApi().editReply(editReplyVo.getReplyId(), editReplyVo)
                .doOnNext(new Action1<EditReplyVo>() {
                    @Override
                    public void call(EditReplyVo editReplyVo) {
                        if (editReplyVo == null)
                            throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                    }
                });
    }

    @Override
    public Observable<String> deleteReply(String replyId) {
        return getApi().deleteReply(replyId);
    }

    @Override
    public Observable<String> followQuestion(String questionId) {
        return getApi().followQuestion(questionId);
    }

    @Override
    public Observable<String> cancelFollowQuestion(String questionId) {
        return getApi().cancelFollowQuestion(questionId);
    }

    @Override
    public Observable<QuestionList> getFollowQuestionList(String customType, Boolean isAccepted, Boolean isMyQuestion, int pageIndex, int pageSize) {
        Observable<QuestionList> followQuestionListObservable;
        // The global switch chooses the follow DAO. The DAO takes isMyQuestion after the paging
        // arguments, while the API takes it before them.
        if(CacheDaoConfig.INSTANCE().isCacheDaoEnable()){
            MyFollowCacheDao myFollowCacheDao = new MyFollowCacheDao();
            followQuestionListObservable = myFollowCacheDao.getFollowQuestionList(customType, isAccepted, pageIndex, pageSize, isMyQuestion);
        }else {
            followQuestionListObservable = getApi().getFollowQuestionList(customType, isAccepted, isMyQuestion, pageIndex, pageSize,false);
        }
        return followQuestionListObservable
                .doOnNext(new Action1<QuestionList>() {
                    @Override
                    public void call(QuestionList questionList) {
                        if (questionList == null)
                            throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                    }
                })
                ;
    }

    @Override
    public Observable<AnswerReplyList> getAnswerReplyList(String answerId, int pagetIndex, int pageSize) {
        // pagetIndex is forwarded as the page index, with no null check on the result.
        return getApi().getAnswerReplyList(answerId, pagetIndex, pageSize, false);

    }

    @Override
    public Observable<ReplyReturnVo> createAnswerReply(CreateAnswerReplyVo createReplyVo) {
        // Forwards to addAnswerReply and returns the API's ReplyReturnVo as is.
        return getApi().addAnswerReply(createReplyVo);

    }

    @Override
    public Observable<QuestionReplyList.ReplyItem> answerLikeAction(String answerId, boolean isLikeAction) {
        // true sends a like and false a dislike for the same answer. Both calls return a reply
        // item.
        return isLikeAction ? getApi().answerLike(answerId) : getApi().answerDisLike(answerId);
    }

    @Override
    public Observable<String> deleteAnswerReply(String replyId) {
        return getApi().deleteAnswerReply(replyId);
    }

    @Override
    public Observable<CreateQuestionVo> alterQuestion(String questionId, CreateQuestionVo createQuestionVo) {
        // Unlike editQuestion, the id is given by the caller, and the API's CreateQuestionVo is
        // returned unchanged, without a null check.
        return getApi().alterQuestion(questionId, createQuestionVo);
    }
}
