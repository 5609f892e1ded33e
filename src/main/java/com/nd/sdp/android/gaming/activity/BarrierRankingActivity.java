/*
 * Shows the current user's standing on one barrier and the ranked list for that barrier. onCreate
 * reads the barrier id from the launching intent, binds the views and asks the presenter to load
 * the user's last score and the ranking. A pull-to-refresh repeats the same two requests. The
 * presenter answers through showLastScore, which fills the user's rank, accuracy and duration row,
 * and showRanking, which switches between the list and an empty-data label. The avatar comes from
 * the score's photo URL, or from AppFactoryHelper by user id when that URL is empty.
 */
package com.nd.sdp.android.gaming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.sdp.android.gaming.R;
import com.nd.sdp.android.gaming.base.BaseMvpActivity;
import com.nd.sdp.android.gaming.contract.BarrierRankingView;
import com.nd.sdp.android.gaming.di.AppComponent;
import com.nd.sdp.android.gaming.di.component.DaggerGamingComponent;
import com.nd.sdp.android.gaming.di.component.GamingComponent;
import com.nd.sdp.android.gaming.model.dto.UserBarrierRanking;
import com.nd.sdp.android.gaming.model.dto.UserBarrierScoreStatistics;
import com.nd.sdp.android.gaming.presenter.BarrierRankingPresenter;
import com.nd.sdp.android.gaming.util.AppFactoryHelper;
import com.nd.sdp.android.gaming.util.ComputeUtils;
import com.nd.sdp.android.gaming.view.adapter.UserBarrierRankingAdapter;
import com.nd.sdp.android.gaming.view.widget.CircleTransform;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.util.List;

/**
 * 关卡排名界面
 */
public class BarrierRankingActivity extends BaseMvpActivity<BarrierRankingView, BarrierRankingPresenter> implements BarrierRankingView {

    /**
     * Intent key under which the caller passes the barrier id; onCreate reads it and every
     * presenter request sends that value.
     */
    public static final String EXTRA_BARRIER_ID = "extra_barrier_id";
    public static final String EXTRA_BARRIER_NAME = "extra_barrier_name";
    private static final String TAG = BarrierRankingActivity.class.getSimpleName();

    /**
     * The empty default is replaced in onCreate by the intent extra, which is null when the caller
     * did not put one.
     */
    private String mBarrierId = "";
    private ImageView mMyAvatarImageView;
    private TextView mMyRanking;
    private TextView mMyAccuracy;
    private TextView mMyDuration;
    private ImageButton mBackButton;
    private TextView mEmptyRankingData;
    private SwipeRefreshLayout mRankingSwipeRefreshLayout; // 定义下拉刷新功能的控件
    private RecyclerView mRankingRecyclerView;
    private UserBarrierRankingAdapter mRankingAdapter;

