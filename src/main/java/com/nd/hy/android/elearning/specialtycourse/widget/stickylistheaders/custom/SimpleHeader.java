/*
 * A horizontal title bar with three text views: a left button, a centre title that takes all the
 * leftover width, and a right button. The owner fills each part through the bind methods; the
 * right view is also handed out directly for further changes.
 */
package com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;

/**
 * 页面标题栏：左侧返回、中间标题、右侧按钮（文字或图标）
 */
public class SimpleHeader extends LinearLayout {

    private final TextView mTvLeft;
    private final TextView mTvCenter;
    private final TextView mTvRight;

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mTvLeft = new TextView(context);
        mTvCenter = new TextView(context);
        mTvCenter.setGravity(Gravity.CENTER);
        mTvRight = new TextView(context);
        addView(mTvLeft);
        // A width of 0 with weight 1 lets the title take the space left between the two buttons,
        // so long titles never push the buttons off the bar.
        addView(mTvCenter, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mTvRight);
    }

    /** 左侧按钮：text 为空时显示返回图标 */
    public void bindLeftView(String text, OnClickListener listener) {
        // A non-null text leaves any icon from an earlier null call in place; only the null path
        // sets the back drawable.
        if (text == null) {
            mTvLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.el_spec_header_back, 0, 0, 0);
        }
        mTvLeft.setText(text);
        mTvLeft.setOnClickListener(listener);
    }

    /** 右侧按钮：图标（0 为无）与文字 */
    public void bindRightView(int iconRes, String text, OnClickListener listener) {
        // iconRes 0 clears the left drawable, so the right button can switch from an icon to text
        // only.
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        mTvRight.setText(text);
        mTvRight.setOnClickListener(listener);
    }

    public void setCenterText(String text) {
        mTvCenter.setText(text);
    }

    public TextView getmTvRight() {
        return mTvRight;
    }
}
