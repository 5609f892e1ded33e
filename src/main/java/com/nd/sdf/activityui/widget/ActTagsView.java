/*
 * Lays out one, two or three tag labels side by side in a single row, built from ActivityTag
 * contents by setData. onMeasure first measures every label against the parent's spec, then fits
 * them into the available width (capped by maxWidth when it is nonzero), re-measuring labels to
 * exact widths where needed. It records each label's box in mRectList, and onLayout then places
 * each label at its recorded box. The gravity value chooses between packing the row from the left
 * edge (when it equals Gravity.CENTER_HORIZONTAL) and aligning it to the right edge. Any other
 * child count records no boxes, so nothing is placed.
 */
package com.nd.sdf.activityui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.entiprise.activity.sdk.tags.model.ActivityTag;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动tags布局
 */

public class ActTagsView extends ViewGroup {

    /**
     * Upper bound on the row width in pixels; 0 means no cap.
     */
    private int maxWidth;
    /**
     * Only compared against Gravity.CENTER_HORIZONTAL: equal packs labels from x 0, any other
     * value right-aligns them.
     */
    private int gravity;
    /**
     * Gap in pixels between two adjacent labels.
     */
    private int margin;
    /**
     * Same order as the child views and as the boxes in mRectList, so index i refers to the same
     * label everywhere.
     */
    private List<TextView> mTextViewList = new ArrayList<>();
    private List<Rect> mRectList = new ArrayList<>();
    /**
     * Width reported by the last onMeasure; it is assigned only in the one, two and three label
     * branches.
     */
    private int measureWidth;
    /**
     * The three boxes are reused on every measure pass, so mRectList holds these same objects each
     * time.
     */
    private Rect mRect0;
    private Rect mRect1;
    private Rect mRect2;

