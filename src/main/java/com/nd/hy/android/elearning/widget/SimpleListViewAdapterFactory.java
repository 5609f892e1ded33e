/*
 * Gives one count-and-view interface over either a BaseAdapter or a RecyclerView.Adapter. Exactly
 * one of the two is set, chosen by the constructor used, and every call goes to that one.
 */
package com.nd.hy.android.elearning.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The rows of a simple list, made by a list adapter or by a recycler view adapter.
 */
public class SimpleListViewAdapterFactory {

    private final BaseAdapter mListAdapter;
    private final RecyclerView.Adapter mRecyclerAdapter;

    public SimpleListViewAdapterFactory(BaseAdapter adapter) {
        mListAdapter = adapter;
        mRecyclerAdapter = null;
    }

    public SimpleListViewAdapterFactory(RecyclerView.Adapter adapter) {
        mListAdapter = null;
        mRecyclerAdapter = adapter;
    }

    public int getCount() {
        return mListAdapter != null ? mListAdapter.getCount() : mRecyclerAdapter.getItemCount();
    }

    @SuppressWarnings("unchecked")
    public View getView(int position, ViewGroup parent) {
        if (mListAdapter != null) {
            // With a null convertView, every row is built new; rows are kept, not recycled.
            return mListAdapter.getView(position, null, parent);
        }
        // createViewHolder and bindViewHolder are the adapter's public entry points and call its
        // onCreateViewHolder and onBindViewHolder. The holder is dropped and only its itemView is
        // kept.
        RecyclerView.ViewHolder holder = mRecyclerAdapter.createViewHolder(parent, mRecyclerAdapter.getItemViewType(position));
        mRecyclerAdapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
