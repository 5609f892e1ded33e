/*
 * Keeps a running horizontal scroll offset by adding up every dx from onScrolled, and hands that
 * offset to a listener whenever scrolling goes idle. resetRecordDistance scrolls by the difference
 * between a wanted offset and the current one, so a recycled row can be brought back to an offset
 * saved for its data.
 */
package com.nd.hy.android.elearning.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A horizontal RecyclerView that reports how far it was scrolled each time it comes to rest, and
 * can be put back at a reported distance (rows are recycled between groups).
 */
public class AutoLeftJustifidRecyclerView extends RecyclerView {

    /** Told the scroll distance each time the row comes to rest. */
    public interface ScrollRecordListner {
        void setRecord(int recordDistance, AutoLeftJustifidRecyclerView autoLeftJustifidRecyclerView);
    }

    private ScrollRecordListner mScrollRecordListner;
    /**
     * Pixels scrolled from the view's first position, summed from onScrolled; it starts at 0.
     */
    private int mRecordDistance;

    public AutoLeftJustifidRecyclerView(Context context) {
        super(context);
    }

    public AutoLeftJustifidRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollRecordListner(ScrollRecordListner listener) {
        mScrollRecordListner = listener;
    }

    /** Scrolls back to the given distance from the start. */
    public void resetRecordDistance(int distance) {
        // Example: with 120 recorded and 300 wanted, the view scrolls by 180. Whatever onScrolled
        // adds during this scroll, the next line sets the count to the wanted value.
        scrollBy(distance - mRecordDistance, 0);
        mRecordDistance = distance;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        mRecordDistance += dx;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state reports, so a fling reports once when it stops rather than on every
        // frame.
        if (state == SCROLL_STATE_IDLE && mScrollRecordListner != null) {
            mScrollRecordListner.setRecord(mRecordDistance, this);
        }
    }
}
