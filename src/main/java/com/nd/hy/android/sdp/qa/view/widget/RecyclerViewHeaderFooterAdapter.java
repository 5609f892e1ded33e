/*
 * Lays out one list as header views, then the items an IRecyclerViewIntermediary supplies, then
 * footer views. Headers and footers are plain views placed inside FrameLayout holders. Positions
 * are mapped to either a header or footer view, or to an intermediary index by subtracting the
 * header count.
 */
package com.nd.hy.android.sdp.qa.view.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器：头部视图、中间项（由 IRecyclerViewIntermediary 提供）、尾部视图
 */
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The header and footer view types sit far below zero so they do not clash with intermediary
     * types. Intermediary types must be at least TYPE_FOOTER plus the footer count, or they would
     * get frame holders.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final IRecyclerViewIntermediary mIntermediary;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        mIntermediary = intermediary;
    }

    public void addHeader(View header) {
        mHeaders.add(header);
        // Refreshes the whole list, because every position after the new header moves.
        notifyDataSetChanged();
    }

    public void addFooter(View footer) {
        mFooters.add(footer);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int count = mIntermediary.getItemCount();
        if (position < mHeaders.size()) {
            return TYPE_HEADER + position;
        }
        position -= mHeaders.size();
        // With 2 headers, 3 items and 1 footer: positions 0 and 1 give TYPE_HEADER and
        // TYPE_HEADER+1, positions 2 to 4 use intermediary types for indexes 0 to 2, and position
        // 5 gives index 3 and TYPE_FOOTER+0.
        return position < count ? mIntermediary.getItemViewType(position) : TYPE_FOOTER + position - count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header types are below TYPE_FOOTER too, so headers and footers both get an empty
        // FrameLayout. The real view is put in at bind time.
        if (viewType < TYPE_FOOTER + mFooters.size()) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        return mIntermediary.getViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int count = mIntermediary.getItemCount();
        int index = position - mHeaders.size();
        if (index >= 0 && index < count) {
            mIntermediary.populateViewHolder(holder, index);
            return;
        }
        // A negative index means a header, so position itself is the header index. Otherwise index
        // minus the item count picks the footer, so position 5 in the example above gives footer
        // 0.
        View view = index < 0 ? mHeaders.get(position) : mFooters.get(index - count);
        FrameLayout frame = (FrameLayout) holder.itemView;
        frame.removeAllViews();
        // A view can have only one parent, so it is first detached from any frame that held it
        // before. Without this, addView would throw when a holder is rebound.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frame.addView(view);
    }

    @Override
    public int getItemCount() {
        // Header and footer counts are added to the intermediary's count, so any change to the
        // intermediary's items needs a notify call here.
        return mHeaders.size() + mIntermediary.getItemCount() + mFooters.size();
    }

    /** Supplies the items of the list between the header and footer views. */
    public interface IRecyclerViewIntermediary<VH extends RecyclerView.ViewHolder> {
        VH getViewHolder(ViewGroup parent, int viewType);

        void populateViewHolder(VH holder, int position);

        int getItemViewType(int position);

        int getItemCount();

        Object getItem(int position);
    }
}
