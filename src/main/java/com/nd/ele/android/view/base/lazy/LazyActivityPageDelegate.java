package com.nd.ele.android.view.base.lazy;

import android.os.Bundle;

import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * The page delegate of a activity whose module (named by its channel) loads on first use.
 */
public class LazyActivityPageDelegate extends RxPageDelegate {

    public LazyActivityPageDelegate(Object host, ICallback<Bundle> callback, String channel) {
    }
}
