/*
 * Shows the outcome of one barrier attempt: correct count, rate, time, award, star rating, pass or
 * fail background, and a message chosen from first-time/repeat and pass/best-score flags. onCreate
 * reads a serialized BarrierResultRequest from the intent, converts its time and decodes its name,
 * then hands it to the injected presenter. The presenter calls back showResult, which fills the
 * screen and requests showRankText, or it calls showError. Button clicks open the analysis,
 * ranking or exam pages. Leaving the screen by the back button, the action button, "again" or the
 * system back key first sends the barrier-refresh notification.
 */
package com.nd.sdp.android.gaming.activity.pad;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.android.gaming.R;
import com.nd.sdp.android.gaming.base.BaseMvpActivity;
import com.nd.sdp.android.gaming.contract.BarrierResultView;
import com.nd.sdp.android.gaming.di.AppComponent;
import com.nd.sdp.android.gaming.di.component.DaggerGamingComponent;
import com.nd.sdp.android.gaming.di.component.GamingComponent;
import com.nd.sdp.android.gaming.model.dto.UserBarrierResult;
import com.nd.sdp.android.gaming.model.remote.request.BarrierResultRequest;
import com.nd.sdp.android.gaming.presenter.BarrierResultPresenter;
import com.nd.sdp.android.gaming.util.CmpUtils;
import com.nd.sdp.android.gaming.util.ComputeUtils;
import com.nd.sdp.android.gaming.util.IntentPadUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 关卡结果
 *
 */
public class BarrierResultPadActivity extends BaseMvpActivity<BarrierResultView, BarrierResultPresenter> implements BarrierResultView, View.OnClickListener {
    public static final String EXTRA_BARRIER_RESULT_REQUEST = "extra_barrier_result_request";
    private static final String TAG = "ResultPadActivity";

    /**
     * A result rate equal to this counts as a perfect first attempt in showResultDesc.
     */
    private static final int RATE_HUNDRED = 100;

    @NonNull
    private BarrierResultRequest mBarrierResultRequest;
    /**
     * Set from the result in showResult and passed to the analysis and retry pages; it stays 0
     * until a result arrives.
     */
    private int mPaperLocation;

    private View mContainerView;
    private ImageButton mBackButton;
    private TextView mTitleTextView;
    private ImageView mStarImage;
    private TextView mResultDescTextView;
    private TextView mRightNumTextView;
    private TextView mRightRateTextView;
    private TextView mDurationTextView;
    private TextView mAwardTextView;
    private TextView mParseTextView;
    private TextView mRankTextView;
    private TextView mAgainButton;
    private Button mActionButton;

