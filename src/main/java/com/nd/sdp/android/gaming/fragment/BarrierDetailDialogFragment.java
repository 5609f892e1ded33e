/*
 * A dialog showing one barrier's detail: its number, name, star rating, duration and accuracy,
 * ranking link, unlock condition and a start button. newInstance packs the project id, a
 * serializable UserBarrierDetail and the barrier index into the arguments. onViewCreated reads
 * them back and switches on detail.state to decide which widgets show. The start button hands off
 * to BarrierDetailPresenter. The dialog closes through the close button or goExamPage, and a
 * failure to save the barrier shows a toast instead.
 */
package com.nd.sdp.android.gaming.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.android.gaming.R;
import com.nd.sdp.android.gaming.base.BaseMvpDialogFragment;
import com.nd.sdp.android.gaming.contract.BarrierDetailView;
import com.nd.sdp.android.gaming.di.AppComponent;
import com.nd.sdp.android.gaming.di.component.DaggerGamingComponent;
import com.nd.sdp.android.gaming.di.component.GamingComponent;
import com.nd.sdp.android.gaming.model.dto.UserBarrierDetail;
import com.nd.sdp.android.gaming.presenter.BarrierDetailPresenter;
import com.nd.sdp.android.gaming.util.CmpUtils;
import com.nd.sdp.android.gaming.util.ComputeUtils;
import com.nd.sdp.android.gaming.util.IntentUtils;

