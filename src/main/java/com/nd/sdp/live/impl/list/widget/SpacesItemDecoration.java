/*
 * Spaces RecyclerView items by one fixed amount: RecyclerView asks getItemOffsets for each child,
 * which pads left, right and bottom, and pads the top only for the first two positions.
 */
package com.nd.sdp.live.impl.list.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position as laid out; e.g. with space 8, positions 0 and 1 get top 8, while position 2
        // gets top 0 and relies on the bottom 8 of the item above.
        int position = parent.getChildLayoutPosition(view);
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        // only the first two items get a top gap
        if (position == 0 || position == 1) {
            outRect.top= space;
        } else {
            outRect.top = 0;
        }
    }
}
