/*
 * A RelativeLayout that inflates a loading layout into itself: a progress circle and a hint text
 * over the primary color. startLoading shows the circle and removes any tap handler. finishLoading
 * hides the circle. showLoadFaild hides it, shows an error and makes the whole main container
 * tappable with the given listener. Subclasses can hook afterCreate, which runs at the end of
 * construction once every child view has been looked up.
 */
package com.nd.hy.android.elearning.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;

/**
 * Description :  加载框
 */
public class LoadingView extends RelativeLayout {

    private RelativeLayout mMainContainer;
    private TextView mTvHint;
    private ProgressBar mPbCircle;
    /**
     * A copy of the inner container's params, built once in initView. Gravity rules and margins
     * accumulate on this copy.
     */
    private LayoutParams mLayoutParams;
    private LinearLayout mLlContainer;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.ele_include_loading_view, this, true);
        mMainContainer = (RelativeLayout) findViewById(R.id.ele_loading_main_container);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mPbCircle = (ProgressBar) findViewById(R.id.pb_empty_loader);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_loading_view_container);
        // The params are copied from the existing ones, so the container's width and height carry
        // over into later updates.
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.color_primary));
        // This runs inside the LoadingView constructor. An overriding subclass sees its own field
        // initializers not yet applied.
        afterCreate(context);
    }

    protected void afterCreate(Context context) {

    }

    public void setLayoutGravity(int layoutGravity) {
        // addRule(int) turns on a RelativeLayout verb such as CENTER_IN_PARENT. Rules added by
        // earlier calls are never removed, so they combine.
        mLayoutParams.addRule(layoutGravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    public void setLayoutMargin(int left, int top, int right, int bottom) {
        // This only changes the copied params. The margins take effect when setLayoutGravity next
        // applies them, so call this first.
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    public ProgressBar getPbCircle() {
        return mPbCircle;
    }

    /**
     * 结束loading过程,可以继续工作了，只要给了一个跟页面内容，都可以结束掉loading
     */
    public void finishLoading() {
        mPbCircle.setVisibility(GONE);
    }

    public void startLoading() {
        mPbCircle.setVisibility(VISIBLE);
        // Setting null drops the retry listener installed by showLoadFaild, so taps do nothing
        // while loading.
        mMainContainer.setOnClickListener(null);
    }

    public void setTvHint(String hint) {
        mTvHint.setText(hint);
    }

    public void setTvHint(int resId) {
        mTvHint.setText(resId);
    }

    public TextView getTvHint() {
        return mTvHint;
    }

    public void showLoadFaild(String errorMessage, final OnClickListener onClickListener) {
        finishLoading();
        mTvHint.setText(errorMessage);
        // The listener is attached to the whole main container, so a tap anywhere on the view runs
        // it until startLoading clears it.
        mMainContainer.setOnClickListener(onClickListener);
    }

}
