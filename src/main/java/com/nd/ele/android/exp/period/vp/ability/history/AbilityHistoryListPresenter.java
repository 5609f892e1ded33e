/*
 * Loads a user's sessions of one ability test page by page and drives the contract view. start
 * shows the loading indicator and fetches offset 0, a refresh fetches offset 0 again, and
 * load-more fetches from the count already shown. Every request runs on the io scheduler with
 * results delivered on the ui scheduler. Each subscription joins mSubscriptions so that
 * unSubscribe can cancel pending calls.
 */
package com.nd.ele.android.exp.period.vp.ability.history;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.R;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 能力测试历次考试的加载：首页、刷新与加载更多
 */
class AbilityHistoryListPresenter implements AbilityHistoryListContract.Presenter {

    /**
     * Sessions per request; with 20 already loaded, load-more asks for offset 20 and limit 20.
     */
    private static final int PAGE_SIZE = 20;

    private final DataLayer.ExamService mExamService;
    private final AbilityHistoryListContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final String mOnlineExamId;
    /**
     * clear() unsubscribes every held call but leaves the composite usable, so later loads can
     * still be added.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    AbilityHistoryListPresenter(DataLayer.ExamService examService, AbilityHistoryListContract.View view,
                                BaseSchedulerProvider schedulerProvider, String onlineExamId) {
        mExamService = examService;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mOnlineExamId = onlineExamId;
    }

    @Override
    public void start() {
        // Only start turns the indicator on; refresh and load-more do not.
        mView.setLoadingIndicator(true);
        load(0);
    }

    @Override
    public void onRefreshing() {
        load(0);
    }

    @Override
    public void onLoadingMore(int loadedItemCount) {
        load(loadedItemCount);
    }

    private void load(final int offset) {
        mSubscriptions.add(mExamService.getAbilityHistory(mOnlineExamId, offset, PAGE_SIZE)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PagerContainer<UserExamSession>>() {
                    @Override
                    public void call(PagerContainer<UserExamSession> page) {
                        mView.setLoadingIndicator(false);
                        // Offset 0 replaces the list, and an empty first page shows the no-history
                        // message instead. Later pages are appended as returned.
                        if (offset == 0) {
                            if (page.getItems() == null || page.getItems().isEmpty()) {
                                mView.showErrorIndicator(R.string.ele_exp_ped_no_history);
                            } else {
                                mView.addHistoryListAndClearOld(page.getItems());
                            }
                        } else {
                            mView.addHistoryList(page.getItems());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error at any offset hides the indicator and shows the throwable's
                        // message in the error indicator.
                        mView.setLoadingIndicator(false);
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void unSubscribe() {
        mSubscriptions.clear();
    }
}
