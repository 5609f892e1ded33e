/*
 * Custom title bar inflated from ele_exp_com_header into itself, holding left, center and right
 * text views. The bind methods give a side button its icon, text and click action and make it
 * visible. The center only takes a string resource.
 */
package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;

/**
 * 标题栏：左右各一个按钮（图标与文字），中间标题
 */
public class ExpComSimpleHeader extends RelativeLayout {

    private final TextView mTvLeft;
    private final TextView mTvCenter;
    private final TextView mTvRight;

    public ExpComSimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching the inflated views to this layout makes them its children, so the findViewById
        // calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.ele_exp_com_header, this, true);
        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);
    }

    public void bindLeftView(int drawableRes, String text, View.OnClickListener listener) {
        bind(mTvLeft, drawableRes, text, listener);
    }

    public void bindRightView(int drawableRes, String text, View.OnClickListener listener) {
        bind(mTvRight, drawableRes, text, listener);
    }

    private static void bind(TextView view, int drawableRes, String text, View.OnClickListener listener) {
        // The icon goes on the start side, which is the right side in right-to-left layouts; a
        // resource id of 0 means no icon.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0);
        view.setText(text);
        view.setOnClickListener(listener);
        // Binding always ends with the view visible, whatever its visibility was before.
        view.setVisibility(VISIBLE);
    }

    public void setCenterText(int textRes) {
        mTvCenter.setText(textRes);
    }
}
