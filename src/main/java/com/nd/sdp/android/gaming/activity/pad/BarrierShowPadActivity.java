/*
 * Shows a barrier project's progress on a tablet layout. It reads the project id and name from the
 * launching intent, sets the title, and asks the injected presenter for the user's barrier
 * progress. The results are drawn by showBarrierProgress (progress counts) and
 * showBarrierDetailItems (one tile per barrier). showBarrierDetailItems styles each tile through
 * setState, which passes a current-barrier index from tile to tile so that at most one tile is
 * marked current. A local ACTION_REFRESH_BARRIERS broadcast asks for the progress again; its
 * receiver is registered in onCreate and unregistered in onDestroy. Tapping a tile opens a detail
 * dialog for that barrier.
 */
package com.nd.sdp.android.gaming.activity.pad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.gaming.R;
import com.nd.sdp.android.gaming.base.BaseMvpActivity;
import com.nd.sdp.android.gaming.contract.BarrierShowView;
import com.nd.sdp.android.gaming.di.AppComponent;
import com.nd.sdp.android.gaming.di.component.DaggerGamingComponent;
import com.nd.sdp.android.gaming.di.component.GamingComponent;
import com.nd.sdp.android.gaming.fragment.pad.BarrierDetailDialogPadFragment;
import com.nd.sdp.android.gaming.model.dto.UserBarrierDetail;
import com.nd.sdp.android.gaming.model.dto.UserBarrierProgress;
import com.nd.sdp.android.gaming.presenter.BarrierShowPresenter;
import com.nd.sdp.android.gaming.view.adapter.BarrierPadViewHolder;
import com.nd.sdp.android.gaming.view.widget.BarrierShowPadLayout;

import java.util.List;

public class BarrierShowPadActivity extends BaseMvpActivity<BarrierShowView, BarrierShowPresenter> implements BarrierShowView {
    private static final String TAG = "BarrierShowActivity";

    /**
     * Action that other components send through LocalBroadcastManager to make this screen reload
     * its barrier progress.
     */
    public static final String ACTION_REFRESH_BARRIERS = "ACTION_REFRESH_BARRIERS";

    private TextView mTitleTextView;
    private TextView mBarrierProgressTextView;
    private TextView mStarProgressTextView;
    private BarrierShowPadLayout mBarrierShowPadLayout;
    private ImageButton mBackButton;

    private LayoutInflater mLayoutInflater;