    public BarrierRankingActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gtc_activity_barrier_ranking);
        Intent intent = getIntent();
        // The value is passed to the presenter as-is, so a missing extra reaches loadLastScore and
        // loadRanking as null.
        mBarrierId = intent.getStringExtra(EXTRA_BARRIER_ID);
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(R.string.gtc_ranking);
        mMyAvatarImageView = (ImageView) findViewById(R.id.iv_my_avatar);
        mMyRanking = (TextView) findViewById(R.id.tv_my_ranking);
        mMyAccuracy = (TextView) findViewById(R.id.tv_my_accuracy);
        mMyDuration = (TextView) findViewById(R.id.tv_my_duration);
        mEmptyRankingData = (TextView) findViewById(R.id.tv_empty_ranking_data);
        mBackButton = (ImageButton) findViewById(R.id.ib_back);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A LinearLayoutManager lays the ranking rows out as a single vertical list.
        mRankingRecyclerView = (RecyclerView) findViewById(R.id.rv_ranking);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRankingRecyclerView.setLayoutManager(layoutManager);

        //获取下拉刷新控件并设置其样式
        mRankingSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_ranking);
        //设置下拉刷新进度条颜色
        mRankingSwipeRefreshLayout.setColorSchemeResources(R.color.blue_light);
        //自定义圆圈的大小
        mRankingSwipeRefreshLayout.setSize(80);

        // 设置下拉刷新按钮的监听器
        mRankingSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                //调用请求网络的方法
                mPresenter.loadLastScore(mBarrierId);
                // Both requests run again on refresh. Only showRanking clears the spinner, so the
                // last-score response does not stop it.
                mPresenter.loadRanking(mBarrierId);

            }
        });

        // The initial load issues the same pair of requests as a refresh, in the same order.
        mPresenter.loadLastScore(mBarrierId);
        mPresenter.loadRanking(mBarrierId);
    }

    /**
     * Builds a GamingComponent on top of the given AppComponent and injects its dependencies into
     * this activity.
     */
    @Override
    public void inject(AppComponent appComponent) {
        GamingComponent gamingComponent = DaggerGamingComponent.builder()
                .appComponent(appComponent)
                .build();
        gamingComponent.inject(this);
    }

    @Override
    public void showLastScore(final UserBarrierScoreStatistics barrierScoreStatistics) {
        Log.d(TAG, "--showLastScore");

        // These defaults stay in use when the statistics or their bestScore are null, so the row
        // then shows rank 0, 0% and a duration computed from 0.
        String userPhotoUrl = "";
        int curUserRanking = 0; //当前用户排名
        int correctRate = 0;
        long costTime = 0;

        if (null != barrierScoreStatistics) {
            userPhotoUrl = barrierScoreStatistics.photoUrl;
            curUserRanking = barrierScoreStatistics.ranking;
            // bestScore is checked separately, so a user with a rank but no best score still gets
            // the rank and photo.
            if ( null != barrierScoreStatistics.bestScore) {
                correctRate = barrierScoreStatistics.bestScore.correctRate;
                costTime = barrierScoreStatistics.bestScore.costTimes;
            }
        }

        showUserAvatar(userPhotoUrl);

        mMyRanking.setText(String.format(getResources().getString(R.string.gtc_ranking_number_data), curUserRanking));
        // The rate is joined with "%" before formatting, so the format string receives text; for
        // example 85 becomes "85%".
        mMyAccuracy.setText(String.format(getResources().getString(R.string.gtc_ranking_accuracy_data), correctRate + "%"));
        // costTime is converted to display text by ComputeUtils.changeToMinutesAndSecond before it
        // is formatted.
        mMyDuration.setText(
                String.format(getResources().getString(R.string.gtc_ranking_duration_data), ComputeUtils.changeToMinutesAndSecond(costTime)));
    }


    @Override
    public void showRanking(List<UserBarrierRanking> rankingList) {
        Log.d(TAG, "--showRanking");

        // A null or empty list hides the refresh layout that holds the list and shows the
        // empty-data label instead.
        if (null == rankingList || rankingList.isEmpty()) {
            mRankingSwipeRefreshLayout.setVisibility(View.GONE);

            mEmptyRankingData.setVisibility(View.VISIBLE);
        } else {
            mEmptyRankingData.setVisibility(View.GONE);

            mRankingSwipeRefreshLayout.setVisibility(View.VISIBLE);

            // Each response builds a new adapter over the given list and replaces the previous one
            // instead of updating it.
            mRankingAdapter = new UserBarrierRankingAdapter(this, rankingList);
            mRankingRecyclerView.setAdapter(mRankingAdapter);
        }

        // This runs on both branches, so the refresh spinner stops whether the list is empty or
        // not.
        mRankingSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 显示用户头像
     * @param photoUrl  头像路径
     */
    public void showUserAvatar(String photoUrl) {
        // When the fallback runs, the avatar is loaded only for a user id above 0. Otherwise, or
        // when AccountException is caught and logged, nothing is loaded and the view keeps its
        // current image.
        if (StringUtils.isEmpty(photoUrl)) {    // 如果photoUrl为空，从CS中去获取用户头像
            try {
                long userId = AppFactoryHelper.getUserId();
                if (userId > 0) {
                    photoUrl = AppFactoryHelper.getUserAvatarUrl(userId, 160);  // 头像大小为160*160
                    Log.d(TAG, "--从CS取到用户头像：" + photoUrl);
                    Glide.with(this).load(photoUrl)
                            .placeholder(R.drawable.gtc_ic_avatar_default)
                            .centerCrop()
                            .crossFade()
                            .transform(new CircleTransform(this))
                            .into(mMyAvatarImageView);
                }
            } catch (AccountException e) {
                Log.e(TAG, e.getErrorMessage());
            }
        } else {
            Log.d(TAG, "--从网络取到用户头像：" + photoUrl);
            // Both branches use the same Glide chain: the default avatar as a placeholder, a
            // center crop, a cross-fade, and a CircleTransform for a round image.
            Glide.with(this).load(photoUrl)
                    .placeholder(R.drawable.gtc_ic_avatar_default)
                    .centerCrop()
                    .crossFade()
                    .transform(new CircleTransform(this))
                    .into(mMyAvatarImageView);
        }
    }
}
