/*
 * Shows one barrier's details in a dialog and lets the user start it or open its ranking.
 * newInstance packs the barrier detail, its index and its project id into the fragment arguments,
 * and onViewCreated reads them back, binds the views and picks a layout from the barrier state.
 * There are three layouts: done (stars, accuracy, time, ranking and start), locked (lock icon and
 * unlock conditions only), and any other state (stars, ranking, start and conditions). The start
 * button hands off to BarrierDetailPresenter. The BarrierDetailView callbacks at the bottom update
 * the ranking label, open the exam page and dismiss the dialog, or show a failure toast.
 */
package com.nd.sdp.android.gaming.fragment.pad;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.nd.sdp.android.gaming.util.IntentPadUtils;
import com.nd.sdp.imapp.fix.Hack;

public class BarrierDetailDialogPadFragment extends BaseMvpDialogFragment<BarrierDetailView,BarrierDetailPresenter> implements BarrierDetailView {
    private TextView mNumTextView;
    private TextView mTitleTextView;
    private ImageView mStarImage;
    private TextView mAccuracyTextView;
    private TextView mClockTextView;
    private Button mActionButton;
    private ImageButton mCloseButton;
    private TextView mRankingTextView;
    private TextView mConditionTextView;
    private ImageView mLockImageView;

    public static final String TAG = "BarrierDetailDialogPadFragment";
    /**
     * Argument keys shared by newInstance and onViewCreated; a value stored under one key must be
     * read back under the same key.
     */
    private static final String ARGS_USER_BARRIER_DETAIL = "args_user_barrier_detail";
    private static final String ARGS_BARRIER_INDEX = "args_barrier_index";
    private static final String ARGS_BARRIER_PROJECT_ID = "args_barrier_project_id";

    public BarrierDetailDialogPadFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The values go into the arguments Bundle, which the framework keeps when it recreates the
     * fragment, so onViewCreated can still read them. userBarrierDetail must be non-null, because
     * onViewCreated dereferences it without a check.
     */
    public static BarrierDetailDialogPadFragment newInstance(String barrierProjectId, UserBarrierDetail userBarrierDetail, int currentBarrierIndex){
        BarrierDetailDialogPadFragment fragment = new BarrierDetailDialogPadFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_USER_BARRIER_DETAIL,userBarrierDetail);
        args.putInt(ARGS_BARRIER_INDEX,currentBarrierIndex);
        args.putString(ARGS_BARRIER_PROJECT_ID,barrierProjectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ColorDrawable(0) is a fully transparent color, so only the inflated layout's own
        // background is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View rootView = inflater.inflate(R.layout.gtc_dialog_barrier_detail_pad,container);

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The no-title feature is requested right after the dialog is built because
        // Window.requestFeature must run before any content is set on the window.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // 设置窗口样式
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //获取参数
        Bundle args = getArguments();
        // getArguments() is null if the fragment was not built through newInstance, and these
        // reads then fail. The three reads use the same keys that newInstance wrote.
        final UserBarrierDetail userBarrierDetail = (UserBarrierDetail) args.getSerializable(ARGS_USER_BARRIER_DETAIL);
        final int currentBarrierIndex = args.getInt(ARGS_BARRIER_INDEX);
        final String barrierProjectId = args.getString(ARGS_BARRIER_PROJECT_ID);

        //找到控件
        mNumTextView = (TextView) view.findViewById(R.id.tv_num);
        mTitleTextView = (TextView) view.findViewById(R.id.tv_title);
        mStarImage = (ImageView) view.findViewById(R.id.rb_barrier_star);
        mAccuracyTextView = (TextView) view.findViewById(R.id.tv_accuracy);
        mClockTextView = (TextView) view.findViewById(R.id.tv_clock);
        mActionButton = (Button) view.findViewById(R.id.btn_barrier_action);
        mCloseButton = (ImageButton) view.findViewById(R.id.ib_close);
        mRankingTextView = (TextView) view.findViewById(R.id.tv_ranking);
        mConditionTextView = (TextView) view.findViewById(R.id.tv_barrier_condition);
        mLockImageView = (ImageView) view.findViewById(R.id.iv_state_lock);

        //初始化textview
        mNumTextView.setText("" + currentBarrierIndex);
        // The index above is turned into a String with "" + because setText(int) would look the
        // number up as a string resource id; the title comes straight from the detail.
        mTitleTextView.setText(userBarrierDetail.barrierName);

        // Close only dismisses the dialog and does not involve the presenter.
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The default branch is written before the STATE_LOCK case, but Java matches a case label
        // wherever it sits. Only STATE_LOCK reaches the locked branch, and every value other than
        // SATAE_DONE and STATE_LOCK goes to default.
        switch (userBarrierDetail.state){
            // Done: the presenter is asked about the ranking for this barrier id, and this view
            // shows the result in showRankingText. The shared layout is then applied, and accuracy
            // and duration are formatted into their string templates.
            case UserBarrierDetail.SATAE_DONE:
                mPresenter.showRankText(userBarrierDetail.barrierId);
                showDoneOrNerver(barrierProjectId,userBarrierDetail,currentBarrierIndex);
                String accuracy = String.format(getResources().getString(R.string.gtc_barrier_accuracy), ComputeUtils.changeToPercent(userBarrierDetail.accuracy));
                String duration = String.format(getResources().getString(R.string.gtc_barrier_duration_pad), ComputeUtils.changeToMinutesAndSecond(userBarrierDetail.duration));
                mAccuracyTextView.setText(accuracy);
                mClockTextView.setText(duration);
                break;
            default:
                // showDoneOrNerver makes accuracy, clock and ranking visible and hides the
                // condition. The hiding and showing that follow must stay after that call, or it
                // would undo them.
                showDoneOrNerver(barrierProjectId,userBarrierDetail,currentBarrierIndex);
                mAccuracyTextView.setVisibility(View.GONE);
                mClockTextView.setVisibility(View.GONE);
                mLockImageView.setVisibility(View.GONE);
                mConditionTextView.setVisibility(View.VISIBLE);
                showCondition(userBarrierDetail);
                break;
            // Locked: the start button, stars, stats and ranking are hidden, leaving only the lock
            // icon and the unlock conditions. showDoneOrNerver is not called here, so no click
            // listeners are attached.
            case UserBarrierDetail.STATE_LOCK:
                mStarImage.setVisibility(View.GONE);
                mAccuracyTextView.setVisibility(View.GONE);
                mClockTextView.setVisibility(View.GONE);
                mRankingTextView.setVisibility(View.GONE);
                mActionButton.setVisibility(View.GONE);
                mConditionTextView.setVisibility(View.VISIBLE);
                mLockImageView.setVisibility(View.VISIBLE);
                showCondition(userBarrierDetail);
                break;
        }
    }

