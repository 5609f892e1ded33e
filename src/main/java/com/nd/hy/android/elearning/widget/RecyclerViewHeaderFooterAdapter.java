/*
 * Wraps an intermediary that supplies the row count, view types, holders and binding, and appends
 * one footer row after those rows when a footer view is set. The footer sits at the position equal
 * to the intermediary's count, so row positions pass through unchanged.
 */
package com.nd.hy.android.elearning.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter that shows the rows of an intermediary and, after them, an optional
 * footer view.
 */
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Makes and fills the rows of the list. */
    public interface IRecyclerViewIntermediary<VH extends RecyclerView.ViewHolder> {
        VH getViewHolder(ViewGroup parent, int viewType);

        void populateViewHolder(VH vh, int position);

        int getItemViewType(int position);

        int getItemCount();

        Object getItem(int position);
    }

    /**
     * The intermediary's own view types must not be -1, or onCreateViewHolder would build a footer
     * holder for that row.
     */
    private static final int TYPE_FOOTER = -1;

    private final IRecyclerViewIntermediary mIntermediary;
    private View mFooter;

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        mIntermediary = intermediary;
    }

    public void addFooter(View footer) {
        // notifyDataSetChanged makes the list show the new footer; setting a footer again replaces
        // the old one.
        mFooter = footer;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 rows and a footer, positions 0 to 4 go to the intermediary and position
        // 5 is the footer.
        return position == mIntermediary.getItemCount() ? TYPE_FOOTER : mIntermediary.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // An anonymous subclass, because ViewHolder is abstract; the holder wraps the one
            // footer view.
            return new RecyclerView.ViewHolder(mFooter) {
            };
        }
        return mIntermediary.getViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holds a fixed view, so there is nothing to bind.
        if (getItemViewType(position) != TYPE_FOOTER) {
            mIntermediary.populateViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mIntermediary.getItemCount() + (mFooter == null ? 0 : 1);
    }
}
