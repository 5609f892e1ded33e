/*
 * Watches every touch the RecyclerView passes to its item-touch listeners and reports a completed
 * single tap with the row view under it and that row's adapter position; subclasses only implement
 * onItemClick.
 */
package com.nd.hy.android.download.ui.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells which row of a list was tapped.
 */
public abstract class AbsOnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector mGestureDetector;

    public AbsOnRecyclerItemClickListener(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true only here makes the detector's onTouchEvent report true on the up
                // event that ends a tap, not on scrolls or long presses.
                return true;
            }
        });
    }

    public abstract void onItemClick(View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && mGestureDetector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION if the row is being removed or the data
            // changed before the next layout.
            onItemClick(child, rv.getChildAdapterPosition(child));
        }
        // Never intercepts, so scrolling and the rows' own touch handling still work.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }
}
