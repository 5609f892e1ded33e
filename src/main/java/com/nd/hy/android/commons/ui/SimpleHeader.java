/*
 * A horizontal LinearLayout of three TextViews. The two side views keep their natural width and
 * the title takes the rest. bindLeftView and bindRightView set an icon, a text and a click
 * listener in one call. The getters expose the views for further styling.
 */
package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A page's title bar: a left button, the title, a right button (an icon, a text or both).
 */
public class SimpleHeader extends LinearLayout {

    private final TextView mTvLeft;
    private final TextView mTvCenter;
    private final TextView mTvRight;

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centres the three children vertically within the bar's height.
        setGravity(Gravity.CENTER_VERTICAL);
        mTvLeft = new TextView(context);
        mTvCenter = new TextView(context);
        // Centres the title text within the space the title view receives.
        mTvCenter.setGravity(Gravity.CENTER);
        mTvRight = new TextView(context);
        addView(mTvLeft);
        // Zero width with weight 1 gives the title all the space the side views leave, keeping it
        // centred between them.
        addView(mTvCenter, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mTvRight);
    }

    public void bindLeftView(int iconRes, String text, OnClickListener listener) {
        bind(mTvLeft, iconRes, text, listener);
    }

    public void bindRightView(int iconRes, String text, OnClickListener listener) {
        bind(mTvRight, iconRes, text, listener);
    }

    private static void bind(TextView view, int iconRes, String text, OnClickListener listener) {
        // An icon of 0 clears any icon. A non-zero icon is drawn to the left of the text at its
        // intrinsic size.
        view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        // TextView accepts null text and then shows nothing, so an icon-only button passes null.
        view.setText(text);
        view.setOnClickListener(listener);
    }

    public void setCenterText(String text) {
        mTvCenter.setText(text);
    }

    public void setCenterText(int resId) {
        // The id must name a string resource, or Resources throws NotFoundException.
        mTvCenter.setText(resId);
    }

    /**
     * Exposes the inner view for styling beyond what bind sets, such as colours or padding.
     */
    public TextView getLeftView() {
        return mTvLeft;
    }

    public TextView getCenterView() {
        return mTvCenter;
    }

    public TextView getRightView() {
        return mTvRight;
    }
}