    /**
     * Formats the pass and unlock rates as percent text into the condition template and gives each
     * number the GTCBarrierState text style. indexOf finds the pass rate from the front and
     * lastIndexOf finds the unlock rate from the back. If both rates print the same, for example
     * 60% and 60%, the two spans still land on separate occurrences, given a template that puts
     * the pass rate first.
     */
    private void showCondition(UserBarrierDetail userBarrierDetail){
        String passRate = ComputeUtils.changeToPercent(userBarrierDetail.passRate);
        String unlockRate = ComputeUtils.changeToPercent(userBarrierDetail.unlockRate);
        String conditionText = String.format(getResources().getString(R.string.gtc_barrier_condition),passRate,unlockRate);
        SpannableString conditionSpanText = new SpannableString(conditionText);
        int passRateIndex = conditionText.indexOf(passRate);
        int unlockRateIndex = conditionText.lastIndexOf(unlockRate);
        conditionSpanText.setSpan(new TextAppearanceSpan(getActivity(), R.style.GTCBarrierState),passRateIndex,passRateIndex + passRate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        conditionSpanText.setSpan(new TextAppearanceSpan(getActivity(), R.style.GTCBarrierState),unlockRateIndex,unlockRateIndex + unlockRate.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // BufferType.SPANNABLE keeps the text as a Spannable, so the style spans are displayed.
        mConditionTextView.setText(conditionSpanText, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shared setup for every state except locked: it restores the visibilities the locked branch
     * hides, sets the star image and the start label, and attaches two click listeners. The
     * listeners capture the final parameters, so they always act on the barrier this dialog was
     * opened with. Start passes the project id, barrier id, index and paperLocation to the
     * presenter; ranking opens the ranking screen for this barrier's id and name.
     */
    private void showDoneOrNerver(final String barrierProjectId, final UserBarrierDetail userBarrierDetail, final int currentBarrierIndex){
        mStarImage.setVisibility(View.VISIBLE);
        mAccuracyTextView.setVisibility(View.VISIBLE);
        mClockTextView.setVisibility(View.VISIBLE);
        mRankingTextView.setVisibility(View.VISIBLE);
        mLockImageView.setVisibility(View.GONE);
        mConditionTextView.setVisibility(View.GONE);
        showStar(userBarrierDetail);
        mActionButton.setText(R.string.gtc_barrier_begin);
        mActionButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.addMyBarrierAndGoExamPage(barrierProjectId,userBarrierDetail.barrierId,currentBarrierIndex,userBarrierDetail.paperLocation);
            }
        });
        mRankingTextView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                IntentPadUtils.startBarrierRankingActivity(getActivity(),userBarrierDetail.barrierId,userBarrierDetail.barrierName);
            }
        });
    }
    /**
     * Maps the star count to a drawable: 1, 2 and 3 each have their own image, while 0, negative
     * values and anything above 3 fall through to the empty-star image.
     */
    private void showStar(UserBarrierDetail userBarrierDetail) {

        switch (userBarrierDetail.stars) {
            case 1:
                mStarImage.setImageResource(R.drawable.gtc_ic_barrier_state_star_pad_1);
                break;
            case 2:
                mStarImage.setImageResource(R.drawable.gtc_ic_barrier_state_star_pad_2);
                break;
            case 3:
                mStarImage.setImageResource(R.drawable.gtc_ic_barrier_state_star_pad_3);
                break;
            case 0:
            default:
                mStarImage.setImageResource(R.drawable.gtc_ic_barrier_state_star_pad_0);
                break;
        }
    }

    @Override
    public void inject(AppComponent appComponent) {
        GamingComponent gamingComponent = DaggerGamingComponent.builder()
                .appComponent(appComponent)
                .build();
        gamingComponent.inject(this);
    }

    @Override
    public void showRankingText(boolean isRank) {
        if (isRank){
            mRankingTextView.setText(R.string.gtc_barrier_ranking_top);
        }else {
            mRankingTextView.setText(R.string.gtc_barrier_ranking_display);
        }
    }

    @Override
    public void goExamPage(String barrierId, int paperLocation) {
        CmpUtils.goExamPage(getActivity(),barrierId,paperLocation);
        dismiss();
    }

    @Override
    public void showAddMyBarrierPojectFail() {
        Toast.makeText(getActivity(),R.string.gtc_save_mybarrier_error,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void goExamPageAndSendRefreshCommand(String barrierId, int paperLocation) {
        IntentPadUtils.sendRefreshMyBarrierProjects(getActivity());
        goExamPage(barrierId,paperLocation);
    }
}
