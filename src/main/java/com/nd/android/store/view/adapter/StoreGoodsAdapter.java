/*
 * Lays out goods two per row in a load-more list. The flat item list is split into pairs, so row r
 * shows items 2r and 2r+1, and an odd-sized list ends with a row holding one item. Item clicks
 * arrive from each row view carrying a product id and are passed to the one registered listener.
 * setData replaces the list, addData appends to it and onDestroy drops it.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;

import java.util.ArrayList;
import java.util.List;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

/**
 * The type Goods adapter.
 */
public class StoreGoodsAdapter extends LoadMoreRecycleViewAdapter<StoreGoodsAdapter.MyViewHolder> {

    /**
     * The M inflater.
     */
    private LayoutInflater mInflater;
    private Context mContext;
    private List<GoodsSummaryInfo> mmapCommodity;

    /**
     * The M listener.
     */
    private OnItemClickListener mListener;

    /**
     * Instantiates a new Goods adapter.
     *
     * @param context the context
     */
    public StoreGoodsAdapter(Context context) {
        super(context);
        mContext = context;
        LayoutInflater mInflater = this.mInflater;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears and drops the list so getRealItemCount reports zero afterwards.
        if (mmapCommodity != null) {
            mmapCommodity.clear();
            mmapCommodity = null;
        }
    }

    /**
     * Set data.
     *
     * @param listCommodity the list commodity
     */
    public void setData(List<GoodsSummaryInfo> listCommodity) {
        // Stores the caller's list itself, not a copy, so later addData or clearRankList calls
        // change that list too; passing null leaves the adapter empty.
        mmapCommodity = listCommodity;
        notifyDataSetChanged();
    }

    /**
     * Add data.
     *
     * @param listCommodity the list commodity
     */
    public void addData(List<GoodsSummaryInfo> listCommodity) {
        if (listCommodity != null) {
            if (mmapCommodity == null) {
                mmapCommodity = new ArrayList<>();
            }
            mmapCommodity.addAll(listCommodity);
            notifyDataSetChanged();
        }
    }

    /**
     * 清除数据
     */
    public void clearRankList() {
        if (mmapCommodity != null) {
            mmapCommodity.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 获取商品总数量
     */
    public int getCommodityCount() {
        // Counts goods, not rows; five goods give 5 here but 3 rows.
        return mmapCommodity != null ? mmapCommodity.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so a row's id changes whenever rows shift.
        return position;
    }

    @Override
    public int getRealItemViewType(int realItemPosition) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        StoreGoodsItemView view = new StoreGoodsItemView(mContext);

        // The row view reports clicks with a product id; they are dropped when no listener has
        // been set.
        view.setListener(new StoreGoodsItemView.ClickListener() {
            @Override
            public void onClick(String productId) {
                if (mListener != null) {
                    mListener.onClick(productId);
                }
            }
        });

        return new MyViewHolder(view);
    }

    @Override
    public void onBindRealViewHolder(MyViewHolder holder, int position) {
        // Example with five goods: rows are 0 to 2, row 2 is the last one and 5 is odd, so it
        // binds item 4 with null in the second slot. Every other row binds items 2r and 2r+1.
        if (position == getRealItemCount() - 1 && mmapCommodity.size() % 2 != 0) {
            holder.item.setData(mmapCommodity.get(position * 2), null);
        } else {
            holder.item.setData(mmapCommodity.get(position * 2), mmapCommodity.get(position * 2 + 1));
        }
    }

    @Override
    public int getRealItemCount() {
        // Rounds up: (5 + 1) / 2 = 3 rows, and (4 + 1) / 2 = 2 rows.
        return mmapCommodity == null ? 0 : (mmapCommodity.size() + 1) / 2 ;
    }

    /**
     * Sets on item click listener.
     *
     * @param listener the listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * The interface On item click listener.
     */
    public interface OnItemClickListener {
        /**
         * On click.
         *
         * @param productId the product id
         */
        void onClick(String productId);
    }

    /**
     * The type My view holder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The Item.
         */
        StoreGoodsItemView item;

        /**
         * Instantiates a new My view holder.
         *
         * @param view the view
         */
        public MyViewHolder(View view) {
            super(view);
            item = (StoreGoodsItemView) view;

        }
    }

}
