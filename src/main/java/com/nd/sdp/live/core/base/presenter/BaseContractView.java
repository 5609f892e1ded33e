/*
 * The view shows a string resource as a toast.
 */
package com.nd.sdp.live.core.base.presenter;

/**
 * A live screen as its presenter sees it.
 */
public interface BaseContractView {
    void toast(int resId);
}
