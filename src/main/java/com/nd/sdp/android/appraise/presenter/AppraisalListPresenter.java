/*
 * Drives an appraisal list screen: it turns a fragment's Config into request parameters, fetches
 * pages of appraisals on the io scheduler and pushes results to the AppraisalListView on the main
 * thread. For role tabs, refresh first loads the template labels, prepends an "all" entry, and
 * only then requests the list from the API repository, filtered by mLabelCode and mLabelId. Other
 * tabs request the gateway list with picture and quality filters. Paging state lives in mPageNum
 * and mTotalCount, which start, refresh, onLoadMore and the response callbacks all read and write.
 */
package com.nd.sdp.android.appraise.presenter;

import com.nd.sdp.android.appraise.constract.AppraisalListView;
import com.nd.sdp.android.appraise.fragment.AppraisalListFragment;
import com.nd.sdp.android.appraise.model.AppraiseApiRepository;
import com.nd.sdp.android.appraise.model.AppraiseGatewayRepository;
import com.nd.sdp.android.appraise.model.appraisal.AppraisalList;
import com.nd.sdp.android.appraise.model.appraisal.LabelVo;
import com.nd.sdp.android.appraise.model.appraisal.NewAppraisalList;
import com.nd.sdp.android.appraise.model.appraisal.PraiseBody;
import com.nd.sdp.android.appraise.utils.ErrorHandlerUtil;
import com.nd.sdp.android.appraise.utils.IsRoleTabUtil;
import com.nd.sdp.android.lemon.rx.LemonRxPresenter;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.frame.util.AppContextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AppraisalListPresenter extends LemonRxPresenter<AppraisalListView> {

    @Inject
    AppraiseGatewayRepository mAppraiseGatewayRepository;
    @Inject
    AppraiseApiRepository mAppraiseApiRepository;
    /**
     * Pages are numbered from 1; isLoadingMore and the error rollback both compare against this
     * value.
     */
    private static final int FIRST_PAGE_NUM = 1;
    private static final int PAGE_SIZE = 20;
    /**
     * Page size used when config.isNested() is true; otherwise PAGE_SIZE of 20 is requested.
     */
    private static final int PRE_PAGE_SIZE = 5;
    /**
     * Label filters sent only on role-tab requests.
     */
    private String mLabelCode;
    private String mLabelId;
    /**
     * Page last requested; onLoadMore raises it before requesting, and the error handler steps it
     * back if that page fails.
     */
    private int mPageNum = FIRST_PAGE_NUM;
    /**
     * Total reported by the last non-empty response; onLoadMore stops once the shown item count
     * reaches it. It starts at 0, so load-more does nothing before a first successful load.
     */
    private int mTotalCount;
    /**
     * Set only in start; refresh uses it to choose between loading labels first and loading the
     * list directly.
     */
    private boolean mIsRoleTab;

    @Inject
    public AppraisalListPresenter() {
    }

    //---------------------------------------------处理 fragment activity 通信-----------------------------------------//
    public void setLabelId(String labelId) {
        // Read when the next role-tab list request is built; refresh and the label callback both
        // overwrite it, so a value set before them is lost.
        this.mLabelId = labelId;
    }

    public void setLabelCode(String labelCode) {
        this.mLabelCode = labelCode;
    }

    //-----------------------------------------------处理 fragment onCreate 前置逻辑---------------------------------//
    public void start(AppraisalListFragment.Config config) {
        // Must run before refresh, since refresh branches on mIsRoleTab; the loading indicator is
        // turned off by the next successful list response.
        mIsRoleTab = IsRoleTabUtil.isRoleTab(config.getContainerType());
        getView().setLoadingIndicator(true);
        refresh(config);
    }

    //------------------------------------------------处理 fragment 下拉刷新--------------------------------------//
    public void refresh(AppraisalListFragment.Config config) {
        // Back on page 1, isLoadingMore is false, so the next successful response clears the
        // view's list before adding items.
        mPageNum = FIRST_PAGE_NUM;
        mLabelId = "";
        if (mIsRoleTab) {
            // Role tabs load labels first; the list request is made from inside the label
            // callback, so nothing is listed if labels fail.
            getTemplateLables(config, mPageNum);
        } else {
            // Non-role tabs have no labels, so the view's labels are cleared with null.
            getView().setLabels(null);
            getAppraisalList(config, mPageNum);
        }
    }

    //-------------------------------------------------处理 fragment 上拉刷新---------------------------------------//
    public void onLoadMore(AppraisalListFragment.Config config, int listItemCount) {
        // Example: with mTotalCount 45 and 40 items shown, mPageNum moves from 2 to 3 and page 3
        // is requested; with 45 shown, only the indicator is hidden.
        if (listItemCount < mTotalCount) {
            getView().setLoadingMoreIndicator(true);
            mPageNum++;
            getAppraisalList(config, mPageNum);
        } else {
            getView().setLoadingMoreIndicator(false);
        }
    }

    //--------------------------------------------------处理 fragment 读取请求内容-----------------------------------//
    public void getAppraisalList(AppraisalListFragment.Config config) {
        // Starting again at page 1 means the response replaces, rather than appends to, the
        // current list.
        mPageNum = FIRST_PAGE_NUM;
        getAppraisalList(config, mPageNum);
    }

    private void getAppraisalList(AppraisalListFragment.Config config, int pageNum) {
        // A null config skips the request without notice, leaving any loading indicator as it is.
        if (config == null) return;
        // Recomputed from the config rather than read from mIsRoleTab, so this path does not
        // depend on start having run.
        boolean isRoleTab = IsRoleTabUtil.isRoleTab(config.getContainerType());
        // 参数配置，回退机制
        String bizId = null;
        String bizCode = null;
        String objectId = null;
        String userId = null;
        String groupCode = null;
        String bizContainer = config.getBizContainer();
        int hasPic = 0;
        int quality = 0;

        if (isRoleTab) {
            groupCode = config.getGroupCode();
        }

        // Container types 0 and 3 take all three ids from the config; 1 also sends the current
        // user as userId; 2 uses the current user as objectId. Any other type leaves bizId,
        // bizCode and objectId null.
        switch (config.getContainerType()) {
            case 0:
                bizId = config.getBizId();
                bizCode = config.getBizCode();
                objectId = config.getObjectId();
                break;
            case 1:
                bizId = config.getBizId();
                bizCode = config.getBizCode();
                objectId = config.getObjectId();
                userId = UCManagerUtil.getUserId();
                break;
            case 2:
                bizId = config.getBizId();
                bizCode = config.getBizCode();
                objectId = UCManagerUtil.getUserId();
                break;
            case 3:
                bizId = config.getBizId();
                bizCode = config.getBizCode();
                objectId = config.getObjectId();
                break;
            default:
                break;
        }

        // List type maps to filters only outside role tabs: 1 sets hasPic to 1, while 2, 3 and 4
        // set quality to 1, 2 and 3. A value of 0 or any other value sends both as 0.
        if (!isRoleTab) {
            switch (Integer.valueOf(config.getListType())) {
                case 0:
                    break;
                case 1:
                    hasPic = 1;
                    break;
                case 2:
                    quality = 1;
                    break;
                case 3:
                    quality = 2;
                    break;
                case 4:
                    quality = 3;
                    break;
                default:
                    break;
            }
        }

        // Example: a nested list requests 5 items per page, a full list 20.
        getAppraisalList(isRoleTab, bizId, bizCode, objectId, groupCode, userId, bizContainer, hasPic, quality, pageNum, config.isNested() ? PRE_PAGE_SIZE : PAGE_SIZE);
    }

    private void getAppraisalList(boolean isRoleTab,
                                  final String bizId,
                                  final String bizCode,
                                  final String objectId,
                                  final String groupCode,
                                  final String userId,
                                  final String bizContainer,
                                  final int hasPic,
                                  final int quality,
                                  final int pageNum,
                                  final int pageSize) {
        // Wrapping the flag in Observable.just makes the repository choice and request creation
        // run inside flatMap on the io scheduler, not on the caller's thread.
        Disposable disposable = Observable.just(isRoleTab)
                .flatMap(new Function<Boolean, ObservableSource<AppraisalList>>() {
                    @Override
                    public ObservableSource<AppraisalList> apply(Boolean isRoleTab) throws Exception {
                        if (isRoleTab) {
                            // mLabelCode and mLabelId are read when flatMap runs, not when this
                            // method was called; NewAppraisalList is unwrapped so both branches
                            // emit AppraisalList.
                            return mAppraiseApiRepository.getLabelAppraiseList(bizId, bizCode, objectId, groupCode, userId, bizContainer, pageNum, pageSize, mLabelCode, mLabelId).map(new Function<NewAppraisalList, AppraisalList>() {
                                @Override
                                public AppraisalList apply(NewAppraisalList newAppraisalList) throws Exception {
                                    return newAppraisalList.getAppraiseList();
                                }
                            });
                        }
                        // The gateway path ignores groupCode and the label fields and sends the
                        // hasPic and quality filters instead.
                        return mAppraiseGatewayRepository.getAppraisalList(bizId, bizCode, objectId, userId, bizContainer, hasPic, quality, pageNum, pageSize, true, false);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppraisalList>() {
                    @Override
                    public void accept(@NonNull AppraisalList appraisalList) throws Exception {
                        getView().setLoadingIndicator(false);

                        // isLoadingMore reads mPageNum at response time: on page 1 the view is
                        // cleared first so a refresh replaces the list, and later pages append.
                        if (!isLoadingMore()) {
                            getView().clearAppraisalList();
                        }

                        // An empty page shows the empty state and leaves mTotalCount unchanged.
                        if (isAppraisalListEmpty(appraisalList)) {
                            getView().showEmpty();
                        } else {
                            mTotalCount = appraisalList.getTotal();
                            getView().addAppraisalList(appraisalList);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // Rolls the page back so the next onLoadMore retries it. Example: page 3
                        // fails while mPageNum is 3, so mPageNum becomes 2 and the next load-more
                        // asks for page 3 again. The equality check skips the rollback if a
                        // refresh has reset mPageNum meanwhile.
                        if (pageNum > FIRST_PAGE_NUM && mPageNum == pageNum) {
                            mPageNum = pageNum - 1;
                        }
                        getView().showErrorIndicator(ErrorHandlerUtil.errorHandle(throwable));
                    }
                });
        // The subscription is handed to the base presenter through addToDestroyDisposables, as
        // every subscription in this class is.
        addToDestroyDisposables(disposable);
    }

    private void getTemplateLables(final AppraisalListFragment.Config config, final int pageNum) {
        // With a null config nothing is requested and no view method is called.
        if (config != null) {
            Disposable disposable = mAppraiseApiRepository.getTemplateLables(
                    config.getListType(),
                    config.getObjectId(),
                    config.getBizContainer(),
                    config.getGroupCode(),
                    config.getTemplateId(),
                    UCManagerUtil.getUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<LabelVo>>() {
                        @Override
                        public void accept(List<LabelVo> labelList) throws Exception {
                            // A null label list is treated as empty so the "all" entry can still
                            // be added.
                            if (labelList == null) {
                                labelList = new ArrayList<>();
                            }
                            // The prepended entry has a null code, the localized apc_all string as
                            // its name and a count of -1.
                            LabelVo allLabel = new LabelVo();
                            allLabel.setCode(null);
                            allLabel.setName(AppContextUtils.getContext().getString(com.nd.app.factory.chinesepropertyedu.R.string.apc_all));
                            allLabel.setCount(-1);
                            labelList.add(0, allLabel);
                            getView().setLabels(labelList);
                            // Index 0 is the entry just inserted, so mLabelId becomes null and the
                            // first list request carries no label id.
                            mLabelId = labelList.get(0).getCode();
                            getAppraisalList(config, pageNum);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            // On failure the labels are cleared and no list request is made.
                            getView().setLabels(null);
                            getView().showErrorIndicator(ErrorHandlerUtil.errorHandle(throwable));
                        }
                    });

            addToDestroyDisposables(disposable);
        }
    }

    //-------------------------------------------------处理 fragment 赞操作---------------------------------------//
    public void onPraise(final String appraisalId) {
        // Success turns this item's praise button on; a failure only shows a toast, so the button
        // keeps its state.
        PraiseBody praiseBody = PraiseBody.createAppraisal(appraisalId);
        Disposable disposable = mAppraiseApiRepository.praise(praiseBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {

                        getView().setPraiseBtn(appraisalId, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        getView().showToast(ErrorHandlerUtil.errorHandle(throwable));
                    }
                });
        addToDestroyDisposables(disposable);
    }

    //-------------------------------------------------处理 fragment 取消赞操作---------------------------------------//
    public void onUnPraise(final String appraisalId) {
        // Counterpart of onPraise: success turns the button off, and a failure only shows a toast.
        Disposable disposable = mAppraiseApiRepository.unPraise(1, appraisalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        getView().setPraiseBtn(appraisalId, false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        getView().showToast(ErrorHandlerUtil.errorHandle(throwable));
                    }
                });
        addToDestroyDisposables(disposable);
    }

    //--------------------------------------------------内部逻辑-------------------------------------//
    private boolean isAppraisalListEmpty(AppraisalList appraisalList) {
        // Any one condition counts as empty; for example a total of 5 with an empty item list is
        // still shown as empty.
        return appraisalList == null
                || appraisalList.getTotal() <= 0
                || appraisalList.getItems() == null
                || appraisalList.getItems().isEmpty();
    }

    private boolean isLoadingMore() {
        // True on any page after the first; the success callback uses it to decide whether to
        // clear the view before adding items.
        return mPageNum > FIRST_PAGE_NUM;
    }

}
