/*
 * Shifts every position of the footer adapter by one while the header is shown, and answers the
 * header's view type, id, holder and binding at position 0 itself. Showing, hiding and refreshing
 * the header change only the flag and send the matching RecyclerView notification, and each must
 * run on the main thread.
 */
package io.github.dorvavio.widget;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The footer adapter with a header row in front of the items while the header is shown: adapter
 * position 0 is then the header and item i sits at i + 1.
 */
final class PHeaderFooterAdapter<VH extends PRecyclerView.PViewHolder, HeaderVH extends VH, E>
        extends PFooterAdapter<VH, E> {

    private final PRecyclerView.IHeaderAdapter<VH, HeaderVH, E> mIHeaderAdapter;
    /**
     * Starts as true, so a new adapter reserves position 0 for the header.
     */
    private boolean mHeaderShown = true;

    PHeaderFooterAdapter(PRecyclerView.IHeaderAdapter<VH, HeaderVH, E> iAdapter,
                         PRecyclerView.IDataSource<E> iDataSource, FrameLayout footerView, Looper ioLooper) {
        super(iAdapter, iDataSource, footerView, ioLooper);
        mIHeaderAdapter = iAdapter;
    }

    private boolean isHeader(int position) {
        return mHeaderShown && position == 0;
    }

    private int offset() {
        return mHeaderShown ? 1 : 0;
    }

    void showHeader() {
        Util.assertMainThread();
        // The guard keeps RecyclerView's count in step: an insert notified while the header is
        // already counted would throw off every position after it.
        if (!mHeaderShown) {
            mHeaderShown = true;
            notifyItemInserted(0);
        }
    }

    void hideHeader() {
        Util.assertMainThread();
        if (mHeaderShown) {
            mHeaderShown = false;
            notifyItemRemoved(0);
        }
    }

    void refreshHeader() {
        Util.assertMainThread();
        if (mHeaderShown) {
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With the header shown, position 3 is item 2 of the footer adapter; with the header
        // hidden, position 3 is item 3.
        return isHeader(position) ? PRecyclerView.HEADER_TYPE : super.getItemViewType(position - offset());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == PRecyclerView.HEADER_TYPE ? mIHeaderAdapter.onCreateHeaderVH(parent)
                : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder at position 0 was created by onCreateHeaderVH for HEADER_TYPE, which is what
        // makes the cast hold.
        if (isHeader(position)) {
            mIHeaderAdapter.onBindHeaderVH((HeaderVH) holder);
        } else {
            super.onBindViewHolder(holder, position - offset());
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + offset();
    }

    @Override
    public long getItemId(int position) {
        return isHeader(position) ? PRecyclerView.HEADER_ID : super.getItemId(position - offset());
    }

    @Override
    int getCorrectPos(int position) {
        return position + offset();
    }
}
