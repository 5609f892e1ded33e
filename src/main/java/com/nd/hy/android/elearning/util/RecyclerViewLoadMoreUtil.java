/*
 * Drives a RecyclerView's footer through four states and asks the listener for the next page. A
 * scroll that reaches the last item in state 3, or a footer tap in state 1, calls loadMore.
 * loadMore switches to state 0 before notifying, so further scroll events do not ask again. The
 * caller must then set state 3, 2 or 1 when the page arrives or fails, or nothing more is ever
 * loaded.
 */
package com.nd.hy.android.elearning.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.widget.RecyclerViewHeaderFooterAdapter;

/**
 * The "load more" footer of a RecyclerView list. States: 0 loading, 1 failed (a tap retries),
 * 2 all loaded, 3 more to load (reaching the end loads them).
 */
public class RecyclerViewLoadMoreUtil {

    /** Asked to load the next page. */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    private final ProgressBar mProgressBar;
    private final TextView mHintText;
    private LoadMoreListener mLoadMoreListener;
    /**
     * The footer starts in state 3, so the first scroll to the end loads the next page.
     */
    private int mLoadState = 3;

    public RecyclerViewLoadMoreUtil(Context context, RecyclerView recyclerView, RecyclerViewHeaderFooterAdapter adapter) {
        View footer = LayoutInflater.from(context).inflate(R.layout.ele_list_load_more_footer, null);
        mProgressBar = (ProgressBar) footer.findViewById(R.id.ele_load_more_pb);
        mHintText = (TextView) footer.findViewById(R.id.ele_load_more_tv);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps in every other state are ignored, so a loading or finished footer cannot
                // start a second request.
                if (mLoadState == 1) {
                    loadMore();
                }
            }
        });
        adapter.addFooter(footer);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                RecyclerView.LayoutManager manager = view.getLayoutManager();
                // Only LinearLayoutManager and its subclasses trigger loading. Example: with 21
                // items, the last visible position 20 is >= 20, so loadMore runs.
                if (mLoadState == 3 && manager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
        setBottomState(mLoadState);
    }

    private void loadMore() {
        // Without a listener the state stays as it was, so nothing moves to state 0 and a later
        // scroll can still trigger once a listener is set.
        if (mLoadMoreListener != null) {
            setBottomState(0);
            mLoadMoreListener.onLoadMore();
        }
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public int getLoadState() {
        return mLoadState;
    }

    public void setBottomState(int state) {
        mLoadState = state;
        // The spinner shows only in state 0. Any value outside 0, 1 and 2 shows the "more" hint,
        // like state 3.
        mProgressBar.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        mHintText.setText(state == 0 ? R.string.ele_loading_wait : state == 1 ? R.string.ele_load_more_retry
                : state == 2 ? R.string.ele_load_more_end : R.string.ele_load_more_more);
    }
}
