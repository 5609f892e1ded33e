/*
 * Adapts RxPageDelegate to a support Fragment host. Visibility is computed on demand from the
 * fragment's own state.
 */
package com.nd.ele.android.view.base.lazy;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * The page delegate of a fragment whose work runs the first time it is shown (in a pager, when
 * its page is the one shown).
 */
public class LazyFragmentPageDelegate extends RxPageDelegate {

    private final Fragment mHost;

    public LazyFragmentPageDelegate(Object host, ICallback<Bundle> callback, String channel) {
        super(callback);
        // host must be a support Fragment, or the cast throws ClassCastException at construction.
        mHost = (Fragment) host;
    }

    /** Resumed, and the page its pager shows (or no pager's page). */
    @Override
    protected boolean isShown() {
        // Both conditions must hold. A resumed fragment on a pager page that is not current has
        // its hint false, so it reports not shown.
        return mHost.isResumed() && mHost.getUserVisibleHint();
    }
}
