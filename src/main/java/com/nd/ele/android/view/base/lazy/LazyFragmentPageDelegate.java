package com.nd.ele.android.view.base.lazy;

import android.os.Bundle;

import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * The page delegate of a fragment whose module (named by its channel) loads on first use.
 */
public class LazyFragmentPageDelegate extends RxPageDelegate {

    public LazyFragmentPageDelegate(Object host, ICallback<Bundle> callback, String channel) {
    }
}
