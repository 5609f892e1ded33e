package com.googlex.android.flexbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google's FlexboxLayout as the card parser's library ships it (package
 * com.googlex.android.flexbox, served by no registry): lays its children out in lines along the
 * main axis (row or column, reversed or not), wrapping or shrinking them to fit, spread by
 * justify-content and placed across each line by align-items; a child's flex-basis percent sizes
 * it from the layout's own size.
 */
public class FlexboxLayout extends ViewGroup {

    public static final int FLEX_DIRECTION_ROW = 0;
    public static final int FLEX_DIRECTION_ROW_REVERSE = 1;
    public static final int FLEX_DIRECTION_COLUMN = 2;
    public static final int FLEX_DIRECTION_COLUMN_REVERSE = 3;
    public static final int FLEX_WRAP_NOWRAP = 0;
    public static final int FLEX_WRAP_WRAP = 1;
    public static final int JUSTIFY_CONTENT_FLEX_START = 0;
    public static final int JUSTIFY_CONTENT_FLEX_END = 1;
    public static final int JUSTIFY_CONTENT_CENTER = 2;
    public static final int JUSTIFY_CONTENT_SPACE_BETWEEN = 3;
    public static final int JUSTIFY_CONTENT_SPACE_AROUND = 4;
    public static final int ALIGN_ITEMS_FLEX_START = 0;
    public static final int ALIGN_ITEMS_FLEX_END = 1;
    public static final int ALIGN_ITEMS_CENTER = 2;
    public static final int ALIGN_ITEMS_STRETCH = 4;

    private int mFlexDirection = FLEX_DIRECTION_ROW;
    private int mFlexWrap = FLEX_WRAP_NOWRAP;
    private int mJustifyContent = JUSTIFY_CONTENT_FLEX_START;
    private int mAlignItems = ALIGN_ITEMS_STRETCH;
    /** Each line: its children, main size and cross size. */
    private final List<List<View>> mLines = new ArrayList<>();
    private final List<int[]> mLineSizes = new ArrayList<>();

    public FlexboxLayout(Context context) {
        super(context);
    }

    public void setFlexDirection(int flexDirection) {
        mFlexDirection = flexDirection;
        requestLayout();
    }

    public void setFlexWrap(int flexWrap) {
        mFlexWrap = flexWrap;
        requestLayout();
    }

    public void setJustifyContent(int justifyContent) {
        mJustifyContent = justifyContent;
        requestLayout();
    }

    public void setAlignItems(int alignItems) {
        mAlignItems = alignItems;
        requestLayout();
    }

    private boolean isRow() {
        return mFlexDirection == FLEX_DIRECTION_ROW || mFlexDirection == FLEX_DIRECTION_ROW_REVERSE;
    }

