/*
 * Swipe-to-refresh layout that attaches a scroll listener to each RecyclerView child on its first
 * layout. When the list scrolls down to its last item while the layout is neither refreshing nor
 * already loading more, the listener sets the loading flag. It then calls the load-more listener
 * once.
 */
package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新，并在其中的列表滑到底时加载更多
 */
public class SwipeRefreshLayoutPlus extends SwipeRefreshLayout {

    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoadingMore;
    /**
     * Set once listeners are attached, so that later layout passes don't add duplicate listeners.
     */
    private boolean mWatching;

    public SwipeRefreshLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setLoadingMore(boolean loadingMore) {
        mLoadingMore = loadingMore;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mWatching) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                // The loop keeps going, so every direct RecyclerView child gets a listener, and
                // all of them share the same flags.
                mWatching = true;
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        // Only a LinearLayoutManager, or a subclass of it, can trigger loading.
                        // For example, with 20 items the last index is 19, so showing position 19
                        // while scrolling down fires the load.
                        if (dy > 0 && !mLoadingMore && !isRefreshing() && mOnLoadMoreListener != null
                                && layoutManager instanceof LinearLayoutManager
                                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                            // The flag is set before the callback so that further scroll events
                            // don't fire again. The caller must call setLoadingMore(false) when
                            // loading ends, or no further load can trigger.
                            mLoadingMore = true;
                            mOnLoadMoreListener.onLoadingMore();
                        }
                    }
                });
            }
        }
    }

    public interface OnLoadMoreListener {
        void onLoadingMore();
    }
}
