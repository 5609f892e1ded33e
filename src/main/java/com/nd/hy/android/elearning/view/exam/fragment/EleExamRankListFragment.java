/*
 * Shows an exam leaderboard, with the signed-in user's own rank panel above a paged list of
 * records, plus pull-to-refresh and load-more. afterCreate reads the train, exam and rank type
 * from the launching intent, wires the views and listeners, and registers a loader before it
 * requests the first page. Two paths feed the same update method: the loader's listener replaces
 * the whole list, while pages fetched later from the exam service are appended to it. The
 * isLoadSuccess flag decides whether a refresh or a failure switches the whole screen to its
 * loading or failure state.
 */
package com.nd.hy.android.elearning.view.exam.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.exam.EleExamRank;
import com.nd.hy.android.elearning.data.model.exam.EleExamRankRecord;
import com.nd.hy.android.elearning.data.provider.EleLoaderFactory;
import com.nd.hy.android.elearning.util.RecyclerViewLoadMoreUtil;
import com.nd.hy.android.elearning.util.ViewUtil;
import com.nd.hy.android.elearning.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.view.common.CommonStateView;
import com.nd.hy.android.elearning.view.exam.adapter.EleExamRankIntermediary;
import com.nd.hy.android.elearning.view.exam.utils.EleExamBusinessRulesUtil;
import com.nd.hy.android.elearning.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;

import java.util.List;

import rx.functions.Action1;

