/*
 * Base adapter that owns the item list and a loading status, and drives paged loading through two
 * handlers. loadNext and refresh set a status and post a request to the IoHandler on the supplied
 * Looper. The IoHandler answers to the main-thread UiHandler, which merges the list, derives the
 * next status from the page size and notifies RecyclerView. Every status change schedules a footer
 * update 100 ms later, which calls the onStateChange hook and updates the item at
 * getCorrectPos(list size).
 */
package io.github.dorvavio.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

import io.github.dorvavio.widget.pagination.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础适配器
 */
abstract class PAdapter<VH extends PRecyclerView.PViewHolder, E> extends RecyclerView.Adapter {

    private static final String TAG = "PAdapter";

    /**
     * STATUS_EMPTY also serves as the idle state after a full page, in which loadNext may fetch
     * again; STATUS_ERROR likewise lets loadNext retry.
     */
    static final int STATUS_LOADING = 1;
    static final int STATUS_NO_MORE = 2;
    static final int STATUS_ERROR = 3;
    static final int STATUS_EMPTY = 4;
    static final int STATUS_REFRESH = 5;

    private final IoHandler<E> mIoHandler;
    private final Handler mUiHandler;
    /**
     * Accessed on the main thread; the IoHandler never reads it and gets offsets through message
     * arg1 instead.
     */
    final List<E> mEList = new ArrayList<>(100);

    private int mStatus = PAdapter.STATUS_EMPTY;

    private final int mPageSize;

    PAdapter(PRecyclerView.IDataSource<E> iDataSource, Looper ioLooper) {
        int ps = iDataSource.size();
        // A page size below 1 is rejected; a size of exactly 1 is accepted.
        if (ps < 1) throw new IllegalStateException(
                "the value that size() returns must be greater than PRecyclerView.MIN_PAGE_SIZE(1)");
        setHasStableIds(true); // 这里好像永远需要的！
        mPageSize = ps;
        mUiHandler = new UiHandler();
        mIoHandler = new IoHandler<>(ioLooper, iDataSource, mUiHandler);
        // The first page is requested at offset 0 from inside the constructor, and loadNext calls
        // Util.assertMainThread, so construction runs on the main thread.
        loadNext(); // 首次加载
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    void refresh() {
        Log.d(TAG, "refresh()");
        setStatus(PAdapter.STATUS_REFRESH);
        // Does not check the current status first; the reply replaces the whole list.
        mIoHandler.sendEmptyMessage(R.id.cprv_id_request_refresh);
    }

    @MainThread
    void loadNext() {
        Util.assertMainThread();
        // LOADING, REFRESH and NO_MORE block a new request; EMPTY and ERROR let it through.
        if (getStatus() == PFooterAdapter.STATUS_LOADING) {
            Log.w(TAG, "already loading");
            return;
        }
        if (getStatus() == PAdapter.STATUS_REFRESH) {
            Log.w(TAG, "refreshing!!");
            return;
        }
        if (getStatus() == PAdapter.STATUS_NO_MORE) {
            Log.w(TAG, "no more");
            return;
        }
        Log.d(TAG, "loadNext");
        setStatus(STATUS_LOADING);
        Message msg = mIoHandler.obtainMessage(R.id.cprv_id_request_next);
        msg.arg1 = mEList.size();
        mIoHandler.sendMessage(msg);
    }

    void onStateChange(int status /*STATUS_*/) {

    }

    private void setStatus(int status /*STATUS_*/) {
        Util.assertMainThread();
        Log.d(TAG, "setStatus=[" + Util.getStatusString(status) + "]");
        mStatus = status;
        // Drops any pending footer update and posts a new one, so several changes within 100 ms
        // produce one update that reads the latest mStatus.
        mUiHandler.removeMessages(R.id.cprv_id_update_footer);
        mUiHandler.sendEmptyMessageDelayed(R.id.cprv_id_update_footer, 100);
    }

    private void setStatusViaData(List<E> es) {
        // With page size 20, a null list or 7 items means NO_MORE, while exactly 20 items set
        // EMPTY so loadNext can ask again.
        boolean isNoMore = es == null || es.size() < mPageSize;
        if (isNoMore) {
            setStatus(STATUS_NO_MORE);
        } else {
            setStatus(STATUS_EMPTY);
        }
    }

    @MainThread
    int getStatus() {
        Util.assertMainThread();
        return mStatus;
    }

    @Override
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position);

    @Override
    public abstract int getItemCount();

    @Override
    public abstract int getItemViewType(int position);

    @Override
    public abstract long getItemId(int position);

    abstract int getCorrectPos(int position);

    // ---------------------------------------------------------------------------------------------

    private final class UiHandler extends Handler {

        private UiHandler() {
            super(Looper.getMainLooper());
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == R.id.cprv_id_update_footer) {
                Log.d(TAG, "updateFooter/status=[" + Util.getStatusString(mStatus) + "]");
                onStateChange(getStatus());
                // getCorrectPos maps the list size to the adapter position just after the last
                // item.
                notifyItemChanged(getCorrectPos(mEList.size()));
            } else if (msg.what == R.id.cprv_id_result_refresh) {
                List<E> es = (List<E>) msg.obj;
                Log.d(TAG, "refresh onNext: size=[" + (es == null ? 0 : es.size()) + "]");
                setStatusViaData(es);
                mEList.clear();
                if (es != null && !es.isEmpty()) mEList.addAll(es);
                notifyDataSetChanged();
            } else if (msg.what == R.id.cprv_id_result_next) {
                List<E> es = (List<E>) msg.obj;
                setStatusViaData(es);
                int originSize = mEList.size();
                if (es != null && !es.isEmpty()) {
                    mEList.addAll(es);
                    // If the list was empty before, the whole adapter is rebound; otherwise, with
                    // 20 existing and 20 new items, 20 rows are inserted at getCorrectPos(20).
                    if (originSize == 0) notifyDataSetChanged();
                    else notifyItemRangeInserted(getCorrectPos(originSize), es.size());
                }
            } else if (msg.what == R.id.cprv_id_set_status) {
                setStatus(msg.arg1);
            }
        }
    }
}
