/*
 * Loads the paged list of praises for one appraisal and pushes it to a PraiseListView. start()
 * resets to the first page and refreshes. onLoadingMore() moves forward one page, but only while
 * the view holds fewer items than the last reported total. Both go through getPraiseList, which
 * fetches on the io scheduler, delivers on the main thread and registers the subscription for
 * disposal on destroy. The shared mPageNum tells both callbacks whether a response is a refresh
 * (clear the list, then add) or an append.
 */
package com.nd.sdp.android.appraise.presenter;

import com.nd.sdp.android.appraise.constract.PraiseListView;
import com.nd.sdp.android.appraise.model.AppraiseGatewayRepository;
import com.nd.sdp.android.appraise.model.appraisal.PraiseList;
import com.nd.sdp.android.lemon.rx.LemonRxPresenter;
import com.nd.sdp.imapp.fix.ImAppFix;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * 点赞列表Presenter
 */

public class PraiseListPresenter extends LemonRxPresenter<PraiseListView> {

    private static final int FIRST_PAGE_NUM = 1;
    private static final int PAGE_SIZE = 20;
    /**
     * Page of the latest request; any value above FIRST_PAGE_NUM marks the request in flight as a
     * load-more.
     */
    private int mPageNum = FIRST_PAGE_NUM;
    /**
     * Total taken from the latest non-empty response. It stays 0 until such a response arrives, so
     * before then onLoadingMore only hides the indicator.
     */
    private int mTotalCount;

    @Inject
    AppraiseGatewayRepository mAppraiseGatewayRepository;

    @Inject
    public PraiseListPresenter() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public void start(String appraisalId) {
        mPageNum = FIRST_PAGE_NUM;
        getPraiseList(appraisalId, mPageNum);
    }

    private void getPraiseList(String appraisalId, int pageNum) {
        // The callbacks touch the view, so the results are observed on the main thread, while the
        // request itself runs on the io scheduler.
        Disposable disposable = mAppraiseGatewayRepository.getPraiseList(1, appraisalId, pageNum, PAGE_SIZE, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PraiseList>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public void accept(@NonNull PraiseList praiseList) throws Exception {
                        // On a refresh the list is cleared before adding, so old rows are
                        // replaced; on a load-more the new items are appended.
                        if (isLoadingMore()) {
                            getView().setLoadingMoreIndicator(false);
                        } else {
                            getView().setSwipeRefreshLayoutIndicator(false);
                            getView().clearPraiseList();
                        }
                        // A null or empty result still resets the indicator, and on a refresh the
                        // list stays cleared, but mTotalCount keeps its old value.
                        if (!isPraiseListEmpty(praiseList)) {
                            mTotalCount = praiseList.getTotal();
                            getView().addPraiseList(praiseList.getItems());
                        }
                    }
                }, new Consumer<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors are logged; the matching indicator is reset, and a failed
                        // load-more steps mPageNum back so the same page is requested again.
                        throwable.printStackTrace();
                        if (isLoadingMore()) {
                            getView().setLoadingMoreIndicator(false);
                            // For example, a failed request for page 3 leaves mPageNum at 2, so
                            // the next onLoadingMore asks for page 3 again.
                            mPageNum -= 1;
                        } else {
                            getView().setSwipeRefreshLayoutIndicator(false);
                        }
                    }
                });
        // Registered with the base presenter's destroy-time disposables.
        addToDestroyDisposables(disposable);
    }

    public void onLoadingMore(String appraisalId, int listItemCount) {
        // 列表中item数量小于总数，执行加载更多功能
        if (listItemCount < mTotalCount) {
            getView().setLoadingMoreIndicator(true);
            // For example, with 20 items shown and mTotalCount 45, the page goes from 1 to 2 and
            // page 2 is requested. With 40 items it goes to 3. At 45 items the else branch hides
            // the indicator.
            mPageNum += 1;

            getPraiseList(appraisalId, mPageNum);
        } else {
            // 如果item数量大于等于总数，说明已经将所有数据加载完整，隐藏load more指示
            getView().setLoadingMoreIndicator(false);
        }
    }

    private boolean isPraiseListEmpty(PraiseList praiseList) {
        // A total of 0 or less counts as empty even when items are present, and such items are
        // then not added.
        return praiseList == null || praiseList.getTotal() <= 0
                || praiseList.getItems() == null || praiseList.getItems().isEmpty();
    }

    private boolean isLoadingMore() {
        // start() resets mPageNum, so a refresh that follows load-mores is again handled as a
        // refresh.
        return mPageNum > FIRST_PAGE_NUM;
    }
}
