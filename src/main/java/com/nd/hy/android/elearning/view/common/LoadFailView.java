/*
 * Turns the loading view into a failure notice: in afterCreate it finishes the spinner and sets
 * the hint to the request-failed string.
 */
package com.nd.hy.android.elearning.view.common;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.hy.android.elearning.R;

/**
 * The loading view in its failed state: no spinner, a "failed to load" hint.
 */
public class LoadFailView extends LoadingView {

    public LoadFailView(Context context) {
        super(context);
    }

    public LoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void afterCreate(Context context) {
        finishLoading();
        setTvHint(R.string.ele_net_request_fail);
    }
}