    public BarrierResultPadActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gtc_activity_barrier_result_pad);

        mContainerView = this.findViewById(R.id.ll_container);
        mBackButton = (ImageButton) this.findViewById(R.id.ib_back);
        mTitleTextView = (TextView) this.findViewById(R.id.tv_title);
        mStarImage = (ImageView) this.findViewById(R.id.iv_star);
        mResultDescTextView = (TextView) this.findViewById(R.id.tv_result_desc);
        mRightNumTextView = (TextView) this.findViewById(R.id.tv_right_num);
        mRightRateTextView = (TextView) this.findViewById(R.id.tv_right_rate);
        mDurationTextView = (TextView) this.findViewById(R.id.tv_duration);
        mAwardTextView = (TextView) this.findViewById(R.id.tv_award);
        mParseTextView = (TextView) this.findViewById(R.id.tv_parse);
        mRankTextView = (TextView) this.findViewById(R.id.tv_ranking);
        mAgainButton = (TextView) this.findViewById(R.id.btn_again);
        mActionButton = (Button) this.findViewById(R.id.btn_action);

        // All five clickable views share this activity's onClick, which dispatches on the view id.
        mBackButton.setOnClickListener(this);
        mParseTextView.setOnClickListener(this);
        mRankTextView.setOnClickListener(this);
        mAgainButton.setOnClickListener(this);
        mActionButton.setOnClickListener(this);

        // The request must be prepared before the presenter call, because showResult later reads
        // its barrier name and id from the field.
        mBarrierResultRequest = getBarrierResultRequest();
        mPresenter.showBarrierResult(mBarrierResultRequest);
    }

    /**
     * Reads the request from the intent, converts sec in place and percent-decodes the barrier
     * name, then stores it in the field and also returns it.
     */
    private BarrierResultRequest getBarrierResultRequest() {
        mBarrierResultRequest = (BarrierResultRequest) this.getIntent().getSerializableExtra(EXTRA_BARRIER_RESULT_REQUEST);

        Log.i(TAG, "sec from elearing , value = " + mBarrierResultRequest.sec + "ms");
        // The log lines before and after label the value as milliseconds and then seconds, showing
        // that the rest of the screen expects the converted value in sec.
        mBarrierResultRequest.sec = ComputeUtils.transferMillisecond(mBarrierResultRequest.sec);
        Log.i(TAG, "sec from elearing , value = " + mBarrierResultRequest.sec + "s");

        // Uri.decode turns percent escapes back into characters, for example "Level%201" becomes
        // "Level 1", so the title and ranking page get readable text.
        mBarrierResultRequest.barrierName = Uri.decode(mBarrierResultRequest.barrierName);
        return mBarrierResultRequest;
    }

    @Override
    public void inject(AppComponent appComponent) {
        GamingComponent gamingComponent =  DaggerGamingComponent.builder()
                .appComponent(appComponent)
                .build();
        gamingComponent.inject(this);
    }

    @Override
    public void showResult(UserBarrierResult result) {
        // Kept for the analysis and retry buttons, which need the paper location of this result.
        this.mPaperLocation = result.paperLocation;
        String rightNumStr = String.format(this.getString(R.string.gtc_barrier_result_right_num),
                result.correctNum, result.total);
        String awardStr = String.format(this.getString(R.string.gtc_barrier_result_award), result.award);

        mTitleTextView.setText(mBarrierResultRequest.barrierName);
        mRightNumTextView.setText(rightNumStr);
        mRightRateTextView.setText(result.rate + "%");
        mDurationTextView.setText(ComputeUtils.changeToMinutesAndSecond(result.sec));

        SpannableString awardSpanStr = new SpannableString(awardStr);
        // Only the last two characters of the formatted award text get the score style. Example:
        // for "Award 10" the span covers "10".
        int highLightIndex = awardStr.length() - 2;
        awardSpanStr.setSpan(new TextAppearanceSpan(this, R.style.GTCBarrierResultScore), highLightIndex, awardSpanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAwardTextView.setText(awardSpanStr, TextView.BufferType.SPANNABLE);
        showBackground(result);
        showResultDesc(result);

        // The rank label is filled later by the presenter through showRankText, not here.
        this.mPresenter.showRankText(mBarrierResultRequest.barrierId);

        showActionButtonName(result);
        showStar(result);
    }

    private void showBackground(UserBarrierResult result) {
        if (isPass(result)) {
            mContainerView.setBackgroundResource(R.drawable.gtc_result_bg);
        } else {
            mContainerView.setBackgroundColor(this.getResources().getColor(R.color.gtc_result_fail));
        }
    }

    private void showResultDesc(UserBarrierResult result) {
        // A first attempt is checked for a full 100 rate before pass, so a 100 rate always gets
        // the perfect message even if no stars were given.
        if (result.isFirstTimeAnswer) {
            if (RATE_HUNDRED == result.rate) {
                mResultDescTextView.setText(R.string.gtc_barrier_result_first_perfect);
            } else if (isPass(result)) {
                mResultDescTextView.setText(R.string.gtc_barrier_result_first_pass);
            } else {
                mResultDescTextView.setText(R.string.gtc_barrier_result_first_fail);
            }
        } else {
            // On a repeat attempt a pass is split by whether it set a new best score.
            if (!isPass(result)) {
                mResultDescTextView.setText(R.string.gtc_barrier_result_multiple_fail);
            } else {
                if (result.isBestScore) {
                    mResultDescTextView.setText(R.string.gtc_barrier_result_multiple_gt);
                } else {
                    mResultDescTextView.setText(R.string.gtc_barrier_result_multiple_lt);
                }
            }
        }
    }

    /**
     * Passing is defined only by stars: one or more stars is a pass, zero or fewer is a fail. The
     * background and the message both use this rule.
     */
    private boolean isPass(UserBarrierResult result) {
        return result.stars > 0;
    }

    @Override
    public void showRankText(Boolean isRank) {
        // The presenter supplies the flag; true shows the "top of ranking" text, false the plain
        // "view ranking" text.
        if (isRank) {
            mRankTextView.setText(R.string.gtc_barrier_result_ranking_top);
        } else {
            mRankTextView.setText(R.string.gtc_barrier_result_ranking_display);
        }
    }

    @Override
    public void showError() {
        Toast.makeText(this, R.string.gtc_result_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示操作按钮的文字
     */
    private void showActionButtonName(UserBarrierResult result) {
        // The action button says "next" only when this is not the last barrier and the next one is
        // unlocked; otherwise it says "back". Either way the click handler below finishes the
        // screen the same way.
        if (!result.isLastOne && result.isUnlockNext) {
            mActionButton.setText(R.string.gtc_barrier_result_action);
        } else {
            mActionButton.setText(R.string.gtc_barrier_back);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ib_back == id) {
            finishAndSendRefreshBarriers();
        } else if (R.id.tv_parse == id) {//解析
            CmpUtils.goExamAnalysePage(this, mBarrierResultRequest.barrierId,
                    mBarrierResultRequest.sessionId, mPaperLocation);
        } else if (R.id.tv_ranking == id) {//排行
            IntentPadUtils.startBarrierRankingActivity(this, mBarrierResultRequest.barrierId,
                    mBarrierResultRequest.barrierName);
        } else if (R.id.btn_again == id) {//再次挑战
            // The retry exam page is started first, then this screen finishes and sends the
            // refresh.
            CmpUtils.goExamPage(this, mBarrierResultRequest.barrierId, mPaperLocation);
            finishAndSendRefreshBarriers();
        } else if (R.id.btn_action == id) {
            finishAndSendRefreshBarriers();
        }
    }

    /**
     * The refresh is sent before finish so the barrier list learns about this result whichever
     * button closes the screen.
     */
    private void finishAndSendRefreshBarriers() {
        IntentPadUtils.sendRefreshBarriers(this);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The system back key also sends the refresh, then leaves the key to the default handling,
        // which closes the screen like the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            IntentPadUtils.sendRefreshBarriers(this);
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void showStar(UserBarrierResult result) {
        // Only 1, 2 and 3 have their own images; any other value, including 0 or a negative
        // number, shows the zero-star image.
        switch (result.stars) {
            case 1:
                mStarImage.setImageResource(R.drawable.gtc_result_star1);
                break;
            case 2:
                mStarImage.setImageResource(R.drawable.gtc_result_star2);
                break;
            case 3:
                mStarImage.setImageResource(R.drawable.gtc_result_star3);
                break;
            default:
                mStarImage.setImageResource(R.drawable.gtc_result_star0);
                break;
        }
    }
}
