/*
 * Adds load-more to pull-to-refresh. A scroll listener on the watched RecyclerView calls
 * OnLoadMoreListener when a downward scroll reaches the list's bottom, unless a refresh or a load
 * is already running. The caller owns the loading flag and must set it while loading and clear it
 * afterwards; otherwise each further scroll at the bottom asks again.
 */
package com.nd.sdp.android.appraise.view.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A SwipeRefreshLayout that also asks for more when its list is scrolled to the bottom.
 */
public class SwipeRefreshLayoutPlus extends SwipeRefreshLayout {
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoadingMore;
    private RecyclerView mNestView;

    public SwipeRefreshLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The list to watch; when null the first RecyclerView child is taken once laid out. */
    public void setNestView(View nestView) {
        // A view that is not a RecyclerView fails this cast with a ClassCastException.
        mNestView = (RecyclerView) nestView;
    }

    /**
     * The watched list is fixed when this runs, so setNestView must be called first. Each call
     * adds another scroll listener.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
        if (mNestView == null) {
            // If there are several RecyclerView children, the loop keeps the last one.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof RecyclerView) {
                    mNestView = (RecyclerView) getChildAt(i);
                }
            }
        }
        if (mNestView != null) {
            mNestView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // canScrollVertically(1) is false once nothing is left below, and dy > 0
                    // limits the check to scrolling down.
                    if (dy > 0 && !mLoadingMore && !isRefreshing() && !recyclerView.canScrollVertically(1)
                            && mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadingMore();
                    }
                }
            });
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        mLoadingMore = loadingMore;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    public interface OnLoadMoreListener {
        void onLoadingMore();
    }
}
