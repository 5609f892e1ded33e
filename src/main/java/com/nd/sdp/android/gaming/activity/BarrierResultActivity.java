/*
 * Shows the outcome of one barrier attempt, which the launching intent passes as a serialized
 * BarrierResultRequest. onCreate binds the views, converts the request's time with
 * ComputeUtils.transferMillisecond and URL-decodes the barrier name, then hands the request to the
 * presenter. The presenter calls back showResult, which fills counts, rate, duration, award and
 * stars, picks a description and an action label, and asks the presenter for the ranking label,
 * which it returns through showRankText. A single click handler opens the analysis, ranking or
 * retry pages. The back button, the action button, retry and the hardware back key all send a
 * refresh-barriers notification through IntentUtils.
 */
package com.nd.sdp.android.gaming.activity;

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
import com.nd.sdp.android.gaming.util.IntentUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 关卡答题结果界面
 */
public class BarrierResultActivity extends BaseMvpActivity<BarrierResultView, BarrierResultPresenter>
        implements BarrierResultView, View.OnClickListener{
    /**
     * 答题结果界面跳转，页面传递数据，通过key获得值
     */
    public final static String EXTRA_BARRIER_RESULT_REQUEST = "extra_barrier_result_request";
    private static final String TAG = "BarrierResultActivity";
    private ImageButton mBackButton;
    private TextView mTitleTextView;

    private ImageView mStarImage1;
    private ImageView mStarImage2;
    private ImageView mStarImage3;
    private TextView mResultDescTextView;
    private TextView mRightNumTextView;
    private TextView mRightRateTextView;
    private TextView mDurationTextView;
    private TextView mAwardTextView;
    private TextView mParseTextView;
    private TextView mRankTextView;
    private TextView mAgainButton;
    private Button mActionButton;
    /**
     * Copied from the result in showResult and passed to the analysis and retry pages. It stays 0
     * until a result has been shown.
     */
    private int mPaperLocation;
    /**
     * A rate equal to 100 marks a perfect first attempt in showResultDesc.
     */
    private static final int RATE_HUNDRED = 100;
    /**
     * 存放页面传递过来的关卡答题结果请求数据。
     */
    @NonNull
    private BarrierResultRequest mBarrierResultRequest;

    public BarrierResultActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gtc_activity_barrier_result_mobile);

        initView();

        //显示页面
        mBarrierResultRequest = getBarrierResultRequest();
        // The field is assigned before the presenter call because showResult and onClick read the
        // barrier id and name from it.
        mPresenter.showBarrierResult(mBarrierResultRequest);
    }

    /**
     * 得到关卡答题结果请求对象
     * @return  关卡答题结果请求对象
     */
    private BarrierResultRequest getBarrierResultRequest(){
        //获得从E-Learning传递过来的值，存入实体类对象中。
        mBarrierResultRequest = (BarrierResultRequest) getIntent().getSerializableExtra(EXTRA_BARRIER_RESULT_REQUEST);
        // The time arrives in milliseconds, is converted by ComputeUtils.transferMillisecond and
        // written back into the same request object, as the two log lines show.
        Log.i(TAG, "sec from elearing , value = " + mBarrierResultRequest.sec + "ms");
        //答题用时转换
        mBarrierResultRequest.sec = ComputeUtils.transferMillisecond(mBarrierResultRequest.sec);
        Log.i(TAG, "sec from elearing , value = " + mBarrierResultRequest.sec + "s");
        //解码传入的关卡名称
        mBarrierResultRequest.barrierName = Uri.decode(mBarrierResultRequest.barrierName);
        // The method both sets the field and returns it, so the caller's assignment stores the
        // same object again.
        return mBarrierResultRequest;
    }

    /**
     * 获得控件。
     */
    private void initView() {
        mBackButton = (ImageButton) findViewById(R.id.ib_back);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        mStarImage1 = (ImageView) findViewById(R.id.iv_star_1);
        mStarImage2 = (ImageView) findViewById(R.id.iv_star_2);
        mStarImage3 = (ImageView) findViewById(R.id.iv_star_3);
        mResultDescTextView = (TextView) findViewById(R.id.tv_result_desc);
        mRightNumTextView = (TextView) findViewById(R.id.tv_right_num);
        mRightRateTextView = (TextView) findViewById(R.id.tv_right_rate);
        mDurationTextView = (TextView) findViewById(R.id.tv_duration);
        mAwardTextView = (TextView) findViewById(R.id.tv_award);
        mParseTextView = (TextView) findViewById(R.id.tv_parse);
        mRankTextView = (TextView) findViewById(R.id.tv_ranking);
        mAgainButton = (TextView) findViewById(R.id.btn_again);
        mActionButton = (Button) findViewById(R.id.btn_action);


        // This activity is the one listener for all five clickable views, and onClick dispatches
        // on the view id.
        mBackButton.setOnClickListener(BarrierResultActivity.this);
        mParseTextView.setOnClickListener(BarrierResultActivity.this);
        mRankTextView.setOnClickListener(BarrierResultActivity.this);
        mAgainButton.setOnClickListener(BarrierResultActivity.this);
        mActionButton.setOnClickListener(BarrierResultActivity.this);
    }

    @Override
    public void inject(AppComponent appComponent) {
        GamingComponent gamingComponent = DaggerGamingComponent.builder()
                .appComponent(appComponent)
                .build();
        gamingComponent.inject(this);
    }

    @Override
    public void showResult(UserBarrierResult result) {
        // Kept so that later clicks on the analysis or retry views can pass the paper location on.
        mPaperLocation = result.paperLocation;
        // Fills the right-count template with correctNum and total; for example 8 and 10.
        String rightNum = String.format(getString(R.string.gtc_barrier_result_right_num),
                result.correctNum, result.total);
        String award = String.format(getString(R.string.gtc_barrier_result_award), result.award);
        mTitleTextView.setText(mBarrierResultRequest.barrierName);
        mRightNumTextView.setText(rightNum);
        mRightRateTextView.setText(result.rate + "%");
        mDurationTextView.setText(ComputeUtils.changeToMinutesAndSecond(result.sec));
        SpannableString ss = new SpannableString(award);
        // 32 is the space character. The style span covers the text from the first space to the
        // end, so in a string like "Award 50" the " 50" part is styled.
        int position = award.indexOf(32);
        ss.setSpan(new TextAppearanceSpan(this, R.style.GTCBarrierResultScore), position, ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAwardTextView.setText(ss, TextView.BufferType.SPANNABLE);
        //展示结果描述
        showResultDesc(result);
        //展示排行榜按钮文字
        mPresenter.showRankText(mBarrierResultRequest.barrierId);
        //展示下一关或完成按钮文字
        showActionButtonName(result);
        //展示结果图片
        showStar(result);
    }

    /**
     * 展示结果描述
     */
    private void showResultDesc(UserBarrierResult result) {
        // On a first attempt, a rate of 100 wins over pass or fail. On a repeat attempt, a pass is
        // split by isBestScore. For example, a repeat with 2 stars and isBestScore false gets the
        // multiple_lt text.
        if (result.isFirstTimeAnswer) {
            if (RATE_HUNDRED == result.rate) {
                mResultDescTextView.setText(R.string.gtc_barrier_result_first_perfect);
            } else if (isPass(result)) {
                mResultDescTextView.setText(R.string.gtc_barrier_result_first_pass);
            } else {
                mResultDescTextView.setText(R.string.gtc_barrier_result_first_fail);
            }
        } else {
            if (isPass(result)) {
                if (result.isBestScore) {
                    mResultDescTextView.setText(R.string.gtc_barrier_result_multiple_gt);
                } else {
                    mResultDescTextView.setText(R.string.gtc_barrier_result_multiple_lt);
                }
            } else {
                mResultDescTextView.setText(R.string.gtc_barrier_result_multiple_fail);
            }
        }
    }

    /**
     * 是否通过关卡
     */
    private boolean isPass(UserBarrierResult result) {
        // A pass means at least one star was earned; the rate is not consulted.
        return result.stars > 0;
    }

    /**
     * 展示排行榜按钮文字
     */
    @Override
    public void showRankText(Boolean isRank) {
        // true selects the top-ranking label; false selects the plain display label.
        if (isRank) {
            mRankTextView.setText(R.string.gtc_barrier_result_ranking_top);
        } else {
            mRankTextView.setText(R.string.gtc_barrier_result_ranking_display);
        }
    }

    /**
     * Called by the presenter when a result cannot be shown; only a short toast appears and the
     * screen stays open.
     */
    @Override
    public void showError() {
        Toast.makeText(this, R.string.gtc_result_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * 展示下一关或完成按钮文字
     */
    private void showActionButtonName(UserBarrierResult result) {
        // The back label is used for the last barrier or when the next one is not unlocked. Either
        // label leads to the same close path in onClick.
        if (result.isLastOne || !result.isUnlockNext) {
            mActionButton.setText(R.string.gtc_barrier_back);
        } else {
            mActionButton.setText(R.string.gtc_barrier_result_action);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back button and the action button behave the same: send the refresh notification,
        // then finish.
        if (R.id.ib_back == id || R.id.btn_action == id) {
            finishAndSendRefreshBarriers();
        } else if (R.id.tv_parse == id) {
            //转解析页
            CmpUtils.goExamAnalysePage(this, mBarrierResultRequest.barrierId, mBarrierResultRequest.sessionId, mPaperLocation);
        } else if (R.id.tv_ranking == id) {
            //转排行榜页
            IntentUtils.startBarrierRankingActivity(this, mBarrierResultRequest.barrierId, mBarrierResultRequest.barrierName);
        } else if (R.id.btn_again == id) {
            //再次答题
            CmpUtils.goExamPage(this, mBarrierResultRequest.barrierId, mPaperLocation);
            // The exam page is started first, and then this screen closes and sends the refresh
            // notification.
            finishAndSendRefreshBarriers();
        }
    }

    /**
     * 结束当前Activity，并发送Intent通知请求关卡列表
     */
    private void finishAndSendRefreshBarriers(){
        IntentUtils.sendRefreshBarriers(this);
        finish();
    }

    /**
     * 当返回键返回时通知请求关卡列表
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The refresh notification is sent before the default back handling closes the activity.
        // Other keys go straight to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            IntentUtils.sendRefreshBarriers(this);
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showStar(UserBarrierResult result) {
        // The first N views get the star2 image for N stars from 1 to 3, and the rest get star1.
        // Any other value, such as 0, shows star1 on all three; for example, 2 stars gives star2,
        // star2, star1.
        switch (result.stars) {
            case 1:
                mStarImage1.setImageResource(R.drawable.gtc_elearning_game_icon_star2);
                mStarImage2.setImageResource(R.drawable.gtc_elearning_game_icon_star1);
                mStarImage3.setImageResource(R.drawable.gtc_elearning_game_icon_star1);
                break;
            case 2:
                mStarImage1.setImageResource(R.drawable.gtc_elearning_game_icon_star2);
                mStarImage2.setImageResource(R.drawable.gtc_elearning_game_icon_star2);
                mStarImage3.setImageResource(R.drawable.gtc_elearning_game_icon_star1);
                break;
            case 3:
                mStarImage1.setImageResource(R.drawable.gtc_elearning_game_icon_star2);
                mStarImage2.setImageResource(R.drawable.gtc_elearning_game_icon_star2);
                mStarImage3.setImageResource(R.drawable.gtc_elearning_game_icon_star2);
                break;
            default:
                mStarImage1.setImageResource(R.drawable.gtc_elearning_game_icon_star1);
                mStarImage2.setImageResource(R.drawable.gtc_elearning_game_icon_star1);
                mStarImage3.setImageResource(R.drawable.gtc_elearning_game_icon_star1);
                break;
        }
    }
}
