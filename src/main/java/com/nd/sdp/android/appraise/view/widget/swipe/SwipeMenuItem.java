/*
 * Holds the look of one menu button, set through chained setters. Colors are looked up from
 * resources when they are set, so the stored values are already resolved colors.
 */
package com.nd.sdp.android.appraise.view.widget.swipe;

import android.content.Context;

/**
 * One button of a swipe menu.
 */
public class SwipeMenuItem {
    private final Context mContext;
    private String mText;
    private int mBackgroundColor;
    private int mTextColor;
    /**
     * Width and height go straight into the button's LinearLayout.LayoutParams; if never set, they
     * stay 0.
     */
    private int mWidth;
    private int mHeight;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setBackgroundColorResource(int colorRes) {
        mBackgroundColor = mContext.getResources().getColor(colorRes);
        return this;
    }

    public SwipeMenuItem setText(int textRes) {
        return setText(mContext.getString(textRes));
    }

    public SwipeMenuItem setText(String text) {
        mText = text;
        return this;
    }

    public SwipeMenuItem setTextColorResource(int colorRes) {
        mTextColor = mContext.getResources().getColor(colorRes);
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    /**
     * A MATCH_PARENT height is replaced by the swiped item's height when the menu is built.
     */
    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    String getText() {
        return mText;
    }

    int getBackgroundColor() {
        return mBackgroundColor;
    }

    int getTextColor() {
        return mTextColor;
    }

    int getWidth() {
        return mWidth;
    }

    int getHeight() {
        return mHeight;
    }
}
