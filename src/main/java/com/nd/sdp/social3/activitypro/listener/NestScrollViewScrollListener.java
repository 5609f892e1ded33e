package com.nd.sdp.social3.activitypro.listener;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;

/**
 * Fires loadMore when a NestedScrollView wrapping a RecyclerView reaches its bottom.
 */
public abstract class NestScrollViewScrollListener implements NestedScrollView.OnScrollChangeListener {

    protected NestScrollViewScrollListener(RecyclerView rcv) {
        // Nested scrolling is turned off so the outer NestedScrollView does all the scrolling and
        // reports the positions this listener checks.
        rcv.setNestedScrollingEnabled(false);
    }

    /**
     * 定义状态内部类
     */
    public class RecyclerStatus {

        /**加载中*/
        public static final int LOADING = 1;
        /**没有更多*/
        public static final int NO_MORE = 2;
        /**正常状态*/
        public static final int NORMAL = 3;
    }

    /** Called when the scroll position of the NestedScrollView changes.
     *
     * @param v          The view scroller
     * @param scrollX    Current horizontal scroll origin.
     * @param scrollY    Current vertical scroll origin.
     * @param oldScrollX Previous horizontal scroll origin.
     * @param oldScrollY Previous vertical scroll origin.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        //滚动到底部
        if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
            // Equality with the maximum scroll offset means the bottom edge is reached; it may
            // fire again on each scroll event that lands exactly there.
            loadMore();
        }
    }

    /**
     *  如果需要做加载更多
     */
    public abstract void loadMore();
}
