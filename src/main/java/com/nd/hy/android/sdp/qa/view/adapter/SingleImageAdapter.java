/*
 * RecyclerView adapter that shows a list of image URLs as square cells of one side length. Each
 * cell loads through Glide with a placeholder and reports taps to an optional listener. The list
 * is held by reference: setDatas swaps it without any notify call, and getDatas hands out a copy.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片网格：每张图一个给定边长的方格
 */
public class SingleImageAdapter extends RecyclerView.Adapter<SingleImageAdapter.ViewHolder> {

    private final Context mContext;
    private final int mItemWidth;
    /**
     * May be null; getItemCount treats null as an empty list.
     */
    private List<String> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public SingleImageAdapter(Context context, List<String> datas, int itemWidth) {
        mContext = context;
        mDatas = datas;
        mItemWidth = itemWidth;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The copy keeps callers from changing the shown list. A null list makes the ArrayList
     * constructor throw NullPointerException.
     */
    public List<String> getDatas() {
        return new ArrayList<>(mDatas);
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must trigger the redraw.
     */
    public void setDatas(List<String> datas) {
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        // A side of 0 or less falls back to WRAP_CONTENT on both axes: 120 gives a 120x120 cell,
        // while -1 gives wrap content.
        int size = mItemWidth > 0 ? mItemWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // CENTER_CROP fills the whole square and crops whatever overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The URL is wrapped by FixedEbpUrl before Glide loads it, and the placeholder shows until
        // the load finishes.
        Glide.with(mContext).load(FixedEbpUrl.from(mDatas.get(position))).placeholder(R.drawable.ele_qa_default_image)
                .into((ImageView) holder.itemView);
        // A new listener is set on every bind. It reads getAdapterPosition at tap time, so the
        // position stays right after items move, but it can be -1 (NO_POSITION) while the item is
        // being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
