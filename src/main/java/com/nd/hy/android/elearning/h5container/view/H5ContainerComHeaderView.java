/*
 * A title bar built in code as a horizontal row: back button, title and right-hand button. Each is
 * a TextView whose text and click listener callers set.
 */
package com.nd.hy.android.elearning.h5container.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;

/**
 * H5 容器标题栏：返回、标题、右侧按钮
 */
public class H5ContainerComHeaderView extends LinearLayout {

    private final TextView mTvBack;
    private final TextView mTvTitle;
    private final TextView mTvRight;

    public H5ContainerComHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mTvBack = new TextView(context);
        // The back arrow is a left compound drawable, so the view shows an icon with no text.
        mTvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.el_spec_header_back, 0, 0, 0);
        mTvTitle = new TextView(context);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvRight = new TextView(context);
        addView(mTvBack);
        // Width 0 with weight 1 gives the title all the space the two side views leave, while they
        // keep their own width.
        addView(mTvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mTvRight);
    }

    public void setBackOnClickListener(OnClickListener listener) {
        mTvBack.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Takes a string resource id, not the text itself.
     */
    public void setRightText(int resId) {
        mTvRight.setText(resId);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        mTvRight.setOnClickListener(listener);
    }
}
