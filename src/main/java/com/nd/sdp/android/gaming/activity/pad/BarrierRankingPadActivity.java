/*
 * Shows the leaderboard for one barrier on the pad layout: the barrier named in the launching
 * intent, the viewer's own rank and gap to the player ahead, their best and latest scores, a
 * top-three podium and a scrollable full list. onCreate reads the barrier id and name, binds the
 * views, then asks the injected presenter for the viewer's statistics and for the ranking list. A
 * pull-to-refresh repeats the same two requests. The presenter answers through showLastScore and
 * showRanking, and neither method reads what the other writes. Only showRanking stops the refresh
 * spinner.
 */
package com.nd.sdp.android.gaming.activity.pad;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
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
import com.nd.sdp.android.gaming.util.ComputeUtils;
import com.nd.sdp.android.gaming.view.adapter.UserBarrierRankingPadAdapter;
import com.nd.sdp.android.gaming.view.widget.CircleTransform;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 关卡排行榜
 *
 */
public class BarrierRankingPadActivity extends BaseMvpActivity<BarrierRankingView, BarrierRankingPresenter> implements BarrierRankingView {
    private static final String TAG = "RankingPadActivity";

    /**
     * Intent extra keys the launcher must use for the barrier id and display name; both are read
     * once in onCreate.
     */
    public static final String EXTRA_BARRIER_ID = "extra_barrier_id";
    public static final String EXTRA_BARRIER_NAME = "extra_barrier_name";

    /**
     * The empty-string defaults only last until onCreate, where getStringExtra returns null for a
     * missing extra and replaces them.
     */
    private String mBarrierId = "";
    private String mBarrierName = "";
    private ImageButton mBackButton;
    private TextView mBarrierNameTextView;
    private TextView mEmptyRankingData;
    private ImageView mAvatar1st;
    private TextView mUserName1st;
    private ImageView mAvatar2nd;
    private TextView mUserName2nd;
    private ImageView mAvatar3rd;
    private TextView mUserName3rd;
    private TextView mMineRanking;
    private TextView mMineGap;
    private TextView mMineBestDuration;
    private TextView mMineBestAccuracy;
    private TextView mMineLastDuration;
    private TextView mMineLastAccuracy;
    private RecyclerView mRankingRecyclerView;
    private SwipeRefreshLayout mRankingSwipeRefreshLayout;

    private UserBarrierRankingPadAdapter mRankingAdapter;

    /**
     * When these arrays are built the six named avatar and name fields are still null, so every
     * slot starts null; onCreate writes the found views straight into the slots, and only the
     * arrays are used afterwards.
     */
    private ImageView[] mTop3AvatarArr = {
            mAvatar1st,
            mAvatar2nd,
            mAvatar3rd
    };

    private TextView[] mTop3UserNameArr = {
            mUserName1st,
            mUserName2nd,
            mUserName3rd
    };

