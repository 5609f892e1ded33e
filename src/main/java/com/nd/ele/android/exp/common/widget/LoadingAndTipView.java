/*
 * Overlay inflated into itself with a loading indicator and a tip text. Each show method makes the
 * overlay visible with exactly one of the two, and dismiss hides the whole overlay.
 */
package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;

/**
 * 覆盖内容的加载中提示，或带图标的提示（点击重试）；都不显示时隐藏
 */
public class LoadingAndTipView extends FrameLayout {

    private final View mLoading;
    private final TextView mTip;

    public LoadingAndTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ele_exp_com_loading_and_tip, this, true);
        mLoading = findViewById(R.id.pb_loading);
        mTip = (TextView) findViewById(R.id.tv_tip);
    }

    public void showLoadingView() {
        setVisibility(VISIBLE);
        mLoading.setVisibility(VISIBLE);
        mTip.setVisibility(GONE);
    }

    public void dismissLoadingView() {
        // Hides the overlay whether it was showing loading or a tip; the children keep their
        // visibility until the next show call.
        setVisibility(GONE);
    }

    public void showTipView(int drawableRes, String message, View.OnClickListener retry) {
        setVisibility(VISIBLE);
        mLoading.setVisibility(GONE);
        mTip.setVisibility(VISIBLE);
        // The icon sits above the text, and a resource id of 0 shows none. The whole tip text is
        // the click target for retry.
        mTip.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        mTip.setText(message);
        mTip.setOnClickListener(retry);
    }
}
