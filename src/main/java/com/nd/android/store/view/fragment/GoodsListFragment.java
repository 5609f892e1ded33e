/*
 * Loads the goods of one tag in pages of NDConstants.PAGE_SIZE through StoreCmdRequest; offset 0
 * replaces the list, and a larger offset appends to it. mLoading allows one request at a time and
 * is cleared in both callbacks. The adapter offers more pages only after a full page arrives. A
 * pull-to-refresh reloads from offset 0 and also tells the listener, which in
 * StoreGoodsListActivity rebuilds every tab.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.store.NDConstants;
import com.nd.android.store.R;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.StoreCmdRequest;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.adapter.StoreGoodsAdapter;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

/**
 * The goods of one tag, page by page as the list scrolls; pulling it down loads it again (and
 * tells the listener). A goods item opens its detail page.
 */
public class GoodsListFragment extends Fragment {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final String KEY_TAG_ID = "tag_id";

    private OnRefreshListener mOnRefreshListener;
    private StoreGoodsAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private TextView mEmptyTv;
    private boolean mLoading;

    /**
     * The tag id is kept in the fragment's arguments, so it survives when the fragment is
     * recreated.
     */
    public static GoodsListFragment getInstance(String tagId) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TAG_ID, tagId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_fragment_goods_list, container, false);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.store_goods_refresh);
        mEmptyTv = (TextView) view.findViewById(R.id.store_goods_list_empty);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.store_goods_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new StoreGoodsAdapter(getActivity());
        mAdapter.setOnItemClickListener(new StoreGoodsAdapter.OnItemClickListener() {
            @Override
            public void onClick(String productId) {
                AppFactory.instance().goPage(getActivity(), "cmp://com.nd.social.socialshop/goodsDetail?goods_id=" + productId);
            }
        });
        mAdapter.setOnLoadMoreListener(new LoadMoreRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next offset is the number of goods already listed, so after one full page it
                // equals PAGE_SIZE.
                load(mAdapter.getCommodityCount());
            }
        });
        list.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If a load is already running, this call is dropped, and the refresh indicator
                // stays on until that load's callback clears it.
                load(0);
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh();
                }
            }
        });
        load(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Each onCreateView builds a new adapter, so the old one is released together with its
        // view.
        mAdapter.onDestroy();
        super.onDestroyView();
    }

    private void load(final int offset) {
        // Overlapping requests are dropped rather than queued.
        if (mLoading) {
            return;
        }
        mLoading = true;
        final String tagId = getArguments().getString(KEY_TAG_ID);
        new StoreCmdRequest<GoodsSummaryList>() {
            @Override
            public GoodsSummaryList executeRequest() throws Exception {
                return ServiceFactory.INSTANCE.getGoodsService().getGoodsList(tagId, offset, NDConstants.PAGE_SIZE);
            }
        }.post(new CmdCallback<GoodsSummaryList>(getActivity()) {
            @Override
            public void success(GoodsSummaryList result) {
                mLoading = false;
                mRefreshLayout.setRefreshing(false);
                // A null result or null item list counts as an empty page.
                List<GoodsSummaryInfo> items = result == null || result.getItems() == null
                        ? new ArrayList<GoodsSummaryInfo>() : result.getItems();
                if (offset == 0) {
                    // The adapter gets a copy of the first page, not the result's own list.
                    mAdapter.setData(new ArrayList<GoodsSummaryInfo>(items));
                } else {
                    mAdapter.addData(items);
                }
                // Only a full page offers more; a last page exactly PAGE_SIZE long leads to one
                // more request, which returns an empty page and turns paging off.
                mAdapter.setHasMore(items.size() == NDConstants.PAGE_SIZE);
                mEmptyTv.setText(R.string.store_goods_empty);
                mEmptyTv.setVisibility(mAdapter.getCommodityCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void fail(Exception e) {
                mLoading = false;
                mRefreshLayout.setRefreshing(false);
                // After a failure, paging stops until a pull-to-refresh loads again from 0.
                mAdapter.setHasMore(false);
                ToastUtil.show(e);
                // The error goes into the empty text only when nothing is listed; otherwise the
                // goods already shown stay and only the toast appears.
                if (mAdapter.getCommodityCount() == 0) {
                    mEmptyTv.setText(e.getMessage());
                    mEmptyTv.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
