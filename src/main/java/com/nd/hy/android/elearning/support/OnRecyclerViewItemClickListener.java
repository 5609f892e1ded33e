/*
 * Callback for taps on a RecyclerView list, either on a row with its model or on the load-more
 * footer.
 */
package com.nd.hy.android.elearning.support;

/**
 * Clicks on a RecyclerView list: an item, and the "load more" footer.
 */
public interface OnRecyclerViewItemClickListener<T> {

    void onItemClick(int position, T model);

    void onLoadMoreClick();
}
