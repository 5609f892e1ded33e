/*
 * Binds the footer row of the same mixed RecyclerView list. This delegate is chosen for
 * LoadMoreItem entries, and the row's look follows the item's bottom state. Every tap, whatever
 * the state, calls onLoadMoreClick on the shared listener, which decides what to do.
 */
package com.nd.hy.android.elearning.view.qa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.view.qa.model.LoadMoreItem;

import java.io.Serializable;
import java.util.List;

/**
 * The footer row of the Q&A list; it shows the load state, and a tap asks to load more.
 */
public class LoadMoreDelegate {

    private int viewType;
    private CourseQaRvAdapter.CourseQaOnClickListener mClickListener;
    private LayoutInflater mInflater;

    public LoadMoreDelegate(int viewType, Context context, CourseQaRvAdapter.CourseQaOnClickListener clickListener) {
        this.viewType = viewType;
        this.mInflater = LayoutInflater.from(context);
        this.mClickListener = clickListener;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isForViewType(List<Serializable> items, int position) {
        // Only LoadMoreItem entries get this row.
        return items.get(position) instanceof LoadMoreItem;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LoadMoreViewHolder(mInflater.inflate(R.layout.ele_list_load_more_footer, parent, false));
    }

    public void onBindViewHolder(List<Serializable> items, int position, RecyclerView.ViewHolder holder) {
        LoadMoreViewHolder vh = (LoadMoreViewHolder) holder;
        int state = ((LoadMoreItem) items.get(position)).getBottomState();
        // The spinner shows only while loading (state 0).
        vh.progressBar.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        // State 0 reads as wait, 1 as retry, 2 as end, and any other value, including the default
        // 3, as load more.
        vh.hintText.setText(state == 0 ? R.string.ele_loading_wait : state == 1 ? R.string.ele_load_more_retry
                : state == 2 ? R.string.ele_load_more_end : R.string.ele_load_more_more);
        // Set on every bind because holders are reused. The state is not checked here, so a tap in
        // state 0 or 2 also reaches the listener.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onLoadMoreClick();
            }
        });
    }

    /**
     * Holds the spinner and the hint text, found once per row.
     */
    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView hintText;

        LoadMoreViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.ele_load_more_pb);
            hintText = (TextView) itemView.findViewById(R.id.ele_load_more_tv);
        }
    }
}
