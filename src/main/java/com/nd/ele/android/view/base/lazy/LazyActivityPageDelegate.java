/*
 * Adapts RxPageDelegate to an activity host. Visibility is read from the host's lifecycle state
 * when asked, instead of being tracked through callbacks.
 */
package com.nd.ele.android.view.base.lazy;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;

import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * The page delegate of an activity whose work runs the first time it is resumed.
 */
public class LazyActivityPageDelegate extends RxPageDelegate {

    private final LifecycleOwner mHost;

    /**
     * host must implement LifecycleOwner, or the cast throws ClassCastException when the delegate
     * is constructed.
     */
    public LazyActivityPageDelegate(Object host, ICallback<Bundle> callback, String channel) {
        super(callback);
        mHost = (LifecycleOwner) host;
    }

    @Override
    protected boolean isShown() {
        // RESUMED is the highest lifecycle state, so isAtLeast is true only while resumed. A
        // paused or stopped activity reports false.
        return mHost.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }
}
