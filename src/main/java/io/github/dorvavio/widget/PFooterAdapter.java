/*
 * Adds a single footer row after the caller's items and forwards everything else to an IAdapter.
 * The footer sits at the position equal to the list size, so the item count is the list size plus
 * one. View-type, binding and id lookups all recognise the footer by that position. Its view is
 * one caller-supplied FrameLayout wrapped in one FooterHolder, which shows a spinner, an error
 * view or a no-more view for the current status, or hides itself; tapping it calls loadNext. Item
 * ids from the IAdapter are remapped into a compact range above the footer's id.
 */
package io.github.dorvavio.widget;

import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.v4.util.SimpleArrayMap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.sdp.imapp.fix.Hack;

import io.github.dorvavio.widget.pagination.R;
import io.github.dorvavio.widget.widget_v4.PProgressView;

import java.util.List;

/**
 * 带底部状态的适配器
 * <p/>
 * update footer:  [...(onItemChange) + item changed] + call onStateChange
 */
class PFooterAdapter<VH extends PRecyclerView.PViewHolder, E> extends PAdapter<VH, E> {

    private static final String TAG = "PFooterAdapter";

    @Nullable
    private FooterHolder mFooterHolder;
    private final FrameLayout mFooterView;
    private final PRecyclerView.IAdapter<VH, E> mIAdapter;
    /**
     * Maps caller item ids to adapter ids. The map only grows, even across refresh, so an item
     * keeps its adapter id once one is assigned.
     */
    private SimpleArrayMap<Long, Long> mIdMap = new SimpleArrayMap<>(1024);

    PFooterAdapter(PRecyclerView.IAdapter<VH, E> iAdapter, PRecyclerView.IDataSource<E> iDataSource,
                   FrameLayout footerView, Looper ioLooper) {
        super(iDataSource, ioLooper);
        mIAdapter = iAdapter;
        mFooterView = footerView;
        // A tap continues or retries loading; loadNext ignores it while loading, while refreshing,
        // or after the last page.
        mFooterView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                PFooterAdapter.this.loadNext();
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isLastItem(position)) {
            return PRecyclerView.FOOTER_TYPE;
        }
        int originInt = mIAdapter.getItemViewType(position);
        // Caller view types must be greater than FOOTER_TYPE so they can never be mistaken for the
        // footer; any other value throws.
        if (originInt > PRecyclerView.FOOTER_TYPE) return originInt;
        throw new IllegalStateException("ViewType must be greater than PRecyclerView.FOOTER_TYPE(100)");
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == PRecyclerView.FOOTER_TYPE) { // footerView是唯一的！！！！
            // Only one footer view exists, so the holder is created once and returned for every
            // footer request.
            if (mFooterHolder == null) mFooterHolder = new FooterHolder(mFooterView);
            return (VH) mFooterHolder;
        }
        return mIAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final boolean isLast = isLastItem(position);
        // Position equal to the list size is the footer, which is bound with the current status
        // and the item list; every other position is bound through the IAdapter with its element.
        if (isLast) {
            ((FooterHolder) holder).updateFooter(getStatus(), mEList);
        } else {
            mIAdapter.onBindViewHolder((VH) holder, position, mEList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mEList.size() + 1; // footerView
    }

    @CallSuper
    @Override
    public long getItemId(int position) {
        Util.assertMainThread(); // get方法必须在主线程
        long retId;
        if (isLastItem(position)) {
            // The footer always has the id FOOTER_TYPE, and items start at FOOTER_TYPE + 1, so the
            // two never collide.
            retId = PRecyclerView.FOOTER_TYPE;
        } else {
            final long originId = mIAdapter.getItemId(position, mEList.get(position));
            if (mIdMap.containsKey(originId)) {
                retId = mIdMap.get(originId);
            } else {
                // A new caller id gets the next free value. With FOOTER_TYPE at 100, the first
                // distinct id maps to 0 + 100 + 1 = 101 and the second to 102, while a repeat of
                // the first returns 101 again.
                retId = mIdMap.size() + PRecyclerView.FOOTER_TYPE + 1;
                mIdMap.put(originId, retId);
            }
            Log.d(TAG, "getItemId() originId=[" + originId + "], finalId=[" + retId + "]");
        }
        return retId;
    }

    @CallSuper
    @Override
    void onStateChange(int status) {
        Util.assertMainThread(); // viewHolder必须在主线程
        if (mFooterHolder == null) {
            Log.w(TAG, "onStateChange() mFooterHolder == null !");
        } else {
            // Called from PAdapter's delayed footer update; there is nothing to update until the
            // footer holder has been created, hence the null check.
            mFooterHolder.updateFooter(status, mEList);
        }
    }

    @Override
    int getCorrectPos(int position) {
        // Items map one to one onto adapter positions, so getCorrectPos(list size) is the footer's
        // position.
        return position;
    }

    @MainThread
    private boolean isLastItem(int position) {
        Util.assertMainThread();
        return position == mEList.size();
    }

    // ---------------------------------------------------------------------------------------------

    private final class FooterHolder extends PRecyclerView.PViewHolder {
        private static final String TAG = "FooterHolder";

        private final FrameLayout mContainer;

        private final PProgressView mPProgressView;
        private final View mTvError;
        private final View mTvNoMore;

        private FooterHolder(FrameLayout itemView) {
            super(itemView);
            mContainer = itemView;
            mPProgressView = (PProgressView) mContainer.findViewById(R.id.cprv_view_id_loading);
            mTvError = mContainer.findViewById(R.id.cprv_view_id_error);
            mTvNoMore = mContainer.findViewById(R.id.cprv_view_id_no_more);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void updateFooter(int status, List<E> eList) {
            Log.d(TAG, "updateFooter/status=[" + Util.getStatusString(status) + "], eList's size=[" +
                    (eList == null ? 0 : eList.size()) + "]");
            // With no items the footer is hidden whatever the status, so an empty first page shows
            // no footer.
            if (eList == null || eList.isEmpty()) {
                mPProgressView.stopAnimation();
                mContainer.setVisibility(View.GONE); // when eList is empty
            } else {
                if (mContainer.getVisibility() != View.VISIBLE)
                    mContainer.setVisibility(View.VISIBLE);
                switch (status) {
                    case PAdapter.STATUS_LOADING:
                        mPProgressView.startAnimation();
                        mPProgressView.setVisibility(View.VISIBLE);
                        mTvError.setVisibility(View.GONE);
                        mTvNoMore.setVisibility(View.GONE);
                        break;

                    case PAdapter.STATUS_NO_MORE:
                        mPProgressView.stopAnimation();
                        mPProgressView.setVisibility(View.GONE);
                        mTvError.setVisibility(View.GONE);
                        mTvNoMore.setVisibility(View.VISIBLE);
                        break;

                    case PAdapter.STATUS_ERROR:
                        mPProgressView.stopAnimation();
                        mPProgressView.setVisibility(View.GONE);
                        mTvError.setVisibility(View.VISIBLE);
                        mTvNoMore.setVisibility(View.GONE);
                        break;

                    // EMPTY (idle, with more pages available) and REFRESH hide the footer; only
                    // LOADING, NO_MORE and ERROR show a view.
                    case PAdapter.STATUS_EMPTY:
                        //fallthrough
                    case PAdapter.STATUS_REFRESH:
                        mPProgressView.stopAnimation();
                        mContainer.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }
}
