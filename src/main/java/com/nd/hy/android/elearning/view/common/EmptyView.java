/*
 * Reuses the loading view with its spinner finished and adds a second hint line to the same parent
 * as the first hint.
 */
package com.nd.hy.android.elearning.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The empty state of a page: a hint and a second line, no spinner.
 */
public class EmptyView extends LoadingView {

    private TextView mTvHint2;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void afterCreate(Context context) {
        finishLoading();
        mTvHint2 = new TextView(context);
        ((android.view.ViewGroup) getTvHint().getParent()).addView(mTvHint2);
    }

    /**
     * The first line takes a string resource, while the second line takes plain text.
     */
    public void setTvHintText(int resId) {
        setTvHint(resId);
    }

    public void setTvHint2Text(String text) {
        mTvHint2.setText(text);
    }
}
