/*
 * Supplies rows of appraisal items to a header/footer RecyclerView adapter and binds each one into
 * an AppraisalContentView. Items and their templates arrive together through addAppraisalList and
 * accumulate in two lists until clearData. Each bind looks up the item's template by biz template
 * id among all stored templates. The removal and edit methods change the data first and then
 * notify the adapter passed in, so the indices they take are positions in mData.
 */
package com.nd.sdp.android.appraise.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.appraise.model.appraisal.AppraisalList;
import com.nd.sdp.android.appraise.model.appraisal.Operation;
import com.nd.sdp.android.appraise.utils.AppraisalDataUtils;
import com.nd.sdp.android.appraise.view.widget.AppraisalContentView;

import java.util.ArrayList;
import java.util.List;

/**
 * Appraisal list RecyclerView Data
 *
 */
public class AppraisalListIntermediary implements
        RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<AppraisalListIntermediary.AppraisalListViewHolder> {

    /**
     * Rows in display order: position n binds mData.get(n).
     */
    private List<AppraisalList.Item> mData = new ArrayList<>();
    /**
     * Templates pooled across all loaded pages. This list is not aligned by index with mData; it
     * is searched by template id at bind time.
     */
    private List<AppraisalList.Tmp> mTmps = new ArrayList<>();
    private final Context mContext;
    private final int mContainerType;
    private final AppraisalContentView.OnClickActionListener mOnClickActionListener;
    private final Operation mOperation;


    /**
     * containerType and operation are passed unchanged to every bound content view.
     */
    public AppraisalListIntermediary(Context context, AppraisalContentView.OnClickActionListener onClickActionListener, int containerType, Operation operation) {
        mContext = context;
        mOnClickActionListener = onClickActionListener;
        mContainerType = containerType;
        mOperation = operation;
    }

    private List<AppraisalList.Item> getData() {
        return mData;
    }


    /**
     * Appends rather than replaces, so successive pages accumulate until clearData is called.
     */
    public void addAppraisalList(AppraisalList appraisalList) {
        mData.addAll(appraisalList.getItems());
        mTmps.addAll(appraisalList.getTmps());
    }

    public void clearData() {
        mData.clear();
        mTmps.clear();
    }

    @Override
    public AppraisalListViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.apc_list_item_appraisal, parent, false);
        return new AppraisalListViewHolder(v);
    }

    @Override
    public void populateViewHolder(AppraisalListViewHolder holder, int position) {
        AppraisalList.Item appraisalListItem = getItem(position);
        //item复用，必须重置状态
        holder.mAppraisalContentView.resetView();
        // A null item leaves the view in its reset state. Otherwise the view gets the template
        // that matches this item's biz template id.
        if (appraisalListItem != null) {
            holder.mAppraisalContentView.updateData(mContainerType, appraisalListItem, AppraisalDataUtils.findAppraisalTmp(appraisalListItem.getBizTemplateId(), mTmps), mOperation);
            holder.mAppraisalContentView.setOnClickActionListener(mOnClickActionListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the single appraisal layout.
        return 0;
    }

    @Override
    public int getItemCount() {
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public AppraisalList.Item getItem(int position) {
        return getData() == null ? null : getData().get(position);
    }

    /**
     * After index i is removed, the rows after it shift up, so their range is refreshed. For
     * example, with 5 items, deleting index 2 leaves 4 and refreshes 2 rows starting at index 2.
     * Deleting the last index skips the refresh because no rows follow.
     */
    public void removeItem(RecyclerView.Adapter adapter, int deleteIndex) {
        mData.remove(deleteIndex);
        adapter.notifyItemRemoved(deleteIndex);
        if (deleteIndex != mData.size()) {
            adapter.notifyItemRangeChanged(deleteIndex, mData.size() - deleteIndex);
        }
    }

    /**
     * Mutates the stored item in place and redraws only that row. An out-of-range index throws
     * from the list lookup.
     */
    public void alterItem(RecyclerView.Adapter adapter, int alterIndex, String additional) {
        AppraisalList.Item oldItem = getItem(alterIndex);
        oldItem.setAdditional(additional);
        adapter.notifyItemChanged(alterIndex);
    }

    /**
     * Redraws a row whose item was changed elsewhere.
     */
    public void alterItem(RecyclerView.Adapter adapter, int alterIndex) {
        adapter.notifyItemChanged(alterIndex);
    }

    /**
     * A linear scan returns the first row whose id equals appraisalId. It returns -1 when no row
     * matches or when appraisalId is null.
     */
    public int getPositionByAppraisalId(String appraisalId) {
        if (mData == null || appraisalId == null) {
            return -1;
        }

        for (int i = 0; i < mData.size(); i++) {
            AppraisalList.Item item = mData.get(i);
            if (appraisalId.equals(item.getId())) {
                return i;
            }
        }

        return -1;
    }

    class AppraisalListViewHolder extends RecyclerView.ViewHolder {

        private AppraisalContentView mAppraisalContentView;

        AppraisalListViewHolder(View itemView) {
            super(itemView);
            mAppraisalContentView = (AppraisalContentView)itemView.findViewById(R.id.acv_appraisal_content);
        }
    }
}
