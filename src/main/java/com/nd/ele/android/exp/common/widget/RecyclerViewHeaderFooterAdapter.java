/*
 * Thin subclass that makes the sdp.qa header/footer adapter available under this package, passing
 * the layout manager and item source straight through.
 */
package com.nd.ele.android.exp.common.widget;

import android.support.v7.widget.RecyclerView;

/**
 * 列表适配器：中间项由 IRecyclerViewIntermediary 提供，可加头部与尾部视图
 */
public class RecyclerViewHeaderFooterAdapter extends com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter {

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        super(layoutManager, intermediary);
    }
}