public class BarrierDetailDialogFragment extends
        BaseMvpDialogFragment<BarrierDetailView, BarrierDetailPresenter> implements BarrierDetailView {

    public static final String TAG = "BarrierDetailDialogFragment";

    /**
     * Argument keys shared by newInstance and onViewCreated; both must use the same key for each
     * value.
     */
    private static final String ARGS_USER_BARRIER_DETAIL = "args_user_barrier_detail";
    private static final String ARGS_BARRIER_INDEX = "args_barrier_index";
    private static final String ARGS_BARRIER_PROJECT_ID = "args_barrier_project_id";

    private TextView mNumTextView;
    private TextView mTitleTextView;
    private ImageView mStarImage1;
    private ImageView mStarImage2;
    private ImageView mStarImage3;
    private TextView mClockCorrectTextView;
    private Button mActionButton;
    private ImageButton mCloseButton;
    private TextView mRankingTextView;
    private TableRow mStarTr;
    private TextView mConditionTextView;
    private ImageView mLockImageView;

    /**
     * Values go into the argument Bundle rather than fields, so the framework restores them when
     * it re-creates the fragment; use this factory, because onViewCreated requires the arguments
     * to be present.
     */
    public static BarrierDetailDialogFragment newInstance(String barrierProjectId, UserBarrierDetail detail,
                                                          int currentBarrierIndex) {
        BarrierDetailDialogFragment frag = new BarrierDetailDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_USER_BARRIER_DETAIL, detail);
        args.putInt(ARGS_BARRIER_INDEX, currentBarrierIndex);
        args.putString(ARGS_BARRIER_PROJECT_ID, barrierProjectId);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs after onCreateDialog, so getDialog() is already set. The transparent window
        // background leaves only the layout's own background visible.
        getDialog().getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.gtc_dialog_barrier_detail, container);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must be called before the dialog gets its content, so the title bar is
        // removed here rather than in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // Throws if the fragment was created without newInstance, because getArguments() then
        // returns null.
        final UserBarrierDetail detail = (UserBarrierDetail) arguments.getSerializable(ARGS_USER_BARRIER_DETAIL);
        final int currentBarrierIndex = arguments.getInt(ARGS_BARRIER_INDEX);
        final String barrierProjectId = arguments.getString(ARGS_BARRIER_PROJECT_ID);
        mStarTr = (TableRow) view.findViewById(R.id.tr_star);
        mNumTextView = (TextView) view.findViewById(R.id.tv_num);
        mTitleTextView = (TextView) view.findViewById(R.id.tv_title);
        mStarImage1 = (ImageView) view.findViewById(R.id.rb_barrier_star_1);
        mStarImage2 = (ImageView) view.findViewById(R.id.rb_barrier_star_2);
        mStarImage3 = (ImageView) view.findViewById(R.id.rb_barrier_star_3);
        mClockCorrectTextView = (TextView) view.findViewById(R.id.tv_clock_correct);
        mActionButton = (Button) view.findViewById(R.id.btn_barrier_action);
        mCloseButton = (ImageButton) view.findViewById(R.id.ib_close);
        mRankingTextView = (TextView) view.findViewById(R.id.tv_ranking);
        mConditionTextView = (TextView) view.findViewById(R.id.tv_barrier_condition);
        mLockImageView = (ImageView) view.findViewById(R.id.iv_state_lock);

        // The index is turned into text first; passing the int straight to setText would be read
        // as a string resource id.
        mNumTextView.setText("" + currentBarrierIndex);
        mTitleTextView.setText(detail.barrierName);

        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Any state other than STATE_LOCK and SATAE_DONE goes to the default branch: it shows
        // stars, the ranking label and the start button, plus the unlock condition, but no
        // duration line or lock icon.
        switch (detail.state) {
            case UserBarrierDetail.STATE_LOCK:
                // locked: only the unlock condition is shown
                mStarTr.setVisibility(View.GONE);
                mClockCorrectTextView.setVisibility(View.GONE);
                mRankingTextView.setVisibility(View.GONE);
                mActionButton.setVisibility(View.GONE);
                mConditionTextView.setVisibility(View.VISIBLE);
                mLockImageView.setVisibility(View.VISIBLE);

                showCondition(detail);
                break;
            case UserBarrierDetail.SATAE_DONE:
                // done: show ranking, duration and accuracy
                mPresenter.showRankText(detail.barrierId);
                showDoneOrNerver(barrierProjectId, detail, currentBarrierIndex);

                // The template takes two values: the duration as minutes and seconds, and the
                // accuracy as a percentage. The clock line was already made visible by
                // showDoneOrNerver.
                String durationAccuracyStr = String.format(
                        getResources().getString(R.string.gtc_barrier_duration_correct),
                        ComputeUtils.changeToMinutesAndSecond(detail.duration),
                        ComputeUtils.changeToPercent(detail.accuracy));
                mClockCorrectTextView.setText(durationAccuracyStr);
                break;
            default:
                // Order matters: showDoneOrNerver shows the clock line and hides the condition,
                // and the next lines flip both. Calling it after them would undo that.
                showDoneOrNerver(barrierProjectId, detail, currentBarrierIndex);
                mClockCorrectTextView.setVisibility(View.GONE);
                mLockImageView.setVisibility(View.GONE);

                mConditionTextView.setVisibility(View.VISIBLE);
                showCondition(detail);
                break;
        }
    }

    /**
     * Fills the condition template with the pass and unlock rates as percentages, then styles each
     * rate with GTCBarrierState. The first rate is found with indexOf and the second with
     * lastIndexOf, so equal rates such as 60% and 60% still mark two separate places in the text.
     */
    private void showCondition(UserBarrierDetail detail) {
        String passRateStr = ComputeUtils.changeToPercent(detail.passRate);
        String unlockRateStr = ComputeUtils.changeToPercent(detail.unlockRate);

        String conditionStr = String.format(getResources().getString(R.string.gtc_barrier_condition), passRateStr, unlockRateStr);
        SpannableString conditionSpanStr = new SpannableString(conditionStr);
        int passRateIndex = conditionStr.indexOf(passRateStr);
        int unlockRateIndex = conditionStr.lastIndexOf(unlockRateStr);
        conditionSpanStr.setSpan(new TextAppearanceSpan(getActivity(), R.style.GTCBarrierState),
                passRateIndex, passRateIndex + passRateStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        conditionSpanStr.setSpan(new TextAppearanceSpan(getActivity(), R.style.GTCBarrierState),
                unlockRateIndex, unlockRateIndex + unlockRateStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // BufferType.SPANNABLE keeps the styling spans on the text.
        mConditionTextView.setText(conditionSpanStr, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shared by the done and default states: it shows the stars, clock and ranking rows, hides the
     * lock icon and condition, and wires the button and ranking label. Callers may change
     * visibility afterwards.
     */
    private void showDoneOrNerver(final String barrierProjectId, final UserBarrierDetail detail,
                                  final int currentBarrierIndex) {
        mStarTr.setVisibility(View.VISIBLE);
        mClockCorrectTextView.setVisibility(View.VISIBLE);
        mRankingTextView.setVisibility(View.VISIBLE);
        mLockImageView.setVisibility(View.GONE);
        mConditionTextView.setVisibility(View.GONE);
        showStar(detail);
        mActionButton.setText(R.string.gtc_barrier_begin);
        mActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are captured at bind time. The dialog stays open after this click and
                // is dismissed only in goExamPage or by the close button.
                mPresenter.addMyBarrierAndGoExamPage(barrierProjectId, detail.barrierId,
                        currentBarrierIndex, detail.paperLocation);
            }
        });
        mRankingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ranking screen for this barrier, passing its id and name.
                IntentUtils.startBarrierRankingActivity(getActivity(),
                        detail.barrierId, detail.barrierName);
            }
        });
    }

    /**
     * A stars value of 1 to 3 lights that many images from the left; for example, 2 lights the
     * first two and leaves the third dark. Any other value, such as 0, a negative number or 4,
     * leaves all three dark.
     */
    private void showStar(UserBarrierDetail detail) {
        switch (detail.stars) {
            case 1:
                mStarImage1.setImageResource(R.drawable.gtc_elearning_detail_star_bright);
                mStarImage2.setImageResource(R.drawable.gtc_elearning_detail_star_dark);
                mStarImage3.setImageResource(R.drawable.gtc_elearning_detail_star_dark);
                break;
            case 2:
                mStarImage1.setImageResource(R.drawable.gtc_elearning_detail_star_bright);
                mStarImage2.setImageResource(R.drawable.gtc_elearning_detail_star_bright);
                mStarImage3.setImageResource(R.drawable.gtc_elearning_detail_star_dark);
                break;
            case 3:
                mStarImage1.setImageResource(R.drawable.gtc_elearning_detail_star_bright);
                mStarImage2.setImageResource(R.drawable.gtc_elearning_detail_star_bright);
                mStarImage3.setImageResource(R.drawable.gtc_elearning_detail_star_bright);
                break;
            default:
                mStarImage1.setImageResource(R.drawable.gtc_elearning_detail_star_dark);
                mStarImage2.setImageResource(R.drawable.gtc_elearning_detail_star_dark);
                mStarImage3.setImageResource(R.drawable.gtc_elearning_detail_star_dark);
                break;
        }
    }



    @Override
    public void inject(AppComponent appComponent) {
        // Builds a new GamingComponent over the AppComponent on each call and injects this dialog
        // through it.
        GamingComponent component = DaggerGamingComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public void showRankingText(boolean isRank) {
        if (isRank) {
            mRankingTextView.setText(R.string.gtc_barrier_ranking_top);
        } else {
            mRankingTextView.setText(R.string.gtc_barrier_ranking_display);
        }
    }

    @Override
    public void goExamPage(String barrierId, int paperLocation) {
        // Opens the exam page through CmpUtils, then closes this dialog.
        CmpUtils.goExamPage(getActivity(), barrierId, paperLocation);
        dismiss();
    }

    @Override
    public void showAddMyBarrierPojectFail() {
        // The dialog stays open, so the user can press start again.
        Toast.makeText(getActivity(), R.string.gtc_save_mybarrier_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void goExamPageAndSendRefreshCommand(String barrierId, int paperLocation) {
        // Sends the refresh command first, then goExamPage opens the exam and dismisses the
        // dialog.
        IntentUtils.sendRefreshMyBarrierProjects(getActivity());
        goExamPage(barrierId, paperLocation);
    }
}
