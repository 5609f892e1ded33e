/*
 * Runs page requests against a data source on a background Looper and posts each result or error
 * back to a callback Handler. A refresh request always reads from offset 0, while a next-page
 * request takes its offset from arg1; both call IDataSource.next with the page size fixed at
 * construction. Results travel as the list in msg.obj of a result message, and a PException
 * becomes a set-status message carrying STATUS_ERROR. The source and the callback are both held
 * weakly, so a request arriving after either has been collected is logged and dropped.
 */
package io.github.dorvavio.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import io.github.dorvavio.widget.pagination.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 底层处理器
 */
final class IoHandler<E> extends Handler {

    private static final String TAG = "IoHandler";

    private final WeakReference<PRecyclerView.IDataSource<E>> mIDataSourceRef;
    private final WeakReference<Handler> mCallbackHandlerRef;
    /**
     * Read once from size() in the constructor, so later changes to what size() returns are not
     * seen here.
     */
    private final int mPageSize;

    IoHandler(Looper looper, PRecyclerView.IDataSource<E> iDataSource, Handler callbackHandler) {
        super(looper);
        mPageSize = iDataSource.size();
        mIDataSourceRef = new WeakReference<>(iDataSource);
        mCallbackHandlerRef = new WeakReference<>(callbackHandler);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {

        PRecyclerView.IDataSource<E> iDataSource = null;
        Handler callbackHandler = null;
        // If either referent has been cleared, there is nowhere to deliver a reply, so the request
        // is skipped rather than half-run.
        if (mIDataSourceRef.get() != null && mCallbackHandlerRef.get() != null) {
            iDataSource = mIDataSourceRef.get();
            callbackHandler = mCallbackHandlerRef.get();
        } else {
            Log.w(TAG, "handleMessage, IDataSource=[" + mIDataSourceRef.get() + "] " +
                    "mCallbackHandler=[" + mCallbackHandlerRef.get() + "]");
            return;
        }

        if (msg.what == R.id.cprv_id_request_refresh) {
            try {
                List<E> es = iDataSource.next(0, mPageSize);
                Message msg2 = callbackHandler.obtainMessage(R.id.cprv_id_result_refresh);
                msg2.obj = es;
                callbackHandler.sendMessage(msg2);
            } catch (PRecyclerView.PException e) {
                // Only PException is caught; any other exception from next() escapes handleMessage
                // on the IO thread.
                Log.w(TAG, e.getMessage(), e);
                Message msg2 = callbackHandler.obtainMessage(R.id.cprv_id_set_status);
                msg2.arg1 = PAdapter.STATUS_ERROR;
                callbackHandler.sendMessage(msg2);
            }
        } else if (msg.what == R.id.cprv_id_request_next) {
            try {
                int offset = msg.arg1;
                // The offset is the number of items the UI already holds: with 40 items and page
                // size 20, this calls next(40, 20).
                List<E> es = iDataSource.next(offset, mPageSize);
                Log.d(TAG, "loadNext onNext. offset=[" + offset + "], " +
                        "size=[" + (es != null ? es.size() : 0) + "]");
                Message msg2 = callbackHandler.obtainMessage(R.id.cprv_id_result_next);
                msg2.obj = es;
                callbackHandler.sendMessage(msg2);
            } catch (PRecyclerView.PException e) {
                Log.w(TAG, e.getMessage(), e);
                Message msg2 = callbackHandler.obtainMessage(R.id.cprv_id_set_status);
                msg2.arg1 = PAdapter.STATUS_ERROR;
                callbackHandler.sendMessage(msg2);
            }
        }
    }
}
