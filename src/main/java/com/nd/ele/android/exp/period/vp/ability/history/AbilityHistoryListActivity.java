/*
 * Lists past exam sessions for one online exam, with pull-to-refresh and paged loading at the
 * bottom. launch packs a Config into the intent extras under the same key that the @Restore field
 * mConfig uses. afterCreate builds the views before the presenter, so the adapter and indicators
 * exist before start() is called and mConfig supplies the exam id. The presenter then drives the
 * screen through the contract: replacing or appending rows, toggling loading indicators and
 * reporting errors. onStop unsubscribes it.
 */
package com.nd.ele.android.exp.period.vp.ability.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.vp.ability.result.AbilityResultActivity;
import com.nd.ele.android.exp.period.vp.ability.result.AbilityResultConfig;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseCompatActivity;
import com.nd.hy.android.commons.data.Restore;

import java.io.Serializable;
import java.util.List;

public class AbilityHistoryListActivity extends PeriodBaseCompatActivity implements AbilityHistoryListContract.View{

    private final static String HISTORY_CONFIG = "history_config";

    private AbilityHistoryListContract.Presenter mPresenter;
    private ExpComSkinHeader mSimpleHeader;
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;
    private AbilityHistoryListIntermediary mIntermediary;
    private View mViewLoadingMore;
    private LoadingAndTipView mLoadingAndTipView;

    @Restore(HISTORY_CONFIG)
    private Config mConfig;

    /**
     * A null config is logged and ignored, so no screen opens.
     */
    public static void launch(Context context, Config config) {
        if (config == null) {
            ExpLog.e("PeriodHistoryActivity", "config == null");
            return;
        }
        Intent intent = new Intent(context, AbilityHistoryListActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable(HISTORY_CONFIG, config);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Holds the exam id and pass model and is Serializable so it can travel in a Bundle. This
     * screen reads only the exam id itself and hands the whole config to the list intermediary.
     */
    public static class Config implements Serializable {
        private String mOnlineExamId;
        private int mPassModel;

        public String getOnlineExamId() {
            return mOnlineExamId;
        }

        public int getPassModel() {
            return mPassModel;
        }

        /**
         * Each build assigns the builder's current values to a new Config. One builder can
         * therefore produce several configs, and later setter calls do not alter configs already
         * built.
         */
        public static class Builder {
            private String mOnlineExamId;
            private int mPassModel;

            public Builder() {
            }

            private void apply(Config config) {
                config.mOnlineExamId = mOnlineExamId;
                config.mPassModel = mPassModel;
            }

            public Builder setOnlineExamId(String onlineExamId) {
                mOnlineExamId = onlineExamId;
                return this;
            }

            public Builder setPassModel(int passModel) {
                mPassModel = passModel;
                return this;
            }

            public Config build() {
                Config config = new Config();
                apply(config);
                return config;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_activity_ability_history;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
        intiPresenter();
    }

    @Override
    public void onStop() {
        super.onStop();
        // mPresenter is still null if the screen stops before intiPresenter has run.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void intiPresenter() {
        mPresenter = new AbilityHistoryListPresenter(getDataLayer().getExamService(),
                this, SchedulerProvider.getInstance(), mConfig.getOnlineExamId());
        mPresenter.start();
    }

    private void initView() {
        mSimpleHeader = (ExpComSkinHeader) findView(R.id.sh_header);
        mSwipeRefreshLayout = (SwipeRefreshLayoutPlus) findView(R.id.srl_list);
        mRecyclerView = (RecyclerView) findView(R.id.rv_list);
        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);

        mSimpleHeader.bindBackAction(this);
        mSimpleHeader.setCenterText(R.string.ele_exp_ped_history_report);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setReverseLayout(false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Row taps come back here with their session. Sessions without a result show the
        // ele_exp_ped_un_sore message instead of opening a screen.
        mIntermediary = new AbilityHistoryListIntermediary(getBaseContext(), mConfig, new AbilityHistoryListIntermediary.OnItemClick() {
            @Override
            public void onClick(UserExamSession item) {
                // only sessions with status 2 or 1 have a result to show
                if (item.getStatus() == 2
                        || item.getStatus() == 1) {
                    // The session id is the only value passed to the result screen.
                    AbilityResultConfig config = new AbilityResultConfig.Builder()
                            .setSessionId(item.getUserExamSessionId())
                            .build();
                    AbilityResultActivity.launch(AbilityHistoryListActivity.this, config);
                    return;
                }
                showMessage(R.string.ele_exp_ped_un_sore);
            }
        });
        // The header/footer adapter wraps the intermediary, so data changes are announced through
        // mRecyclerViewAdapter.notifyDataSetChanged.
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        // The loading-more row is added as a footer once and stays in the list. INVISIBLE keeps
        // its space, and setLoadingMoreIndicator only toggles whether it shows.
        mViewLoadingMore = LayoutInflater.from(getBaseContext()).inflate(R.layout.ele_exp_ped_loading_more, null);
        mViewLoadingMore.setVisibility(View.INVISIBLE);
        mRecyclerViewAdapter.addFooter(mViewLoadingMore);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.onRefreshing();
            }
        });

        mSwipeRefreshLayout.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {
            @Override
            public void onLoadingMore() {
                // Passes how many sessions the intermediary already holds, for example 20 after
                // two loads of ten.
                mPresenter.onLoadingMore(mIntermediary.getItemCount());
            }
        });
    }

    @Override
    public void addHistoryListAndClearOld(List<UserExamSession> datas) {
        // A null list leaves the current rows as they are, while an empty list clears them.
        if (datas != null) {
            mIntermediary.clearData();
            mIntermediary.addData(datas);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addHistoryList(List<UserExamSession> datas) {
        if (datas != null) {
            mIntermediary.addData(datas);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLoadingMoreIndicator(boolean active) {
        mSwipeRefreshLayout.setLoadingMore(active);
        // Pull-to-refresh is disabled while a page is loading, so a refresh cannot start in the
        // middle of that load.
        mSwipeRefreshLayout.setEnabled(!active);
        mViewLoadingMore.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            // Switching the indicator off also ends any refresh spinner and load-more state. A
            // single call from the presenter therefore clears every loading view, whichever load
            // has finished.
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if (mSwipeRefreshLayout.isLoadingMore()) {
                setLoadingMoreIndicator(false);
            }
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(int errMsgId) {
        showErrorIndicator(getString(errMsgId));
    }

    @Override
    public void showErrorIndicator(String errMsg) {

        // If rows are already shown, the error is only a message and the list stays. With no rows,
        // the tip view replaces the list, and tapping it calls start() again to retry.
        if (mIntermediary != null && mIntermediary.getItemCount() > 0) {
            showMessage(errMsg);
        } else {
            mLoadingAndTipView.showTipView(R.drawable.ele_exp_ped_empty, errMsg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.start();
                }
            });
        }
    }
}
