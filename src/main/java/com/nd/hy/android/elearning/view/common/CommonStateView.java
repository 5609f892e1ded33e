/*
 * Keeps the child views declared in its layout as content and adds three centred state views once
 * inflation ends. The show methods then make exactly one state visible, or none with the content
 * shown. The state views exist only after onFinishInflate, so the view must be inflated from a
 * layout before any show or setter call.
 */
package com.nd.hy.android.elearning.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;

/**
 * A list's state: its content (the views of the layout), loading, empty (an image and two
 * lines) or failed to load.
 */
public class CommonStateView extends FrameLayout {

    private ProgressBar mLoading;
    private LinearLayout mEmpty;
    private ImageView mEmptyImage;
    private TextView mEmptyTip1;
    private TextView mEmptyTip2;
    private TextView mLoadFail;

    public CommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Context context = getContext();
        mLoading = new ProgressBar(context);
        mEmpty = new LinearLayout(context);
        mEmpty.setOrientation(LinearLayout.VERTICAL);
        mEmpty.setGravity(Gravity.CENTER_HORIZONTAL);
        mEmptyImage = new ImageView(context);
        mEmptyTip1 = new TextView(context);
        mEmptyTip1.setText(R.string.ele_common_empty);
        mEmptyTip2 = new TextView(context);
        mEmpty.addView(mEmptyImage);
        mEmpty.addView(mEmptyTip1);
        mEmpty.addView(mEmptyTip2);
        mLoadFail = new TextView(context);
        mLoadFail.setText(R.string.ele_common_load_fail);
        // Added after the layout's own children, so they are drawn on top of them, each centred in
        // the frame.
        for (View v : new View[]{mLoading, mEmpty, mLoadFail}) {
            addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // The view starts with the layout's content visible and all three states hidden.
        showContent();
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        show(mLoading);
    }

    public void showEmpty() {
        show(mEmpty);
    }

    public void showLoadFail() {
        show(mLoadFail);
    }

    public void setEmptyTipString1(String text) {
        mEmptyTip1.setText(text);
    }

    public void setEmptyTipString2(String text) {
        mEmptyTip2.setText(text);
    }

    public void setEmptyDefaultImage(int resId) {
        mEmptyImage.setImageResource(resId);
    }

    /** The failure line asks for a tap to try again (the view's click listener does it). */
    public void setLodingFailClickString() {
        mLoadFail.setText(R.string.ele_common_load_fail_click_retry);
    }

    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child counts as a state view only by identity; every other child is content.
            boolean isState = child == mLoading || child == mEmpty || child == mLoadFail;
            // A state view is visible only when it is the chosen one, and content only when no
            // state is chosen. So showEmpty hides the content and shows mEmpty, while showContent
            // (state null) hides all three states.
            child.setVisibility((isState ? child == state : state == null) ? VISIBLE : GONE);
        }
    }
}