public class EleExamRankListFragment extends BaseEleFragment {
    /**
     * Size of each page requested from the service; load-more offsets advance by the number of
     * records already held, so full pages are fetched at offsets 0, 20, 40 and so on.
     */
    public static final int PAGESIZE = 20;
    /**
     * Id under which initLoader registers the rank loader for this fragment instance.
     */
    private int rankLoaderId = genLoaderId();
    // init id and type data
    private String projectId = ElearningDataModule.PLATFORM.getProjectId();
    private String userId = BaseEleDataManager.getUserProvider().getUserId();
    /**
     * These start empty but initData overwrites them with intent extras, and getStringExtra yields
     * null for any extra the intent lacks.
     */
    private String trainId = "";
    private String examId = "";
    private String rankType = "";
    // state judge
    private boolean isLoadSuccess;
    // components define
    private SimpleHeader mHeader;
    private LinearLayout mLlRankInfo;
    private SimpleDraweeView mSdMineHead;
    private TextView mTvMineRank;
    private TextView mTvMaxScoreTab;
    private TextView mTvMaxScore;
    private TextView mTvCostTimeTab;
    private TextView mTvCostTime;
    private SwipeRefreshLayout mSrlRankList;
    private RecyclerView mRvRankList;
    private LinearLayoutManager mRankLayoutManager;
    private EleExamRankIntermediary mRankIntermediary;
    private RecyclerViewHeaderFooterAdapter mRankHeaderFooterAdapter;
    private CommonStateView commonStateView;
    private RecyclerViewLoadMoreUtil mRvLoadMoreUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fragment_exam_rank_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: views must be found before listeners, adapters and empty tips are
        // attached to them, and the loader is registered before the first request is sent.
        initData();
        initView();
        initListener();
        setView();
        initLoader();
        requestRefresh();
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        trainId = intent.getStringExtra("train_id");
        examId = intent.getStringExtra("target_exam_id");
        rankType = intent.getStringExtra("rank_type");
    }

    private void initView() {
        FragmentActivity context = getActivity();
        // 初始化 header
        mHeader = (SimpleHeader) findViewCall(R.id.ele_simple_header);
        mHeader.setCenterText(R.string.ele_train_intro_tab_rank_board);
        mHeader.getCenterView().setTextColor(getResources().getColor(R.color.ele_include_toolbar_title_color));
        mHeader.setBackgroundResource(R.drawable.ele_include_toolbar_bg);
        // setPadding takes raw pixels, so this 20 is not scaled by screen density.
        mHeader.setPadding(20, 0, 20, 0);
        mHeader.bindLeftView(R.drawable.ele_header_btn_back_selector, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // init 用户学习信息
        mLlRankInfo = (LinearLayout) findViewCall(R.id.ele_ll_mine_rank_info);
        mSdMineHead = (SimpleDraweeView) findViewCall(R.id.ele_sd_mine_head);
        mTvMineRank = (TextView) findViewCall(R.id.ele_tv_mine_rank);
        mTvMaxScoreTab = (TextView) findViewCall(R.id.ele_tv_rank_second_tab);
        mTvMaxScoreTab.setText(R.string.ele_exam_rank_max_score);
        mTvMaxScore = (TextView) findViewCall(R.id.ele_tv_mine_study_time);
        mTvCostTimeTab = (TextView) findViewCall(R.id.ele_tv_rank_third_tab);
        mTvCostTimeTab.setText(R.string.ele_exam_rank_cost_time);
        mTvCostTime = (TextView) findViewCall(R.id.ele_tv_mine_percent);
        // init 其他排名信息
        mSrlRankList = (SwipeRefreshLayout) findViewCall(R.id.ele_srl_rank_list);
        mRvRankList = (RecyclerView) findViewCall(R.id.ele_rv_rank_list);
        commonStateView = (CommonStateView) findViewCall(R.id.ele_fl_common_state_completed);
        // recyclerview bundle
        mRankLayoutManager = new LinearLayoutManager(context);
        mRankIntermediary = new EleExamRankIntermediary(context);
        // The intermediary holds the rank records and is wrapped by the header/footer adapter; the
        // load-more helper is handed the recycler view and that same adapter, and its bottom state
        // is driven later through setBottomState.
        mRankHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(mRankLayoutManager, mRankIntermediary);
        mRvLoadMoreUtil = new RecyclerViewLoadMoreUtil(getActivity(), mRvRankList, mRankHeaderFooterAdapter);
    }

    private void initListener() {
        //下来刷新监听
        mSrlRankList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // isLoadSuccess turns true only after a response with a non-null item list is
                // applied and is never cleared here, so a pull shows the full-screen loading state
                // only until the first successful load.
                if (!isLoadSuccess) {
                    showLoading();
                }
                requestRefresh();
            }
        });
        //更多加载
        mRvLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page's offset is the number of records already in the intermediary.
                requestLoadMore();
            }
        });
    }

    private void setView() {
        // rank list
        mRvRankList.setLayoutManager(mRankLayoutManager);
        mRvRankList.setAdapter(mRankHeaderFooterAdapter);
        // 内容为空提示信息
        commonStateView.setEmptyTipString1(getString(R.string.ele_exam_rank_list_empty_tip1));
        commonStateView.setEmptyTipString2(getString(R.string.ele_exam_rank_list_empty_tip2));
        commonStateView.setEmptyDefaultImage(R.drawable.ele_general_not_icon_404);
    }

    private void initLoader() {
        // This listener is the only caller that passes isLoadMore false, so whatever it delivers
        // replaces the whole list and picks the empty or content state; any exception from the
        // update is printed and swallowed inside the callback.
        getLoaderManager().initLoader(rankLoaderId, null, EleLoaderFactory.createEleTrainExamRankLoader(userId, trainId, examId, rankType, new IUpdateListener() {
            @Override
            public void onUpdate(Object o) {
                handleRank((EleExamRank) o);
            }

            public void handleRank(EleExamRank eleStudyLearnRank) {
                try {
                    updateEleStudyRank(eleStudyLearnRank, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    private void requestData(final int offset) {
        // Each request carries the offset and PAGESIZE; both the success and the failure handler
        // stop the refresh spinner.
        bindLifecycle(getDataLayer().getExamService().getTrainExamRank(projectId, trainId, examId, rankType, offset, PAGESIZE))
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((EleExamRank) o);
                    }

                    public void handleResult(EleExamRank result) {
                        // A first-page result (offset 0) is not applied here; only appended pages
                        // are, and the list is replaced only through the loader's listener.
                        if (offset != 0) {
                            updateEleStudyRank(result, true);
                        }
                        mSrlRankList.setRefreshing(false);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) {
                        // Before any successful load the whole screen switches to the failure
                        // state; after one, the existing list stays and only the snack bar reports
                        // the error.
                        if (!isLoadSuccess) {
                            showLoadFail();
                        }
                        // On failure only a bottom state of 0 is moved to 1; other bottom states
                        // are left unchanged.
                        if (mRvLoadMoreUtil.getLoadState() == 0) {
                            mRvLoadMoreUtil.setBottomState(1);
                        }
                        mSrlRankList.setRefreshing(false);
                        showSnackBar(throwable);
                    }
                });
    }

    private void updateEleStudyRank(EleExamRank eleStudyLearnRank, boolean isLoadMore) {
        // A null response changes nothing, not even the personal panel.
        if (eleStudyLearnRank == null) {
            return;
        }
        // 设置个人学习信息
        setMyRankInfo(eleStudyLearnRank);
        // When the item list is null the personal panel is still updated, but the list,
        // isLoadSuccess and the bottom state are left as they were.
        List<EleExamRankRecord> rankList = eleStudyLearnRank.getItems();
        if (rankList != null) {
            isLoadSuccess = true;
            if (isLoadMore) {
                mRankIntermediary.addRankList(rankList);
            } else {
                mRankIntermediary.setRankList(rankList);
                // The empty-or-content choice happens only on replacement; appending never
                // switches the state view.
                if (mRankIntermediary.getItemCount() == 0) {
                    showEmpty();
                } else {
                    showContent();
                }
            }
            mRankHeaderFooterAdapter.notifyDataSetChanged();
            // Compares the records held with the total count in the response: with a count of 45
            // and pages of 20, the list holds 20 and then 40 (state 3 both times) and reaches 45
            // on the third page, which sets state 2.
            if (mRankIntermediary.getItemCount() >= eleStudyLearnRank.getCount()) {
                mRvLoadMoreUtil.setBottomState(2);
            } else {
                mRvLoadMoreUtil.setBottomState(3);
            }
        }
    }

    private void setMyRankInfo(EleExamRank eleStudyLearnRank) {
        EleExamRankRecord selfRankItem = eleStudyLearnRank.getMine();
        if (selfRankItem != null) {
            ViewUtil.setViewVisibility(mLlRankInfo, View.VISIBLE);
            // An empty logo leaves whatever image the view already had.
            if (!TextUtils.isEmpty(selfRankItem.getUserLogo())) {
                mSdMineHead.setImageURI(Uri.parse(selfRankItem.getUserLogo()));
            }
            int myPosition = selfRankItem.getPosition();
            // A position of 0 is shown as a dash instead of a rank number.
            if (myPosition == 0) {
                mTvMineRank.setText("-");
            } else {
                mTvMineRank.setText(String.valueOf(myPosition));
            }
            mTvMaxScore.setText(ViewUtil.getFloatString(selfRankItem.getScore()));
            // The cost arrives in seconds and is turned into display text by the business rules
            // helper, using the activity as context.
            String costTime = EleExamBusinessRulesUtil.calculateCostTime(getActivity(), selfRankItem.getCostSecond());
            mTvCostTime.setText(costTime);
        } else {
            // Without a mine record the personal panel is hidden entirely.
            ViewUtil.setViewVisibility(mLlRankInfo, View.GONE);
        }
    }

    private void requestRefresh() {
        requestData(0);
    }

    private void requestLoadMore() {
        requestData(mRankIntermediary.getItemCount());
    }

    private void showLoading() {
        commonStateView.showLoading();
    }

    private void showEmpty() {
        commonStateView.showEmpty();
    }

    private void showLoadFail() {
        commonStateView.showLoadFail();
    }

    private void showContent() {
        commonStateView.showContent();
    }
}
