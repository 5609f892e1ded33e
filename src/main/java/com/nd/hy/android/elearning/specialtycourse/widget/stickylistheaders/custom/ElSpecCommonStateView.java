/*
 * A FrameLayout whose children from the layout file are the content, with three state views (a
 * spinner, an empty hint and a tappable failure hint) added on top of them. Exactly one of two
 * groups is visible at a time: the content children, or a single state view. Every show method
 * goes through the same private pass, which sorts the children by identity. The state views only
 * exist after inflation finishes, so the setters below must not run before then.
 */
package com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;

/**
 * 网络状态界面：内容（布局里的子 View）、加载中、空、加载失败（点击重试）四种状态之一
 */
public class ElSpecCommonStateView extends FrameLayout {

    private ProgressBar mLoading;
    private TextView mEmpty;
    private TextView mLoadFail;

    public ElSpecCommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLoading = new ProgressBar(getContext());
        mEmpty = new TextView(getContext());
        mEmpty.setText(R.string.el_spec_empty);
        mLoadFail = new TextView(getContext());
        mLoadFail.setText(R.string.el_spec_load_fail_clicl_retry);
        for (View v : new View[]{mLoading, mEmpty, mLoadFail}) {
            addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // The view starts out showing the content, with all three state views gone.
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

    /**
     * Precondition: onFinishInflate has run; until then mLoadFail is null.
     */
    public void setmLoadFailViewOnClick(OnClickListener listener) {
        mLoadFail.setOnClickListener(listener);
    }

    public void setLoadFailTipText(String text) {
        mLoadFail.setText(text);
    }

    /** 显示一种状态：state 为空时显示内容 */
    private void show(View state) {
        // Example for showEmpty: mEmpty is VISIBLE, mLoading and mLoadFail are GONE, and every
        // content child is GONE because state is not null. For showContent, every state view is
        // GONE and every content child is VISIBLE.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == mLoading || child == mEmpty || child == mLoadFail;
            child.setVisibility((isState ? child == state : state == null) ? VISIBLE : GONE);
        }
    }
}