    public ActTagsView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActTagsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActTagsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int defStyleRes = R.style.act_default_tags_view_style;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.act_tags_view, defStyleAttr, defStyleRes);
        // The default of 1 is the value of Gravity.CENTER_HORIZONTAL, so without the attribute the
        // row is packed from the left.
        gravity = a.getInt(R.styleable.act_tags_view_atv_gravity, 1);
        margin = a.getDimensionPixelOffset(R.styleable.act_tags_view_atv_item_margin,
                getContext().getResources().getDimensionPixelOffset(R.dimen.act_item_detail_tag_margin_right));
        maxWidth = a.getDimensionPixelOffset(R.styleable.act_tags_view_atv_max_width, 0);
        a.recycle();

        mRect0 = new Rect();
        mRect1 = new Rect();
        mRect2 = new Rect();
    }

    /**
     * Rebuilds all labels: old children are removed and one inflated TextView is added per tag, in
     * list order. The list must be non-null; an empty list leaves no children.
     */
    public void setData(List<ActivityTag> list) {
        removeAllViews();
        mTextViewList.clear();
        for (ActivityTag temp : list) {
            // Inflating with this as parent but attachToRoot false gives the view this group's
            // layout params, while addView below does the actual attaching.
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.act_tag_text_view, this, false);
            textView.setText(temp.getContent());
            mTextViewList.add(textView);
            addView(textView);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // Example: the parent offers 500 and maxWidth is 300, so the row is fitted into 300.
        if (maxWidth != 0) {
            if (widthSize > maxWidth) {
                widthSize = maxWidth;
            }
        }

        // This first pass uses the parent's original, unclamped spec; its measured widths decide
        // how the two-label case splits the row.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Cleared each pass so onLayout sees only boxes for the current child count.
        mRectList.clear();
        // A single label keeps its measured size while the row claims the whole widthSize.
        if (getChildCount() == 1) {
            if (gravity == Gravity.CENTER_HORIZONTAL) {
                mRect0.left = 0;
                mRect0.right = mTextViewList.get(0).getMeasuredWidth();
                mRect0.top = 0;
                mRect0.bottom = mTextViewList.get(0).getMeasuredHeight();
            } else {
                // Right-aligned: with widthSize 300 and a label 120 wide, the box runs from 180 to
                // 300.
                mRect0.left = widthSize - mTextViewList.get(0).getMeasuredWidth();
                mRect0.right = widthSize;
                mRect0.top = 0;
                mRect0.bottom = mTextViewList.get(0).getMeasuredHeight();
            }

            measureWidth = widthSize;
            mRectList.add(mRect0);
        } else if (getChildCount() == 2) {

            // Each label is offered half of the width left after one margin: widthSize 300 and
            // margin 10 give contentWidth 290 and childWidth 145; integer division drops an odd
            // pixel.
            int contentWidth = widthSize - margin;
            int childWidth = (contentWidth) / 2;

            int child0Width = mTextViewList.get(0).getMeasuredWidth();
            int child1Width = mTextViewList.get(1).getMeasuredWidth();

            // If the first label is narrower than half, the second is re-measured to exactly the
            // rest: a first label 80 wide leaves 290 - 80 = 210. Otherwise, if the second is
            // narrower, the first gets the rest; if both are at least half, both are fixed to
            // childWidth.
            if (child0Width < childWidth) {
                int widthMeasureSpec0 = MeasureSpec.makeMeasureSpec(contentWidth - mTextViewList.get(0).getMeasuredWidth(), MeasureSpec.EXACTLY);
                int heightMeasureSpec0 = MeasureSpec.makeMeasureSpec(mTextViewList.get(1).getMeasuredHeight(), MeasureSpec.EXACTLY);
                measureChild(mTextViewList.get(1), widthMeasureSpec0, heightMeasureSpec0);
            } else if (child1Width < childWidth) {
                int widthMeasureSpec0 = MeasureSpec.makeMeasureSpec(contentWidth - mTextViewList.get(1).getMeasuredWidth(), MeasureSpec.EXACTLY);
                int heightMeasureSpec0 = MeasureSpec.makeMeasureSpec(mTextViewList.get(0).getMeasuredHeight(), MeasureSpec.EXACTLY);
                measureChild(mTextViewList.get(0), widthMeasureSpec0, heightMeasureSpec0);
            } else {
                // TextView.setWidth fixes both minimum and maximum width, so these labels keep
                // childWidth in later measure passes until setData replaces them.
                mTextViewList.get(0).setWidth(childWidth);
                mTextViewList.get(1).setWidth(childWidth);
                int widthMeasureSpec0 = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
                int heightMeasureSpec0 = MeasureSpec.makeMeasureSpec(mTextViewList.get(0).getMeasuredHeight(), MeasureSpec.EXACTLY);
                measureChild(mTextViewList.get(0), widthMeasureSpec0, heightMeasureSpec0);
                measureChild(mTextViewList.get(1), widthMeasureSpec0, heightMeasureSpec0);
            }
            // The reported width is always two halves plus one margin, 145 * 2 + 10 = 300 in the
            // example, whichever split was chosen.
            measureWidth = childWidth * 2 + margin;

            // Left-packed: with widths 80 and 210 and margin 10 the boxes are 0..80 and 90..300.
            if (gravity == Gravity.CENTER_HORIZONTAL) {
                mRect0.left = 0;
                mRect0.right = mTextViewList.get(0).getMeasuredWidth();
                mRect0.top = 0;
                mRect0.bottom = mTextViewList.get(0).getMeasuredHeight();

                mRect1.left = mRect0.right + margin;
                mRect1.right = mRect1.left + mTextViewList.get(1).getMeasuredWidth();
                mRect1.top = 0;
                mRect1.bottom = mTextViewList.get(1).getMeasuredHeight();
            } else {
                // Right-aligned: boxes are placed backwards from the right edge of measureWidth,
                // each one margin left of the next.
                mRect1.left = measureWidth - mTextViewList.get(1).getMeasuredWidth();
                mRect1.right = measureWidth;
                mRect1.top = 0;
                mRect1.bottom = mTextViewList.get(1).getMeasuredHeight();

                mRect0.right = mRect1.left - margin;
                mRect0.left = mRect0.right - mTextViewList.get(0).getMeasuredWidth();
                mRect0.top = 0;
                mRect0.bottom = mTextViewList.get(0).getMeasuredHeight();
            }
            mRectList.add(mRect0);
            mRectList.add(mRect1);
        } else if (getChildCount() == 3) {

            // Three equal slots after two margins: widthSize 320 and margin 10 give contentWidth
            // 300, 100 per label and measureWidth 320.
            int contentWidth = widthSize - margin * 2;
            int child0Width = (contentWidth) / 3;

            int widthMeasureSpec0 = MeasureSpec.makeMeasureSpec(child0Width, MeasureSpec.EXACTLY);
            // All three labels take the first label's first-pass height as their exact height.
            int heightMeasureSpec0 = MeasureSpec.makeMeasureSpec(mTextViewList.get(0).getMeasuredHeight(), MeasureSpec.EXACTLY);

            // Every label is forced to the same slot width, whatever its text length.
            for (TextView textView : mTextViewList) {
                textView.setWidth(child0Width);
                measureChild(textView, widthMeasureSpec0, heightMeasureSpec0);
            }


            measureWidth = child0Width * 3 + margin * 2;
            if (gravity == Gravity.CENTER_HORIZONTAL) {
                mRect0.left = 0;
                mRect0.right = mTextViewList.get(0).getMeasuredWidth();
                mRect0.top = 0;
                mRect0.bottom = mTextViewList.get(0).getMeasuredHeight();

                mRect1.left = mRect0.right + margin;
                mRect1.right = mRect1.left + mTextViewList.get(1).getMeasuredWidth();
                mRect1.top = 0;
                mRect1.bottom = mTextViewList.get(1).getMeasuredHeight();

                mRect2.left = mRect1.right + margin;
                mRect2.right = mRect2.left + mTextViewList.get(2).getMeasuredWidth();
                mRect2.top = 0;
                mRect2.bottom = mTextViewList.get(2).getMeasuredHeight();
            } else {
                // In the example: label 2 spans 220..320, label 1 spans 110..210 and label 0 spans
                // 0..100.
                mRect2.left = measureWidth - mTextViewList.get(2).getMeasuredWidth();
                mRect2.right = measureWidth;
                mRect2.top = 0;
                mRect2.bottom = mTextViewList.get(2).getMeasuredHeight();

                mRect1.right = mRect2.left - margin;
                mRect1.left = mRect1.right - mTextViewList.get(1).getMeasuredWidth();
                mRect1.top = 0;
                mRect1.bottom = mTextViewList.get(1).getMeasuredHeight();

                mRect0.right = mRect1.left - margin;
                mRect0.left = mRect0.right - mTextViewList.get(0).getMeasuredWidth();
                mRect0.top = 0;
                mRect0.bottom = mTextViewList.get(0).getMeasuredHeight();
            }
            mRectList.add(mRect0);
            mRectList.add(mRect1);
            mRectList.add(mRect2);
        }

        // no tags: measure as empty instead of reading a missing child
        int measureHeight = mTextViewList.isEmpty() ? 0 : mTextViewList.get(0).getMeasuredHeight();
        // The height comes from the first label only.
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //绘制对应idx的位置
        for (int i = 0; i < mRectList.size(); i++) {
            // Boxes are in this view's own coordinates; index i of mRectList matches label i as
            // recorded in onMeasure.
            Rect rect = mRectList.get(i);
            mTextViewList.get(i).layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }
}
