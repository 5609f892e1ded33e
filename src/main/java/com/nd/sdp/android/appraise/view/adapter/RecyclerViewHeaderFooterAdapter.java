/*
 * Wraps an IRecyclerViewIntermediary and appends footer views after its items. Positions below the
 * intermediary's count go to it unchanged, and the rest map to footers in the order they were
 * added. Each footer row is an empty FrameLayout that receives its footer view at bind time.
 */
package com.nd.sdp.android.appraise.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an intermediary's items followed by footer views.
 */
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private final IRecyclerViewIntermediary mIntermediary;
    private final List<View> mFooters = new ArrayList<>();

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        mIntermediary = intermediary;
    }

    public void addFooter(View footer) {
        mFooters.add(footer);
        // The item count grows by one, so the whole list is rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int count = mIntermediary.getItemCount();
        // Footer types count up from Integer.MIN_VALUE by footer index; for example, with 3 items
        // and 2 footers, position 4 gives MIN_VALUE + 1. The intermediary's own types must stay
        // outside that range, or its rows would be built as footer frames.
        return position < count ? mIntermediary.getItemViewType(position) : TYPE_FOOTER + position - count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooters.size()) {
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
        if (position < count) {
            mIntermediary.populateViewHolder(holder, position);
        } else {
            // A view can have only one parent, so the footer is removed from any frame it was
            // bound to earlier before it is added here.
            View footer = mFooters.get(position - count);
            FrameLayout frame = (FrameLayout) holder.itemView;
            frame.removeAllViews();
            if (footer.getParent() != null) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            frame.addView(footer);
        }
    }

    @Override
    public int getItemCount() {
        return mIntermediary.getItemCount() + mFooters.size();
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
