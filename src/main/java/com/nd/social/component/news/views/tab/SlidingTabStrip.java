/*
 * Draws the indicator under the tabs it holds as children. setIndicatorPosition stores the pager's
 * page and its fraction toward the next page, and onDraw uses them to interpolate the bar's left
 * and right edges and blend the colours of the two tabs. Colours come from a custom colorizer when
 * one is set, and otherwise cycle through an array.
 */
package com.nd.social.component.news.views.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tabs of a SlidingTabLayout, with the indicator under the selected tab; while the
 * pager moves, the indicator slides between the two tabs (and blends their colours).
 */
class SlidingTabStrip extends LinearLayout {

    private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;

    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private int mSelectedPosition;
    private float mSelectionOffset;
    private SlidingTabLayout.TabColorizer mCustomTabColorizer;
    private int[] mIndicatorColors = {DEFAULT_INDICATOR_COLOR};

    SlidingTabStrip(Context context) {
        super(context);
        // LinearLayout, as a ViewGroup, skips onDraw by default; clearing this flag makes onDraw
        // run.
        setWillNotDraw(false);
        // 3 dp converted to pixels and truncated: at density 2.0 the bar is 6 px tall, at 1.5 it
        // is 4 px.
        mIndicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer colorizer) {
        mCustomTabColorizer = colorizer;
        invalidate();
    }

    /**
     * Clears the colorizer so these colours take effect; at least one colour is needed, because
     * indicatorColor takes the position modulo the array length.
     */
    void setSelectedIndicatorColors(int... colors) {
        mCustomTabColorizer = null;
        mIndicatorColors = colors;
        invalidate();
    }

    /** The pager is at the position, moved by the offset (0 to 1) toward the next. */
    void setIndicatorPosition(int position, float positionOffset) {
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        invalidate();
    }

    private int indicatorColor(int position) {
        // Array colours cycle: with two colours, tab 3 gets colors[1].
        return mCustomTabColorizer != null ? mCustomTabColorizer.getIndicatorColor(position)
                : mIndicatorColors[position % mIndicatorColors.length];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getChildCount() == 0) {
            return;
        }
        // mSelectedPosition must be a valid child index; the last-tab check below keeps the
        // next-tab lookup in range.
        View selected = getChildAt(mSelectedPosition);
        int left = selected.getLeft();
        int right = selected.getRight();
        int color = indicatorColor(mSelectedPosition);
        // Interpolation applies only while moving toward a following tab; at the last tab the
        // offset is ignored.
        if (mSelectionOffset > 0f && mSelectedPosition < getChildCount() - 1) {
            int nextColor = indicatorColor(mSelectedPosition + 1);
            if (color != nextColor) {
                // nextColor is weighted by the offset, so at offset 0 the current tab's colour
                // shows, and the colour moves fully to the next tab's as the offset nears 1.
                color = blend(nextColor, color, mSelectionOffset);
            }
            View next = getChildAt(mSelectedPosition + 1);
            // Example: current left 0, next left 200 and offset 0.25 give 0.25×200 + 0.75×0 = 50.
            left = (int) (mSelectionOffset * next.getLeft() + (1f - mSelectionOffset) * left);
            right = (int) (mSelectionOffset * next.getRight() + (1f - mSelectionOffset) * right);
        }
        mIndicatorPaint.setColor(color);
        // The bar fills the bottom mIndicatorHeight pixels of the strip.
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }

    /** The colour ratio of the way from color2 to color1. */
    private static int blend(int color1, int color2, float ratio) {
        // Each channel is ratio times color1 plus (1 − ratio) times color2, so red 200 and 100 at
        // ratio 0.25 gives 50 + 75 = 125; alpha is always set opaque.
        float inverse = 1f - ratio;
        int r = (int) (((color1 >> 16) & 0xFF) * ratio + ((color2 >> 16) & 0xFF) * inverse);
        int g = (int) (((color1 >> 8) & 0xFF) * ratio + ((color2 >> 8) & 0xFF) * inverse);
        int b = (int) ((color1 & 0xFF) * ratio + (color2 & 0xFF) * inverse);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
