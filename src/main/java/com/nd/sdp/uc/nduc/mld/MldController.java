package com.nd.sdp.uc.nduc.mld;

import android.os.Handler;
import android.os.Looper;

import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a view model's handlers to its screen: each runs on the main thread once a screen is
 * attached, in the order sent; those sent while none is attached wait for the next one.
 */
public class MldController {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<MldHandler> mPending = new ArrayList<>();
    private NdUcBaseMvvmActivity mActivity;

    public void sendSetEvent(final MldHandler handler) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mPending.add(handler);
                flush();
            }
        });
    }

    public void attach(NdUcBaseMvvmActivity activity) {
        mActivity = activity;
        flush();
    }

    public void detach() {
        mActivity = null;
    }

    private void flush() {
        while (mActivity != null && !mPending.isEmpty()) {
            mPending.remove(0).execute(mActivity);
        }
    }
}
