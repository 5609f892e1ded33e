/*
 * Loads one appraisal's praise list and paged comment list, and handles praise and unpraise
 * actions. start uses the Operation to decide which lists to load. Comment paging shares mPageNum
 * and mTotalCount between onLoadMore and the comment callbacks, and isLoadingMore reads mPageNum
 * to tell a load-more response from a refresh. Every request runs on the io scheduler, delivers on
 * the main thread and is passed to addToDestroyDisposables.
 */
package com.nd.sdp.android.appraise.presenter;

import com.nd.sdp.android.appraise.constract.AppraisalDetailView;
import com.nd.sdp.android.appraise.model.AppraiseApiRepository;
import com.nd.sdp.android.appraise.model.AppraiseGatewayRepository;
import com.nd.sdp.android.appraise.model.appraisal.CommentList;
import com.nd.sdp.android.appraise.model.appraisal.Operation;
import com.nd.sdp.android.appraise.model.appraisal.PraiseBody;
import com.nd.sdp.android.appraise.model.appraisal.PraiseList;
import com.nd.sdp.android.appraise.utils.ErrorHandlerUtil;
import com.nd.sdp.android.lemon.rx.LemonRxPresenter;
import com.nd.sdp.imapp.fix.ImAppFix;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class AppraisalDetailPresenter extends LemonRxPresenter<AppraisalDetailView>{

    @Inject
    AppraiseGatewayRepository mAppraiseGatewayRepository;
    @Inject
    AppraiseApiRepository mAppraiseApiRepository;

    private static final int FIRST_PAGE_NUM = 1;
    private static final int COMMENT_PAGE_SIZE = 20;
    /**
     * The page last requested; a value above FIRST_PAGE_NUM marks a load-more in progress.
     */
    private int mPageNum = FIRST_PAGE_NUM;
    /**
     * The total from the last non-empty comment response. It stays 0 until one arrives, so
     * load-more does nothing before that.
     */
    private int mTotalCount;

    @Inject
    public AppraisalDetailPresenter() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * When neither list may be loaded, no callback would ever stop the swipe-refresh indicator, so
     * it is stopped here. When both are allowed, both requests start.
     */
    public void start(int containerType, Operation operation, String appraisalUserId, String appraisalId) {
        boolean needSwipeRefresh = true;
        if(operation != null && operation.isPraiseAble(appraisalUserId, containerType)) {
            needSwipeRefresh = false;
            getPraiseList(appraisalId);
        }
        if(operation != null && operation.isCommentAble(appraisalUserId, containerType)) {
            needSwipeRefresh = false;
            getCommentList(appraisalId);
        }
        if(needSwipeRefresh) {
            getView().setSwipeRefreshLayoutIndicator(false);
        }

    }

    /**
     * Resetting to the first page makes the callback treat the response as a refresh, so the list
     * is cleared before the new items are added.
     */
    public void getCommentList(String appraisalId) {
        mPageNum = FIRST_PAGE_NUM;
        getCommentList(appraisalId, mPageNum);
    }

    public void getPraiseList(String appraisalId) {
        // Only the first page of praises is fetched, using these fixed query values.
        int scopeType = 1;
        int pageMode = 32;
        boolean self = false;
        Disposable praiseList = mAppraiseGatewayRepository
                .getPraiseList(scopeType, appraisalId, FIRST_PAGE_NUM, pageMode, self)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PraiseList>() {
                    @Override
                    public void accept(@NonNull com.nd.sdp.android.appraise.model.appraisal.PraiseList praiseList) throws Exception {
                        // The praise section is shown only for a non-empty list; errors hide it
                        // too.
                        if(!isPraiseListEmpty(praiseList)) {
                            getView().setPraiseVisible(true);
                            getView().setPraiseList(praiseList.getItems());
                        }else{
                            getView().setPraiseVisible(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        getView().setPraiseVisible(false);
                    }
                });
        addToDestroyDisposables(praiseList);
    }

    public void onPraise(String appraisalId) {
        final PraiseBody bodyBean = PraiseBody.createAppraisal(appraisalId);
        Disposable praise = mAppraiseApiRepository.praise(bodyBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        //Don't get Praise String Result from net, please get from local
                        getView().setPraiseBtn(appraisalId, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        getView().showToast(ErrorHandlerUtil.errorHandle(throwable));
                    }
                });
        addToDestroyDisposables(praise);
    }

    public void onUnPraise(String appraisalId) {
        final int scopeType = 1;
        Disposable unPraise = mAppraiseApiRepository.unPraise(scopeType, appraisalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        // Like praise, the button changes only after the unpraise call succeeds.
                        getView().setPraiseBtn(appraisalId, false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        getView().showToast(ErrorHandlerUtil.errorHandle(throwable));
                    }
                });
        addToDestroyDisposables(unPraise);
    }

    public void onLoadMore(String appraisalId, int listItemCount/*当前列表条目总数*/) {
        // Compares the items shown with the last known total. With a total of 45: 20 shown
        // requests page 2, 40 shown requests page 3, and 45 shown stops.
        if(listItemCount < mTotalCount) {
            getView().setLoadingMoreIndicator(true);
            // The page number advances before the request and is rolled back if the request
            // fails.
            mPageNum++;
            getCommentList(appraisalId ,mPageNum);
        }else{
            getView().setLoadingMoreIndicator(false);
        }
    }

    /**
     * The callbacks read the field mPageNum at delivery time, not this pageNum argument, to decide
     * between refresh and load-more.
     */
    private void getCommentList(String appraisalId ,int pageNum) {
        Disposable commentList = mAppraiseGatewayRepository
                .getCommentList(appraisalId, pageNum, COMMENT_PAGE_SIZE, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentList>() {
                    @Override
                    public void accept(@NonNull CommentList commentList) throws Exception {
                        // A refresh replaces the list, while a load-more appends to it.
                        if(isLoadingMore()) {
                            getView().setLoadingMoreIndicator(false);
                        } else {
                            getView().setSwipeRefreshLayoutIndicator(false);
                            getView().clearCommentList();
                        }
                        if(!isCommentListEmpty(commentList)) {
                            // mTotalCount changes only on a non-empty response. An empty one keeps
                            // the old total but shows 0 comment times.
                            mTotalCount = commentList.getTotal();
                            getView().addCommentList(commentList.getItems());

                            getView().setCommentTimes(commentList.getTotal());
                        } else {
                            getView().setCommentTimes(0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure the matching indicator is reset, and a failed page is
                        // requested again by the next load-more.
                        throwable.printStackTrace();
                        if(isLoadingMore()) {
                            mPageNum--;
                            getView().setLoadingMoreIndicator(false);
                        } else {
                            getView().setSwipeRefreshLayoutIndicator(false);
                        }
                        getView().showToast(ErrorHandlerUtil.errorHandle(throwable));
                    }
                });
        addToDestroyDisposables(commentList);
    }

    private boolean isPraiseListEmpty(PraiseList praiseList) {
        // A null list, a total of zero or less, and null or empty items all count as empty.
        return (praiseList == null
                || praiseList.getTotal() <= 0
                || praiseList.getItems() == null
                || praiseList.getItems().isEmpty());
    }

    private boolean isCommentListEmpty(CommentList commentList) {
        return (commentList == null
                || commentList.getTotal() <= 0
                || commentList.getItems() == null
                || commentList.getItems().isEmpty());
    }

    private boolean isLoadingMore() {
        // For example, mPageNum 1 means a refresh, and 2 or more means a load-more.
        return mPageNum > FIRST_PAGE_NUM;
    }


}
