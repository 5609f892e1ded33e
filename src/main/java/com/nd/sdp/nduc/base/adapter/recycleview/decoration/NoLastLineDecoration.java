/*
 * getItemOffsets reserves one pixel under every row but the last, and onDraw paints that gap with
 * the colour, so each line sits in space the row itself leaves free. Both find the last row by
 * comparing the adapter position with the state's item count.
 */
package com.nd.sdp.nduc.base.adapter.recycleview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-pixel line of the colour under every row but the last.
 */
public class NoLastLineDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();

    public NoLastLineDecoration(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get a bottom offset of 1 and position 4 gets none. A view
        // with no adapter position (-1) also counts as not last.
        outRect.set(0, 0, 0, position < state.getItemCount() - 1 ? 1 : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                // The line fills the reserved pixel right under the child, from its left edge to
                // its right edge.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, mPaint);
            }
        }
    }
}
