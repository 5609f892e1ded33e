/*
 * Lays its chips out left to right and starts a new line when the next chip would pass the width,
 * counting how many chips fit on the first line. When folded, measuring sets every chip past the
 * first line to GONE and measures only the first line's height; layout then skips those chips.
 * setContentList rebuilds every chip from the given choices. A click selects the clicked chip
 * before telling the listener.
 */
package com.nd.sdp.android.appraise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows choices as a wrapping row of chips, one selected; folded it shows only its first line.
 */
public class AutoChangeLinearlayout extends ViewGroup {
    private final List<ContentGetFactory> mContents = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private boolean mFolded = true;
    /**
     * Recomputed on every measure pass; isAllShow reads it, so it is only valid after a measure.
     */
    private int mFirstLineCount;

    public AutoChangeLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmOnItemOnclickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setContentList(List<? extends ContentGetFactory> contents) {
        mContents.clear();
        mContents.addAll(contents);
        removeAllViews();
        for (final ContentGetFactory content : mContents) {
            // After a rebuild, no chip is selected until setSelPos is called or a chip is clicked.
            TextView chip = (TextView) inflate(getContext(), R.layout.apc_item_label_chip, null);
            chip.setText(content.getContent());
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelPos(indexOfChild(v));
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClicked(content);
                    }
                }
            });
            addView(chip);
        }
    }

    /**
     * Any position outside the children, such as -1, clears every selection.
     */
    public void setSelPos(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    /** Whether every chip fits in the first line. */
    public boolean isAllShow() {
        return mFirstLineCount >= getChildCount();
    }

    /**
     * Only the flag changes here; chip visibility is reapplied in the next measure.
     */
    public void fold(boolean fold) {
        mFolded = fold;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0;
        int height = 0;
        int lineHeight = 0;
        mFirstLineCount = 0;
        boolean firstLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test keeps a chip wider than the whole row on its own line. For example,
            // with width 300 and three chips of 120, the first two end at 240 and the third would
            // reach 360, so it starts line two and mFirstLineCount stays 2.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                firstLine = false;
                height += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            if (firstLine) {
                mFirstLineCount++;
            }
            x += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            // Because visibility is set here on every measure, a new width refolds the chips
            // without another call to fold.
            child.setVisibility(firstLine || !mFolded ? VISIBLE : GONE);
        }
        // Folded, the height is that of the tallest first-line chip, or 0 when there are no chips.
        // Unfolded, it is the finished lines plus the last line.
        height = mFolded ? lineHeight == 0 && height == 0 ? 0 : firstLineHeight() : height + lineHeight;
        setMeasuredDimension(width, height);
    }

    private int firstLineHeight() {
        int h = 0;
        for (int i = 0; i < mFirstLineCount; i++) {
            h = Math.max(h, getChildAt(i).getMeasuredHeight());
        }
        return h;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // This is the same wrap rule as in onMeasure, so lines break at the same chips; GONE
            // chips are skipped and take no space.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                y += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    /** A choice: the text its chip shows. */
    public interface ContentGetFactory {
        String getContent();
    }

    public interface OnItemClickListener {
        void onItemClicked(ContentGetFactory contentGetFactory);
    }
}