    private int main(View v) {
        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        return isRow() ? v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin
                : v.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    private int cross(View v) {
        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        return isRow() ? v.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
                : v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    private void measure(View child, int widthSpec, int heightSpec, int mainSize, int crossSize) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int w = getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
        int h = getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
        if (mainSize >= 0) {
            int exact = MeasureSpec.makeMeasureSpec(Math.max(0, mainSize), MeasureSpec.EXACTLY);
            if (isRow()) {
                w = exact;
            } else {
                h = exact;
            }
        }
        if (crossSize >= 0) {
            int exact = MeasureSpec.makeMeasureSpec(Math.max(0, crossSize), MeasureSpec.EXACTLY);
            if (isRow()) {
                h = exact;
            } else {
                w = exact;
            }
        }
        child.measure(w, h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean row = isRow();
        int mainSpec = row ? widthMeasureSpec : heightMeasureSpec;
        int mainPadding = row ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int crossPadding = row ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        boolean mainKnown = MeasureSpec.getMode(mainSpec) != MeasureSpec.UNSPECIFIED;
        int available = MeasureSpec.getSize(mainSpec) - mainPadding;
        mLines.clear();
        mLineSizes.clear();
        List<View> line = new ArrayList<>();
        int lineMain = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int basis = lp.flexBasisPercent > 0 && mainKnown ? Math.round(lp.flexBasisPercent * available)
                    - (row ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin) : -1;
            measure(child, widthMeasureSpec, heightMeasureSpec, basis, -1);
            if (mFlexWrap == FLEX_WRAP_WRAP && mainKnown && !line.isEmpty() && lineMain + main(child) > available) {
                addLine(line, lineMain);
                line = new ArrayList<>();
                lineMain = 0;
            }
            line.add(child);
            lineMain += main(child);
        }
        if (!line.isEmpty()) {
            addLine(line, lineMain);
        }
        int usedMain = 0;
        int usedCross = 0;
        for (int l = 0; l < mLines.size(); l++) {
            int[] size = mLineSizes.get(l);
            if (mainKnown && size[0] > available) {
                // too long a line that may not wrap: its children shrink alike to fit
                int fitted = 0;
                for (View child : mLines.get(l)) {
                    int margins = main(child) - (row ? child.getMeasuredWidth() : child.getMeasuredHeight());
                    measure(child, widthMeasureSpec, heightMeasureSpec, (int) ((long) main(child) * available / size[0]) - margins, -1);
                    fitted += main(child);
                }
                size[0] = fitted;
                size[1] = 0;
                for (View child : mLines.get(l)) {
                    size[1] = Math.max(size[1], cross(child));
                }
            }
            if (mAlignItems == ALIGN_ITEMS_STRETCH) {
                for (View child : mLines.get(l)) {
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    int crossLp = row ? lp.height : lp.width;
                    if (crossLp < 0 && cross(child) < size[1]) {
                        int margins = cross(child) - (row ? child.getMeasuredHeight() : child.getMeasuredWidth());
                        measure(child, widthMeasureSpec, heightMeasureSpec,
                                row ? child.getMeasuredWidth() : child.getMeasuredHeight(), size[1] - margins);
                    }
                }
            }
            usedMain = Math.max(usedMain, size[0]);
            usedCross += size[1];
        }
        int w = row ? usedMain + mainPadding : usedCross + crossPadding;
        int h = row ? usedCross + crossPadding : usedMain + mainPadding;
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    private void addLine(List<View> line, int lineMain) {
        int lineCross = 0;
        for (View child : line) {
            lineCross = Math.max(lineCross, cross(child));
        }
        mLines.add(line);
        mLineSizes.add(new int[]{lineMain, lineCross});
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean row = isRow();
        boolean reverse = mFlexDirection == FLEX_DIRECTION_ROW_REVERSE || mFlexDirection == FLEX_DIRECTION_COLUMN_REVERSE;
        int mainStart = row ? getPaddingLeft() : getPaddingTop();
        int mainSize = (row ? r - l - getPaddingRight() : b - t - getPaddingBottom()) - mainStart;
        int crossPos = row ? getPaddingTop() : getPaddingLeft();
        for (int i = 0; i < mLines.size(); i++) {
            List<View> line = mLines.get(i);
            int[] size = mLineSizes.get(i);
            int free = Math.max(0, mainSize - size[0]);
            float pos = 0;
            float gap = 0;
            switch (mJustifyContent) {
                case JUSTIFY_CONTENT_FLEX_END:
                    pos = free;
                    break;
                case JUSTIFY_CONTENT_CENTER:
                    pos = free / 2f;
                    break;
                case JUSTIFY_CONTENT_SPACE_BETWEEN:
                    gap = line.size() > 1 ? free / (float) (line.size() - 1) : 0;
                    break;
                case JUSTIFY_CONTENT_SPACE_AROUND:
                    gap = free / (float) line.size();
                    pos = gap / 2;
                    break;
                default:
                    break;
            }
            for (View child : line) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int childMain = row ? child.getMeasuredWidth() : child.getMeasuredHeight();
                int childCross = row ? child.getMeasuredHeight() : child.getMeasuredWidth();
                int before = row ? lp.leftMargin : lp.topMargin;
                int crossBefore = row ? lp.topMargin : lp.leftMargin;
                int crossSpace = size[1] - cross(child);
                int crossOffset = mAlignItems == ALIGN_ITEMS_FLEX_END ? crossSpace
                        : mAlignItems == ALIGN_ITEMS_CENTER ? crossSpace / 2 : 0;
                int m = Math.round(pos) + before;
                if (reverse) {
                    m = mainSize - m - childMain;
                }
                m += mainStart;
                int c = crossPos + crossOffset + crossBefore;
                if (row) {
                    child.layout(m, c, m + childMain, c + childCross);
                } else {
                    child.layout(c, m, c + childCross, m + childMain);
                }
                pos += main(child) + gap;
            }
            crossPos += size[1];
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    /** A child's size, margins and flex-basis percent (0 to 1; not set below 0). */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        private float flexBasisPercent = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public void setFlexBasisPercent(float flexBasisPercent) {
            this.flexBasisPercent = flexBasisPercent;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
