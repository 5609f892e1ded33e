/*
 * Lists the users who praised one appraisal, one page at a time through the presenter. The first
 * load and pull-to-refresh call start; scrolling to the end calls onLoadingMore with the number of
 * items already shown as the offset. The presenter drives this screen through PraiseListView: it
 * clears and then appends items, and it switches the refresh and load-more indicators on and off.
 * Each row first shows its user id and then the user's name once the lookup answers.
 */
package com.nd.sdp.android.appraise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.appraise.constract.IDisplayUserName;
import com.nd.sdp.android.appraise.constract.PraiseListView;
import com.nd.sdp.android.appraise.di.AppComponentFactory;
import com.nd.sdp.android.appraise.model.appraisal.PraiseList;
import com.nd.sdp.android.appraise.presenter.PraiseListPresenter;
import com.nd.sdp.android.appraise.utils.UcUserUtil;
import com.nd.sdp.android.appraise.view.widget.SwipeRefreshLayoutPlus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Who praised an appraisal, a page at a time.
 */
public class PraiseListActivity extends AppCompatActivity implements PraiseListView {
    private static final String APPRAISAL_ID = "appraisal_id";

    /**
     * Package-private so the injector can set it; it stays null until inject runs.
     */
    PraiseListPresenter mPresenter;
    private String mAppraisalId;
    private SwipeRefreshLayoutPlus mSrlList;
    /**
     * The list behind the adapter, filled and cleared by the presenter's callbacks; its size is
     * the paging offset.
     */
    private final List<PraiseList.Item> mItems = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;

    public static void start(Context context, String appraisalId) {
        Intent intent = new Intent(context, PraiseListActivity.class);
        intent.putExtra(APPRAISAL_ID, appraisalId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView, otherwise mPresenter is still null.
        AppComponentFactory.getAppComponent(this).inject(this);
        // Detached again in onDestroy.
        mPresenter.attachView(this);
        setContentView(R.layout.apc_activity_praise_list);
        mAppraisalId = getIntent().getStringExtra(APPRAISAL_ID);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.apc_praise_list);
        findViewById(R.id.tv_submit).setVisibility(View.GONE);
        mSrlList = (SwipeRefreshLayoutPlus) findViewById(R.id.srl_list);
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.apc_list_item_praise, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final TextView tvName = (TextView) holder.itemView.findViewById(R.id.tv_user_name);
                final String userId = mItems.get(position).getUserId();
                // Shows the raw user id first, so the row has text while the name is looked up.
                tvName.setText(userId);
                // The answer is a map keyed by user id and is read with this row's id.
                UcUserUtil.getUserNameSync(userId, new IDisplayUserName() {
                    @Override
                    public void displayUserName(Map<String, String> map) {
                        tvName.setText(map.get(userId));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mItems.size();
            }
        };
        rvList.setAdapter(mAdapter);
        mSrlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from the first page; removing the old rows is left to the
                // presenter through clearPraiseList.
                mPresenter.start(mAppraisalId);
            }
        });
        mSrlList.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {
            @Override
            public void onLoadingMore() {
                // The offset is the number of items held, e.g. with 20 rows loaded the next page
                // is asked for from 20.
                mPresenter.onLoadingMore(mAppraisalId, mItems.size());
            }
        });
        // Shows the spinner for the first load, which start performs without the user swiping.
        mSrlList.setRefreshing(true);
        mPresenter.start(mAppraisalId);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void setSwipeRefreshLayoutIndicator(boolean active) {
        mSrlList.setRefreshing(active);
    }

    @Override
    public void setLoadingMoreIndicator(boolean active) {
        mSrlList.setLoadingMore(active);
    }

    @Override
    public void clearPraiseList() {
        mItems.clear();
        // Calling notifyDataSetChanged after every change keeps the adapter's count equal to the
        // size of mItems.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addPraiseList(List<PraiseList.Item> items) {
        mItems.addAll(items);
        mAdapter.notifyDataSetChanged();
    }
}
