/*
 * Shows a dialog with a term's summary, its credit progress and its points reward. newInstance
 * stores the TermVo under "key_specialty_term", the key its @Restore field reads. afterCreate then
 * finds the views, binds the confirm button and fills the views from that term. A passed term
 * shows completion text, and otherwise the dialog shows required and elective credit fractions
 * plus the points available.
 */
package com.nd.hy.android.elearning.specialtycourse.webview;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.specialtycourse.module.TermVo;
import com.nd.hy.android.elearning.specialtycourse.utils.StringUtil;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseDialogFragment;

public class TermInfoDialogFragment extends BaseDialogFragment {
    public static final String TAG = TermInfoDialogFragment.class.getSimpleName();
    Button mBtnSure;
    TextView mTvRequire;
    TextView mTvSum;
    TextView mTvRequireOne;
    TextView mTvRequireTwo;
    TextView mTvReward;
    TextView mTvRewardValue;
    TextView mTvAchieveValue;
    TextView mTvRewardValueUnit;
    @Restore("key_specialty_term")
    TermVo     mTermVo;

    /**
     * The term travels as a Serializable argument, so TermVo must be Serializable.
     */
    public static TermInfoDialogFragment newInstance(final TermVo termVo) {
        TermInfoDialogFragment dialogFragment = new TermInfoDialogFragment();

        Bundle data = new Bundle();
        data.putSerializable("key_specialty_term", termVo);
        dialogFragment.setArguments(data);

        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL,R.style.ElSpecCustomDlg);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.ElSpecDialogWindowAnimFade;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_spec_term_into;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // Touching outside the dialog closes it.
        getDialog().setCanceledOnTouchOutside(true);
        // initView must run first because bindLisnter and initData both use the views it finds.
        initView();
        bindLisnter();
        initData();
    }

    public void initView() {
        mBtnSure = (Button) findViewCall(R.id.btn_sure);
        mTvRequire = (TextView) findViewCall(R.id.tv_require);
        mTvSum = (TextView) findViewCall(R.id.tv_sum);
        mTvRequireOne = (TextView) findViewCall(R.id.tv_require_one);
        mTvRequireTwo = (TextView) findViewCall(R.id.tv_require_two);
        mTvReward = (TextView) findViewCall(R.id.tv_reward);
        mTvRewardValue = (TextView) findViewCall(R.id.tv_reward_value);
        mTvAchieveValue = (TextView) findViewCall(R.id.tv_achieve_value);
        mTvRewardValueUnit = (TextView) findViewCall(R.id.tv_reward_value_unit);
    }

    public void initData() {

        // A blank summary hides its view, but the text is still set either way.
        if (StringUtil.isBlank(mTermVo.getSummary())) {
            mTvSum.setVisibility(View.GONE);
        } else {
            mTvSum.setVisibility(View.VISIBLE);
        }
        mTvSum.setText(mTermVo.getSummary());
        mTvAchieveValue.setText(mTermVo.getAchieve());

        // A passed term shows only the completed line and the already-obtained label, and hides
        // the points value.
        if (mTermVo.isPass()) {
            mTvRequireOne.setVisibility(View.VISIBLE);
            mTvRequireTwo.setVisibility(View.GONE);
            mTvRequireOne.setText(getString(R.string.el_spec_completed));

            mTvRewardValueUnit.setVisibility(View.VISIBLE);
            mTvRewardValue.setVisibility(View.GONE);
            mTvRewardValueUnit.setText(getString(R.string.el_spec_already_obtained));
        } else {
            // Each fraction is "(user/required)", with both scores formatted by
            // StringUtil.getdoubleString and inserted into the localized credit strings.
            String length = "("+StringUtil.getdoubleString(mTermVo.getUserRequiredScore())+"/"+StringUtil.getdoubleString(mTermVo.getPass_required_score())+")";
            String lengthTwo = "("+StringUtil.getdoubleString(mTermVo.getUserOptionalScore())+"/"+StringUtil.getdoubleString(mTermVo.getPass_optional_score())+")";

            String strRequire = String.format(getString(R.string.el_spec_required_credit), length);
            String strTwo = String.format(getString(R.string.el_spec_elective_credits), lengthTwo);
            mTvRequireOne.setText(strRequire);
            mTvRequireTwo.setText(strTwo);

            mTvRewardValueUnit.setVisibility(View.VISIBLE);
            mTvRewardValueUnit.setText(getString(R.string.el_spec_points));
            mTvRewardValue.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the points into text before setText.
            mTvRewardValue.setText("" + mTermVo.getPoints());
        }
    }

    public void bindLisnter() {
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss failures are logged rather than allowed to escape the click handler.
                try {
                    dismiss();
                } catch (Exception e) {
                    Ln.d(e.getMessage());
                }

            }
        });

    }
}
