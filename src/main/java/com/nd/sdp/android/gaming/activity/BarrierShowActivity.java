/*
 * Shows a user's progress through one barrier project. onCreate reads the project id, name and two
 * exam page values from the launching Intent and stores the exam pages on the shared
 * GamingComponent. It then lays out the screen and asks the presenter for progress with the
 * project id. The BarrierShowView overrides fill the two counters and rebuild every barrier row
 * inside BarrierShowLayout. setState styles each row and returns which row is the current one. An
 * ACTION_REFRESH_BARRIERS local broadcast repeats the same request; its receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.nd.sdp.android.gaming.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.gaming.R;
import com.nd.sdp.android.gaming.base.BaseMvpActivity;
import com.nd.sdp.android.gaming.component.GamingComponent;
import com.nd.sdp.android.gaming.contract.BarrierShowView;
import com.nd.sdp.android.gaming.di.AppComponent;
import com.nd.sdp.android.gaming.di.component.DaggerGamingComponent;
import com.nd.sdp.android.gaming.fragment.BarrierDetailDialogFragment;
import com.nd.sdp.android.gaming.model.dto.UserBarrierDetail;
import com.nd.sdp.android.gaming.model.dto.UserBarrierProgress;
import com.nd.sdp.android.gaming.presenter.BarrierShowPresenter;
import com.nd.sdp.android.gaming.view.adapter.BarrierViewHolder;
import com.nd.sdp.android.gaming.view.widget.BarrierShowLayout;

import java.util.List;

public class BarrierShowActivity extends BaseMvpActivity<BarrierShowView, BarrierShowPresenter>
        implements BarrierShowView {
    /**
     * Action that other code can send through LocalBroadcastManager to make this screen reload its
     * progress.
     */
    public static final String ACTION_REFRESH_BARRIERS = "ACTION_REFRESH_BARRIERS";
    private BarrierShowLayout mBarrierShowLayout;
    private TextView mTitleTextView;
    private TextView mBarrierProgressTextView;
    private TextView mStarProgressTextView;
    private LayoutInflater mLayoutInflater;
    private String mBarrierProjectId;
    private String mBarrierProjectName;
    private ImageButton mBackButton;
    /**
     * The receiver reuses mBarrierProjectId, which is set in onCreate, so a refresh always reloads
     * the project this activity was opened with.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_REFRESH_BARRIERS)) {
                mPresenter.showUserBarrierProgress(mBarrierProjectId);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate. A missing extra leaves the field null.
        mBarrierProjectId = getIntent().getStringExtra("extra_barrier_project_id");
        mBarrierProjectName = getIntent().getStringExtra("extra_barrier_project_name");
        String examPage = getIntent().getStringExtra("extra_barrier_exam_page");
        String examAnalysePage = getIntent().getStringExtra("extra_barrier_exam_analyse_page");
        // The exam page values are kept on the GamingComponent singleton rather than on this
        // activity, so any code reading that component sees them. Both are set before the base
        // class runs its own onCreate.
        GamingComponent.getComponent().setExamPage(examPage);
        GamingComponent.getComponent().setExamAnalysePage(examAnalysePage);

        // mPresenter is first used after this call, so the base setup, including the inject
        // override below, must have provided it by the time this returns.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gtc_activity_barrier_show);
        mLayoutInflater = LayoutInflater.from(this);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        mBarrierProgressTextView = (TextView) findViewById(R.id.tv_barrier_progress);
        mStarProgressTextView = (TextView) findViewById(R.id.tv_star_progress);
        mBarrierShowLayout = (BarrierShowLayout) findViewById(R.id.ll_varrier_details_area);
        mBackButton = (ImageButton) findViewById(R.id.ib_back);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showTitle();
        // This is the first load; the same call is repeated on every refresh broadcast.
        mPresenter.showUserBarrierProgress(mBarrierProjectId);

        //注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_REFRESH_BARRIERS); //只有持有相同的action的接受者才能接收此广播
        // The filter is copied into a new IntentFilter that matches only ACTION_REFRESH_BARRIERS.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,
                new IntentFilter(filter));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        //注销广播接收器
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    private void showTitle() {
        // If the name extra is missing, the title is set to an empty string.
        if (mBarrierProjectName == null) {
            mTitleTextView.setText("");
        } else {
            mTitleTextView.setText(mBarrierProjectName);
        }
    }

    @Override
    public void inject(AppComponent appComponent) {
        // Uses the fully qualified name because the imported GamingComponent is a different class.
        // The Dagger component is built from the app-wide component and fills this activity's
        // injected fields.
        com.nd.sdp.android.gaming.di.component.GamingComponent gamingComponent = DaggerGamingComponent.builder()
                .appComponent(appComponent)
                .build();
        gamingComponent.inject(this);
    }

    @Override
    public void showBarrierProgress(UserBarrierProgress userBarrierProgress) {
        // A null progress leaves both counters showing whatever they held before.
        if (userBarrierProgress != null) {
            // Each format string gets two numbers. For example, passBarriers 3 and totalBarriers
            // 10 fill the resource's placeholders with 3 and 10, in that order.
            String barrierProgressStr = String.format(getString(R.string.gtc_barrier_progress_num), userBarrierProgress.passBarriers, userBarrierProgress.totalBarriers);
            String starProgressStr = String.format(getString(R.string.gtc_star_progress_num), userBarrierProgress.passStars, userBarrierProgress.totalStars);
            mBarrierProgressTextView.setText(barrierProgressStr);
            mStarProgressTextView.setText(starProgressStr);
        }
    }

    @Override
    public void showBarrierDetailItems(final List<UserBarrierDetail> barrierDetails, int lastLevelNo) {
        // The wave line and all old rows are cleared first, so each call rebuilds from scratch. A
        // null or empty list leaves the layout empty with the wave line hidden.
        mBarrierShowLayout.hideWaveLine();
        mBarrierShowLayout.removeAllViews();
        if (barrierDetails != null && !barrierDetails.isEmpty()) {
            // -1 means no current barrier has been chosen yet. setState returns the new index once
            // a row claims it, and later rows then see it as taken.
            int currentBarrierPosition = -1;

            // The same size is used for both the top and the bottom spacer views.
            int marginSize = getResources().getDimensionPixelSize(R.dimen.spacing_huge);
            //先加View，以加入一个上间距
            mBarrierShowLayout.addView(new View(this), marginSize, marginSize);
            for (int i = 0; i < barrierDetails.size(); i++) {
                // The 1-based number is shown on the row and passed to the dialog. It is final so
                // the click listener can capture it.
                final int barrierPostion = i + 1;
                // Inflated without a parent; it gets its layout params when added to
                // mBarrierShowLayout at the end of the loop.
                LinearLayout detailLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.gtc_view_barrier_detail, null);
                final BarrierViewHolder barrierViewHolder = new BarrierViewHolder();
                barrierViewHolder.index = (TextView) detailLayout.findViewById(R.id.tv_num);
                barrierViewHolder.title = (TextView) detailLayout.findViewById(R.id.tv_barrier_title);
                barrierViewHolder.background = (ImageView) detailLayout.findViewById(R.id.iv_barrier_background);
                barrierViewHolder.star = (ImageView) detailLayout.findViewById(R.id.iv_star);
                barrierViewHolder.lock = (ImageView) detailLayout.findViewById(R.id.iv_lock);
                barrierViewHolder.current = (ImageView) detailLayout.findViewById(R.id.iv_current_index);
                barrierViewHolder.space = detailLayout.findViewById(R.id.v_space);

                UserBarrierDetail barrierDetail = barrierDetails.get(i);
                barrierViewHolder.index.setText(Integer.toString(barrierPostion));
                barrierViewHolder.title.setText(barrierDetail.barrierName);

                //barrier状态设置
                currentBarrierPosition = setState(barrierDetail.state, barrierViewHolder, barrierDetail, currentBarrierPosition, i);

                //显示星级
                switch (barrierDetail.stars) {
                    case 1: {
                        barrierViewHolder.star.setImageResource(R.drawable.gtc_ic_barrier_star_1);
                        break;
                    }
                    case 2: {
                        barrierViewHolder.star.setImageResource(R.drawable.gtc_ic_barrier_star_2);
                        break;
                    }
                    case 3: {
                        barrierViewHolder.star.setImageResource(R.drawable.gtc_ic_barrier_star_3);
                        break;
                    }
                    // Any star count other than 1, 2 or 3, including 0 or a negative value, shows
                    // the empty-star image.
                    default: {
                        barrierViewHolder.star.setImageResource(R.drawable.gtc_ic_barrier_star_0);
                        break;
                    }
                }

                // The detail object rides on the view's tag so the click listener can read it back
                // from the clicked view.
                barrierViewHolder.background.setTag(barrierDetail);

                barrierViewHolder.background.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserBarrierDetail barrierDetail = (UserBarrierDetail) v.getTag();
                        FragmentManager fm = getSupportFragmentManager();
                        // The dialog receives the project id, the tapped barrier's detail and its
                        // 1-based position.
                        BarrierDetailDialogFragment barrierDetailDialogFragment = BarrierDetailDialogFragment.newInstance(mBarrierProjectId, barrierDetail, barrierPostion);
                        barrierDetailDialogFragment.show(fm, "BarrierDetailDialogFragment");
                    }
                });
                mBarrierShowLayout.addView(detailLayout);
            }
            //最后加View，以加入一个下间距
            mBarrierShowLayout.addView(new View(this), marginSize, marginSize);
            // The wave line is shown only after every row and the bottom spacer have been added.
            mBarrierShowLayout.showWaveLine();
        }
    }

    /**
     * Applies one row's look for its state and returns the possibly updated current index. Only
     * the first row that is never attempted, or done with accuracy below passRate, becomes
     * current. Example: done at 90 of 60, then done at 40 of 60, then never. Row 0 keeps -1. Row 1
     * becomes current and returns 1. Row 2 then gets the plain unlocked style because the index is
     * already taken.
     */
    public int setState(int state, BarrierViewHolder barrierViewHolder, UserBarrierDetail barrierDetail, int currentBarrierPositionIndex, int iIndex) {
        switch (state) {
            // Locked rows show the lock icon and hide the stars. The locked state never claims the
            // current position.
            case UserBarrierDetail.STATE_LOCK: {
                barrierViewHolder.index.setTextColor(getResources().getColor(R.color.gtc_barrier_title_locked));
                barrierViewHolder.title.setTextColor(getResources().getColor(R.color.gtc_barrier_title_locked));
                barrierViewHolder.background.setImageResource(R.drawable.gtc_bg_barrier_locked);
                barrierViewHolder.lock.setImageResource(R.drawable.gtc_ic_barrier_locked);
                barrierViewHolder.lock.setVisibility(View.VISIBLE);
                barrierViewHolder.star.setVisibility(View.INVISIBLE);
                barrierViewHolder.current.setVisibility(View.GONE);
                break;
            }
            case UserBarrierDetail.STATE_NEVER: {
                // A never-attempted row becomes current only if no earlier row has claimed it;
                // otherwise it gets the unlocked-icon style.
                if (currentBarrierPositionIndex < 0) {
                    currentBarrierPositionIndex = iIndex;
                    showCurrentBarrier(barrierViewHolder);
                } else {
                    barrierViewHolder.index.setTextColor(getResources().getColor(R.color.gtc_barrier_title_unlock));
                    barrierViewHolder.title.setTextColor(getResources().getColor(R.color.gtc_barrier_title_unlock));
                    barrierViewHolder.background.setImageResource(R.drawable.gtc_bg_barrier_locked);
                    barrierViewHolder.lock.setImageResource(R.drawable.gtc_ic_barrier_unlock);
                    barrierViewHolder.current.setVisibility(View.INVISIBLE);
                    barrierViewHolder.lock.setVisibility(View.VISIBLE);
                    barrierViewHolder.star.setVisibility(View.INVISIBLE);
                    barrierViewHolder.current.setVisibility(View.GONE);
                }
                break;
            }
            // Done rows get the completed style with stars visible.
            case UserBarrierDetail.SATAE_DONE: {
                barrierViewHolder.index.setTextColor(getResources().getColor(R.color.gtc_barrier_title_complete));
                barrierViewHolder.title.setTextColor(getResources().getColor(R.color.gtc_barrier_title_complete));
                barrierViewHolder.background.setImageResource(R.drawable.gtc_bg_barrier_complete);
                barrierViewHolder.lock.setVisibility(View.INVISIBLE);
                barrierViewHolder.star.setVisibility(View.VISIBLE);
                barrierViewHolder.current.setVisibility(View.GONE);
                // A done row whose accuracy is below passRate becomes current if none is chosen
                // yet. showCurrentBarrier then replaces the completed style and hides the stars.
                if (currentBarrierPositionIndex < 0 && barrierDetail.accuracy < barrierDetail.passRate) {
                    currentBarrierPositionIndex = iIndex;
                    showCurrentBarrier(barrierViewHolder);
                }
                break;
            }
            // An unknown state leaves the row as inflated and returns the index unchanged.
            default: {
                Log.d("BarrierShowA", "default");
                break;
            }
        }
        return currentBarrierPositionIndex;
    }

    /**
     * Applies the current-barrier look: current colors and background, current marker shown, lock
     * and stars hidden. A null holder or a null view in it is skipped.
     */
    public void showCurrentBarrier(BarrierViewHolder barrierViewHolder) {
        if (barrierViewHolder != null) {
            if (barrierViewHolder.index != null) {
                barrierViewHolder.index.setTextColor(getResources().getColor(R.color.gtc_barrier_title_current));
            }
            if (barrierViewHolder.title != null) {
                barrierViewHolder.title.setTextColor(getResources().getColor(R.color.gtc_barrier_title_current));
            }
            if (barrierViewHolder.background != null) {
                barrierViewHolder.background.setImageResource(R.drawable.gtc_bg_barrier_current);
            }
            if (barrierViewHolder.current != null) {
                barrierViewHolder.current.setVisibility(View.VISIBLE);
            }
            if (barrierViewHolder.lock != null) {
                barrierViewHolder.lock.setVisibility(View.INVISIBLE);
            }
            if (barrierViewHolder.star != null) {
                barrierViewHolder.star.setVisibility(View.INVISIBLE);
            }
        }
    }

}
