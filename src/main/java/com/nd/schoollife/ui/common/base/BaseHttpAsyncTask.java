/*
 * Wraps a school-life request in an AsyncTask: subclasses make the request in doInBackground. This
 * class shows the process view before it and hides it after, on the main thread, then passes the
 * result, with the request code and call style, to the callback.
 */
package com.nd.schoollife.ui.common.base;

import android.content.Context;
import android.os.AsyncTask;

import com.nd.schoollife.ui.common.base.interfaces.AsyncTaskCallback;
import com.nd.schoollife.ui.common.base.interfaces.IProcessView4Task;
import com.nd.schoollife.ui.common.task.CallStyle;

/**
 * A request of the school-life screens, by its code: the subclass makes it in doInBackground; a
 * process view, where given, shows while it runs, and the callback hears its result.
 */
public abstract class BaseHttpAsyncTask extends AsyncTask<String, Integer, Object> {

    protected final Context mCtx;
    /**
     * Echoed to the callback, so one callback can tell its requests apart.
     */
    protected final int mCode;
    private final IProcessView4Task mProcessView;
    private final CallStyle mCallStyle;
    private final AsyncTaskCallback mCallback;

    public BaseHttpAsyncTask(Context ctx, int code, CallStyle callStyle, AsyncTaskCallback callback) {
        // No process view, so nothing is shown while the request runs.
        this(ctx, null, code, callStyle, callback);
    }

    public BaseHttpAsyncTask(Context ctx, IProcessView4Task processView, int code, CallStyle callStyle,
                             AsyncTaskCallback callback) {
        mCtx = ctx;
        mProcessView = processView;
        mCode = code;
        mCallStyle = callStyle;
        mCallback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (mProcessView != null) {
            mProcessView.showProcess();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (mProcessView != null) {
            mProcessView.hideProcess();
        }
        if (mCallback != null) {
            // The result is passed on as doInBackground returned it, whatever its type.
            mCallback.onPostExecute(mCode, mCallStyle, result);
        }
    }
}
