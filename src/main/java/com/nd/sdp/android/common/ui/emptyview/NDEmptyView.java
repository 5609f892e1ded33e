/*
 * Shows a centred message in a frame over a list; the caller switches between it and the list with
 * showEmpty and showContent as the list's contents change.
 */
package com.nd.sdp.android.common.ui.emptyview;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;

/**
 * Stands over a list and tells, with its primary text, that the list has nothing to show.
 */
public class NDEmptyView extends FrameLayout {

    private final TextView mPrimaryText;

    public NDEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPrimaryText = new TextView(context);
        mPrimaryText.setGravity(Gravity.CENTER);
        mPrimaryText.setText(R.string.common_empty_view_primary);
        // The text fills the frame's width and is centred vertically, so with its own centred
        // gravity it sits in the middle of the frame.
        addView(mPrimaryText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts hidden, so nothing shows until the caller calls showEmpty.
        setVisibility(GONE);
    }

    /**
     * Replaces the default message; it takes a string resource id, not text.
     */
    public void setEmptyPrimaryText(@StringRes int resId) {
        mPrimaryText.setText(resId);
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
    }

    public void showContent() {
        setVisibility(GONE);
    }
}