    public BarrierRankingPadActivity() {
        // Boolean.FALSE unboxes to false, so this block never runs; it only holds a reference to
        // the Hack class. The listener initialisers below use the same pattern.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gtc_activity_barrier_ranking_pad);

        mBarrierId = getIntent().getStringExtra(EXTRA_BARRIER_ID);
        mBarrierName = getIntent().getStringExtra(EXTRA_BARRIER_NAME);

        TextView titleText = (TextView) this.findViewById(R.id.tv_title);
        titleText.setText(R.string.gtc_ranking_class);

        mBarrierNameTextView = (TextView) this.findViewById(R.id.tv_barrier_name);
        mBarrierNameTextView.setText(mBarrierName);

        mEmptyRankingData = (TextView) this.findViewById(R.id.tv_empty_ranking_data);

        // Index 0, 1 and 2 match first, second and third place, the order in which showRanking
        // walks the ranking list.
        mTop3AvatarArr[0] = (ImageView) this.findViewById(R.id.iv_avatar_1st);
        mTop3AvatarArr[1] = (ImageView) this.findViewById(R.id.iv_avatar_2nd);
        mTop3AvatarArr[2] = (ImageView) this.findViewById(R.id.iv_avatar_3rd);
        mTop3UserNameArr[0] = (TextView) this.findViewById(R.id.tv_username_1st);
        mTop3UserNameArr[1] = (TextView) this.findViewById(R.id.tv_username_2nd);
        mTop3UserNameArr[2] = (TextView) this.findViewById(R.id.tv_username_3rd);

        mMineRanking = (TextView) this.findViewById(R.id.tv_ranking_number);
        mMineGap = (TextView) this.findViewById(R.id.tv_gap);
        mMineBestDuration = (TextView) this.findViewById(R.id.tv_score_best_duration);
        mMineBestAccuracy = (TextView) this.findViewById(R.id.tv_score_best_accuracy);
        mMineLastDuration = (TextView) this.findViewById(R.id.tv_score_last_duration);
        mMineLastAccuracy = (TextView) this.findViewById(R.id.tv_score_last_accuracy);

        mBackButton = (ImageButton) this.findViewById(R.id.ib_back);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRankingRecyclerView = (RecyclerView) this.findViewById(R.id.rv_ranking);
        //使用线性布局
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRankingRecyclerView.setLayoutManager(layoutManager);

        mRankingSwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.srl_ranking);
        mRankingSwipeRefreshLayout.setColorSchemeResources(R.color.blue_light);
        mRankingSwipeRefreshLayout.setSize(80);
        // Pulling down reloads both the personal statistics and the list; showRanking later clears
        // the spinner whether or not the list is empty.
        mRankingSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                mPresenter.loadLastScore(mBarrierId);
                mPresenter.loadRanking(mBarrierId);
            }
        });
        // Initial load uses the same two requests as a refresh, so mPresenter must already be set
        // by the time onCreate reaches here.
        mPresenter.loadLastScore(mBarrierId);
        mPresenter.loadRanking(mBarrierId);
    }

    @Override
    public void inject(AppComponent appComponent) {
        // Builds the component on top of the given app component and lets it fill this activity's
        // injected members, including the presenter used in onCreate.
        GamingComponent gamingComponent =  DaggerGamingComponent.builder()
                .appComponent(appComponent)
                .build();
        gamingComponent.inject(this);
    }

    @Override
    public void showLastScore(UserBarrierScoreStatistics statistics) {
        Log.d(TAG, "--showLastScore");
        if (statistics != null) {
            // A rank of zero or less means no placed score, so a single space blanks the rank text
            // instead of showing 0.
            if (statistics.ranking > 0) {
                mMineRanking.setText(statistics.ranking + "");
            } else {
                mMineRanking.setText(" ");
            }

            // First place has nobody ahead, so the gap text is skipped in favour of the number-one
            // message.
            if (statistics.ranking == 1) {
                mMineGap.setText(R.string.gtc_ranking_no1);
            } else {
                // Without the viewer's best score or the score of the player just ahead there is
                // nothing to compare, so the "outside the ranking" text is shown.
                if (statistics.preFront == null || statistics.bestScore == null) {
                    mMineGap.setText(R.string.gtc_ranking_outside);
                } else {
                    // With equal correct rates the ranking is decided by time, so the gap is the
                    // time difference. Example: rank 4, own costTimes 95, player ahead 80, giving
                    // format arguments 3 and 15.
                    if (statistics.bestScore.correctRate == statistics.preFront.correctRate) {
                        int gap = statistics.bestScore.costTimes - statistics.preFront.costTimes;
                        mMineGap.setText(String.format(this.getResources().getString(R.string.gtc_ranking_gap_2), statistics.ranking - 1, gap));
                    } else {
                        // With different correct rates only the count of players ahead (ranking -
                        // 1) is shown, no time difference.
                        mMineGap.setText(String.format(this.getResources().getString(R.string.gtc_ranking_gap_1), statistics.ranking - 1));
                    }
                }
            }

            // The best-score rows are only written when a best score exists; otherwise they keep
            // whatever text they already had.
            if (statistics.bestScore != null) {
                mMineBestDuration.setText(String.format(this.getResources().getString(R.string.gtc_barrier_duration_pad), ComputeUtils.changeToMinutesAndSecond(statistics.bestScore.costTimes)));
                mMineBestAccuracy.setText(String.format(this.getResources().getString(R.string.gtc_barrier_accuracy), statistics.bestScore.correctRate + "%"));
            }

            // The last-score rows follow the same rule: left unchanged when there is no last
            // score.
            if (statistics.lastScore != null) {
                mMineLastDuration.setText(String.format(this.getResources().getString(R.string.gtc_barrier_duration_pad), ComputeUtils.changeToMinutesAndSecond(statistics.lastScore.costTimes)));
                mMineLastAccuracy.setText(String.format(this.getResources().getString(R.string.gtc_barrier_accuracy), statistics.lastScore.correctRate + "%"));
            }
        } else {
            // No statistics at all: the rank is blanked and every other personal row gets the
            // "nothing" text.
            mMineRanking.setText(" ");
            mMineGap.setText(R.string.gtc_nothing);
            mMineBestDuration.setText(R.string.gtc_nothing);
            mMineBestAccuracy.setText(R.string.gtc_nothing);
            mMineLastDuration.setText(R.string.gtc_nothing);
            mMineLastAccuracy.setText(R.string.gtc_nothing);
        }
    }

    @Override
    public void showRanking(List<UserBarrierRanking> rankingList) {
        Log.d(TAG, "--showRanking");
        // Only a non-empty list shows the list area; a fresh adapter is built on every call, so a
        // refresh replaces the whole list.
        if (rankingList != null && rankingList.size() > 0) {
            mEmptyRankingData.setVisibility(View.GONE);
            mRankingSwipeRefreshLayout.setVisibility(View.VISIBLE);
            //创建适配器
            mRankingAdapter = new UserBarrierRankingPadAdapter(this, rankingList);
            //初始化适配器
            mRankingRecyclerView.setAdapter(mRankingAdapter);

            // The loop always visits all three podium slots, even when the list has fewer entries.
            for (int i = 0; i < mTop3UserNameArr.length; i++) {
                // Slots beyond the list length are reset below. Example: with two entries, slot 2
                // gets the "nothing" text and the default avatar, so an older third place from a
                // previous load is cleared.
                if (i < rankingList.size()) {
                    String username = rankingList.get(i).userName;
                    int costtime = rankingList.get(i).costTimes;
                    String descr = username + " " + ComputeUtils.changeToMinutesAndSecond(costtime);
                    SpannableString span = new SpannableString(descr);
                    // The text is the username, a space and the formatted time. For "Ann" the
                    // highlight style covers characters 0 to 3, and the plain top-three style
                    // covers the space and the time up to the end.
                    span.setSpan(new TextAppearanceSpan(this, R.style.GTCBarrierRankingTop3Highlight),
                            0, username.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new TextAppearanceSpan(this, R.style.GTCBarrierRankingTop3),
                            username.length(), descr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTop3UserNameArr[i].setText(span, TextView.BufferType.SPANNABLE);

                    // The avatar is loaded asynchronously, showing the default pad avatar until
                    // the image arrives and clipping it to a circle.
                    Glide.with(this)
                            .load(rankingList.get(i).photoUrl)
                            .placeholder(R.drawable.gtc_ic_avatar_default_pad)
                            .centerCrop()
                            .crossFade()
                            .transform(new CircleTransform(this))
                            .into(mTop3AvatarArr[i]);
                } else {
                    mTop3UserNameArr[i].setText(R.string.gtc_ranking_nothing);
                    mTop3AvatarArr[i].setImageResource(R.drawable.gtc_ic_avatar_default_pad);
                }
            }
        } else {
            // Null or empty list: only visibility is switched, so the podium keeps the names and
            // avatars from any earlier load.
            mRankingSwipeRefreshLayout.setVisibility(View.GONE);
            mEmptyRankingData.setVisibility(View.VISIBLE);
        }

        // Runs on both branches, so the spinner started by a pull-to-refresh always stops once the
        // ranking answer arrives.
        mRankingSwipeRefreshLayout.setRefreshing(false);
    }
}
