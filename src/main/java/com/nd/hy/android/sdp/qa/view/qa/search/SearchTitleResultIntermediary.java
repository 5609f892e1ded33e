/*
 * Feeds a RecyclerViewHeaderFooterAdapter with one plain row per question, showing only its title,
 * and reports a tapped row's item to the listener. The intermediary keeps its own copy of the
 * items, so the caller must call setDatas and then notify the adapter to show changes.
 */
package com.nd.hy.android.sdp.qa.view.qa.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 相似问题：每行一个问题标题
 */
public class SearchTitleResultIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<SearchTitleResultIntermediary.ViewHolder> {

    private final Context mContext;
    private final OnItemClickListener mItemClickListener;
    private List<QuestionList.QuestionItem> mDatas;

    public SearchTitleResultIntermediary(Context context, List<QuestionList.QuestionItem> datas, OnItemClickListener itemClickListener) {
        mContext = context;
        // Copies the list, so later edits to the caller's list are not seen. A null list makes the
        // ArrayList constructor throw.
        mDatas = new ArrayList<>(datas);
        mItemClickListener = itemClickListener;
    }

    /**
     * Only swaps the copy and does not refresh anything. The owning adapter must be notified
     * afterwards, or the rows and getItemCount will disagree.
     */
    public void setDatas(List<QuestionList.QuestionItem> datas) {
        mDatas = new ArrayList<>(datas);
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_item_search_title, parent, false));
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        // The click listener is set again on every bind and captures the item at bind time, so a
        // recycled row always reports its current item.
        final QuestionList.QuestionItem item = mDatas.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, so the adapter never asks for another layout.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(QuestionList.QuestionItem item);
    }
}