    private String mBarrierProjectId;
    private String mBarrierProjectName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Either extra may be null. showTitle turns a null name into an empty title, while the id
        // is passed to the presenter unchanged.
        mBarrierProjectId = getIntent().getStringExtra("extra_barrier_project_id");
        mBarrierProjectName = getIntent().getStringExtra("extra_barrier_project_name");
        // Must run before mPresenter is used, because the base onCreate injects the presenter and
        // attaches this view. Without it, the call below would hit a null presenter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gtc_activity_barrier_show_pad);
        // Kept for showBarrierDetailItems, which inflates one tile per barrier on every refresh.
        mLayoutInflater = LayoutInflater.from(this);
        mTitleTextView = (TextView) this.findViewById(R.id.tv_title);
        mBarrierProgressTextView = (TextView) this.findViewById(R.id.tv_barrier_progress);
        mStarProgressTextView = (TextView) this.findViewById(R.id.tv_star_progress);
        mBarrierShowPadLayout = (BarrierShowPadLayout) this.findViewById(R.id.ll_varrier_details_area);
        mBackButton = (ImageButton) this.findViewById(R.id.ib_back);

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BarrierShowPadActivity.this.finish();
            }
        });

        showTitle();

        // First load; the broadcast receiver repeats this same call on each refresh.
        mPresenter.showUserBarrierProgress(mBarrierProjectId);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_REFRESH_BARRIERS);
        // Only in-process broadcasts reach a receiver registered with LocalBroadcastManager. This
        // registration must be paired with unregisterReceiver in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter(filter));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Field initialisers run before onCreate, so the receiver already exists when it is registered
     * there.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_REFRESH_BARRIERS)) {
                mPresenter.showUserBarrierProgress(mBarrierProjectId);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering before the base onDestroy detaches the view stops late refresh broadcasts
        // from reaching mPresenter.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    private void showTitle() {
        mTitleTextView.setText((mBarrierProjectName == null) ? "" : mBarrierProjectName);
    }

    @Override
    public void inject(AppComponent appComponent) {
        GamingComponent gamingComponent = DaggerGamingComponent.builder().appComponent(appComponent).build();
        gamingComponent.inject(this);
    }

    @Override
    public void showBarrierProgress(UserBarrierProgress progress) {
        // A null progress leaves both text views as they were.
        if (progress != null) {
            // The resource format strings receive the passed count first and the total second. The
            // highlighting below assumes the passed count begins the formatted text.
            String barrierProgressStr = String.format(getString(R.string.gtc_barrier_progress_num), progress.passBarriers, progress.totalBarriers);
            String starProgressStr = String.format(getString(R.string.gtc_star_progress_num), progress.passStars, progress.totalStars);

            SpannableString progressSpanStr = new SpannableString(barrierProgressStr);
            // The highlight covers as many leading characters as the passed count has digits. For
            // example, if the formatted text is "12/30", highLightIndex is 2, so "12" gets the
            // highlight style and "/30" the normal style.
            int highLightIndex = String.valueOf(progress.passBarriers).length();
            progressSpanStr.setSpan(new TextAppearanceSpan(this, R.style.GTCBarrierProgressHighlight), 0, highLightIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            progressSpanStr.setSpan(new TextAppearanceSpan(this, R.style.GTCBarrierProgress), highLightIndex, progressSpanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mBarrierProgressTextView.setText(progressSpanStr, TextView.BufferType.SPANNABLE);

            SpannableString progressSpanStr1 = new SpannableString(starProgressStr);
            // Same split for stars, based on the digit count of passStars.
            highLightIndex = String.valueOf(progress.passStars).length();
            progressSpanStr1.setSpan(new TextAppearanceSpan(this, R.style.GTCBarrierProgressHighlight), 0, highLightIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            progressSpanStr1.setSpan(new TextAppearanceSpan(this, R.style.GTCBarrierProgress), highLightIndex, progressSpanStr1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mStarProgressTextView.setText(progressSpanStr1, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public void showBarrierDetailItems(List<UserBarrierDetail> items, int progress) {
        // Clearing first makes a refresh replace the tiles instead of appending to them. The wave
        // line comes back only when at least one tile is added, so a null or empty list leaves it
        // hidden.
        mBarrierShowPadLayout.hideWaveLine();
        mBarrierShowPadLayout.removeAllViews();

        // -1 means no current barrier has been chosen yet; setState returns the updated value for
        // the next tile.
        int currentBarrierPosition = -1;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                // One-based number shown on the tile and passed to the detail dialog. It is final
                // so the click listener can capture it.
                final int barrierPostion = i + 1;
                final UserBarrierDetail detail = items.get(i);
                // Inflated with no parent; the tile gets its layout params from the pad layout
                // when addView runs.
                LinearLayout view = (LinearLayout) mLayoutInflater.inflate(R.layout.gtc_view_barrier_detail_pad, null);
                BarrierPadViewHolder viewHolder = new BarrierPadViewHolder();
                viewHolder.index = (TextView) view.findViewById(R.id.tv_num);
                viewHolder.title = (TextView) view.findViewById(R.id.tv_barrier_title);
                viewHolder.background = (ImageView) view.findViewById(R.id.iv_barrier_background);
                viewHolder.star = (ImageView) view.findViewById(R.id.iv_star);
                viewHolder.lock = (ImageView) view.findViewById(R.id.iv_lock);
                viewHolder.current = (TextView) view.findViewById(R.id.iv_hover);
                viewHolder.space = view.findViewById(R.id.v_space);

                viewHolder.index.setText("" + barrierPostion);
                viewHolder.title.setText(detail.barrierName);

                // The returned value is passed into the next call, so only the first tile that
                // qualifies becomes current.
                currentBarrierPosition = setState(detail.state, viewHolder, detail, currentBarrierPosition, i);

                // Star counts 1 to 3 pick the matching icon. Any other value, including 0 or more
                // than 3, shows the zero-star icon. setState may still hide the star view.
                switch (detail.stars) {
                    case 1:
                        viewHolder.star.setImageResource(R.drawable.gtc_ic_barrier_star_1_pad);
                        break;
                    case 2:
                        viewHolder.star.setImageResource(R.drawable.gtc_ic_barrier_star_2_pad);
                        break;
                    case 3:
                        viewHolder.star.setImageResource(R.drawable.gtc_ic_barrier_star_3_pad);
                        break;
                    default:
                        viewHolder.star.setImageResource(R.drawable.gtc_ic_barrier_star_0_pad);
                        break;
                }

                // The click listener reads the detail back from this tag, and the position from
                // the captured barrierPostion.
                viewHolder.background.setTag(detail);
                viewHolder.background.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserBarrierDetail barrierDetail = (UserBarrierDetail) v.getTag();
                        FragmentManager fm = BarrierShowPadActivity.this.getSupportFragmentManager();
                        BarrierDetailDialogPadFragment.newInstance(mBarrierProjectId, barrierDetail, barrierPostion).show(fm, "BarrierDetailDialogPadFragment");
                    }
                });

                mBarrierShowPadLayout.addView(view);
            }
            mBarrierShowPadLayout.showWaveLine();
        }
    }

    /**
     * Styles one tile according to detail.state and returns the current-barrier index. Locked
     * tiles get locked colours and a lock icon and never change the index. A completed tile shows
     * its stars. States matching no case leave the tile as inflated. Example: the states DONE
     * (accuracy at least passRate), NEVER, NEVER give index 1 the current style, index 2 the
     * unlocked style, and return 1.
     */
    public int setState(int state, BarrierPadViewHolder viewHolder, UserBarrierDetail detail, int currentBarrierPosition, int index) {
        switch (detail.state) {
            case UserBarrierDetail.STATE_LOCK:
                viewHolder.index.setTextColor(getResources().getColor(R.color.gtc_barrier_title_locked_pad));
                viewHolder.title.setTextColor(getResources().getColor(R.color.gtc_barrier_title_locked_pad));
                viewHolder.background.setBackgroundResource(R.drawable.gtc_bg_barrier_locked_pad);
                viewHolder.lock.setImageResource(R.drawable.gtc_ic_barrier_locked_pad);
                viewHolder.lock.setVisibility(View.VISIBLE);
                viewHolder.star.setVisibility(View.INVISIBLE);
                break;
            case UserBarrierDetail.STATE_NEVER:
                // the first unlocked barrier becomes the current one
                if(currentBarrierPosition < 0) {
                    currentBarrierPosition = index;
                    showCurrentBarrier(viewHolder);
                }else {
                    viewHolder.index.setTextColor(getResources().getColor(R.color.gtc_barrier_title_unlock_pad));
                    viewHolder.title.setTextColor(getResources().getColor(R.color.gtc_barrier_title_unlock_pad));
                    viewHolder.background.setBackgroundResource(R.drawable.gtc_bg_barrier_unlock_pad);
                    viewHolder.lock.setImageResource(R.drawable.gtc_ic_barrier_unlock_pad);
                    // Only this branch hides the hover marker explicitly. Locked and ordinary
                    // completed tiles keep the visibility the layout gives it.
                    viewHolder.current.setVisibility(View.INVISIBLE);
                    viewHolder.lock.setVisibility(View.VISIBLE);
                    viewHolder.star.setVisibility(View.INVISIBLE);
                }
                break;
            case UserBarrierDetail.SATAE_DONE:
                viewHolder.index.setTextColor(getResources().getColor(R.color.gtc_barrier_title_complete_pad));
                viewHolder.title.setTextColor(getResources().getColor(R.color.gtc_barrier_title_complete_pad));
                viewHolder.background.setBackgroundResource(R.drawable.gtc_bg_barrier_complete_pad);
                viewHolder.lock.setVisibility(View.GONE);
                viewHolder.star.setVisibility(View.VISIBLE);

                // A completed barrier scored below its pass rate becomes current if none has been
                // chosen yet. For example, accuracy 60 with passRate 80 qualifies, while 90 does
                // not. showCurrentBarrier then hides the star that was just made visible.
                if (currentBarrierPosition < 0 && detail.accuracy < detail.passRate) {
                    currentBarrierPosition = index;
                    showCurrentBarrier(viewHolder);
                }
                break;
        }
        return currentBarrierPosition;
    }

    /**
     * Applies the current-tile look: highlight colour and background, hover marker shown, lock
     * removed, stars hidden. Each view is null-checked, so a tile layout that lacks any of these
     * views is simply skipped for that view.
     */
    public void showCurrentBarrier(BarrierPadViewHolder holder) {
        if (holder != null) {
            if (holder.index != null) {
                holder.index.setTextColor(getResources().getColor(R.color.gtc_barrier_title_current_pad));
            }
            if (holder.title != null) {
                holder.title.setTextColor(getResources().getColor(R.color.gtc_barrier_title_current_pad));
            }
            if (holder.background != null) {
                holder.background.setBackgroundResource(R.drawable.gtc_bg_barrier_current_pad);
            }
            if (holder.current != null) {
                holder.current.setVisibility(View.VISIBLE);
            }
            if (holder.lock != null) {
                holder.lock.setVisibility(View.GONE);
            }
            if (holder.star != null) {
                holder.star.setVisibility(View.INVISIBLE);
            }
        }
    }
}
