/*
 * Shows a header item as a name and a value in two separate TextViews, stacked vertically and
 * centered. _initView inflates me_view_text_number into this view and looks up both text views,
 * and updateView copies mHeaderItem into them, so _initView must run first.
 */
package com.nd.android.meui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.nd.android.meui.R;

/**
 * 用于界面头部展示 文字标题, 数值的视图组件
 *
 */
public class MeTextNumberView extends MeBaseHeaderItemView {

    private TextView mTvValue;
    private TextView mTvName;

    public MeTextNumberView(Context context) {
        this(context, null);
    }

    public MeTextNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeTextNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void _initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        LayoutInflater.from(mContext).inflate(R.layout.me_view_text_number, this, true);

        mTvName = (TextView) findViewById(R.id.tvName);
        mTvValue = (TextView) findViewById(R.id.tvValue);
    }

    @Override
    protected void updateView() {
        if (mHeaderItem != null) {
            // Unlike MeImageTextNumberView, name and value are set as given, without replacing
            // empty or null text with "".
            mTvValue.setText(mHeaderItem.getValue());
            mTvName.setText(mHeaderItem.getName());
        }
    }
}
