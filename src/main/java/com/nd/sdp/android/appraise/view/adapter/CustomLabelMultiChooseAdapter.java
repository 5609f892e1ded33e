/*
 * RecyclerView adapter over a caller-owned Label list for choosing several custom labels. A tap
 * flips the label's isChoose inside that shared list and redraws everything, so the caller reads
 * choices from its own list. One "add new label" row always shows: either a list entry flagged
 * isAddLabel or an extra row past the end. Taps on that row and on a delete icon go out through
 * OnLabelListener. One layout is inflated for both view types.
 */
package com.nd.sdp.android.appraise.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.appraise.model.dto.Label;

import java.util.List;

/**
 * 自定义标签多选：点击切换选中，可删除自己添加的标签；末尾一项添加新标签。自己添加的标签（canDelete）为 view type 1，可滑出删除菜单。
 */
public class CustomLabelMultiChooseAdapter extends RecyclerView.Adapter<CustomLabelMultiChooseAdapter.LabelHolder> {
    private final List<Label> mLabelList;
    private final LayoutInflater mInflater;
    private OnLabelListener mListener;

    public CustomLabelMultiChooseAdapter(Context context, List<Label> labelList) {
        mLabelList = labelList;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnNewLabelClickListener(OnLabelListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The position < size guard keeps the extra add row at index size from reading past the
        // list, and that row gets type 0.
        return position < mLabelList.size() && mLabelList.get(position).canDelete ? 1 : 0;
    }

    @Override
    public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelHolder(mInflater.inflate(R.layout.apc_item_label_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(LabelHolder holder, int position) {
        // The extra row has position == size and is checked first, so get(position) is never
        // called out of bounds. An isAddLabel entry anywhere in the list takes this path too and
        // shows the resource text instead of its title.
        if (position == mLabelList.size() || mLabelList.get(position).isAddLabel) {
            holder.titleTv.setText(R.string.apc_add_new_label);
            holder.checkIv.setVisibility(View.GONE);
            holder.deleteIv.setVisibility(View.GONE);
            // Holders are recycled, so every branch sets visibility and listeners again. The add
            // row hides both icons so they do not carry over from a label row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onNewLabel();
                    }
                }
            });
            return;
        }
        // Final so the click listeners below can capture this label.
        final Label label = mLabelList.get(position);
        holder.titleTv.setText(label.title);
        holder.checkIv.setVisibility(View.VISIBLE);
        holder.checkIv.setSelected(label.isChoose);
        holder.deleteIv.setVisibility(label.canDelete ? View.VISIBLE : View.GONE);
        // The listener is set even when the icon is hidden. The adapter removes nothing itself, so
        // the caller has to change the list and notify the adapter.
        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDelete(label);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Toggles the shared object and rebinds every row, with no limit on how many
                    // labels are chosen.
                    label.isChoose = !label.isChoose;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // the "add new label" row: the list's own last row when it has one, else one more row
        boolean hasAddRow = !mLabelList.isEmpty() && mLabelList.get(mLabelList.size() - 1).isAddLabel;
        // For [A, B] this returns 3 and row 2 is the extra row. For [A, add] it returns 2, and an
        // empty list still gives 1. An isAddLabel entry that is not last still adds an extra row.
        return mLabelList.size() + (hasAddRow ? 0 : 1);
    }

    /**
     * Implemented by the screen: onNewLabel fires when the add row is tapped, and onDelete
     * receives the label whose delete icon was tapped.
     */
    public interface OnLabelListener {
        void onNewLabel();

        void onDelete(Label label);
    }

    static class LabelHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        ImageView checkIv;
        ImageView deleteIv;

        /**
         * Looks up the three views once per holder, so binding does not search the view tree each
         * time.
         */
        LabelHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.tv_label);
            checkIv = (ImageView) itemView.findViewById(R.id.iv_check);
            deleteIv = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
