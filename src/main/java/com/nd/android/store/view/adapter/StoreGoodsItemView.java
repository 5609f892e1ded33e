/*
 * One row view holding two goods cells, each bound by setData. Clicks go through a single listener
 * that the cells read at tap time, so setListener may be called before or after binding.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.smartcan.content.CsManager;

/**
 * A row of the goods list: two goods side by side (the right one may be missing), each with its
 * picture, name and price; a tap on one tells the listener its id.
 */
public class StoreGoodsItemView extends FrameLayout {

    public interface ClickListener {
        void onClick(String productId);
    }

    /**
     * Index 0 is the left cell and index 1 the right one.
     */
    private final View[] mCells = new View[2];
    private ClickListener mListener;

    public StoreGoodsItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.store_goods_item_view, this, true);
        mCells[0] = findViewById(R.id.store_goods_left);
        mCells[1] = findViewById(R.id.store_goods_right);
    }

    public void setListener(ClickListener listener) {
        mListener = listener;
    }

    public void setData(GoodsSummaryInfo left, GoodsSummaryInfo right) {
        bind(mCells[0], left);
        bind(mCells[1], right);
    }

    private void bind(View cell, final GoodsSummaryInfo goods) {
        if (goods == null) {
            // INVISIBLE keeps the cell's space in the layout, and removing the click keeps a
            // recycled row from opening the goods it showed before.
            cell.setVisibility(View.INVISIBLE);
            cell.setOnClickListener(null);
            return;
        }
        cell.setVisibility(View.VISIBLE);
        ((TextView) cell.findViewById(R.id.tv_goods_name)).setText(goods.getName());
        StorePriceView price = (StorePriceView) cell.findViewById(R.id.spv_goods_price);
        if (goods.getSku() != null && !goods.getSku().isEmpty()) {
            // The mode is set before setDatas because StorePriceView reads it while formatting;
            // mode 1 shows only the first part of a combined price.
            price.setMode(1);
            price.setDatas(goods.getSku());
        } else {
            // Clears a price left from a recycled row.
            price.setText("");
        }
        AppUtils.displayImage(getContext(), goods.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_240,
                (ImageView) cell.findViewById(R.id.iv_goods_thumbnail));
        // mListener is read when the tap happens, not when the cell is bound.
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(goods.getId());
                }
            }
        });
    }
}
