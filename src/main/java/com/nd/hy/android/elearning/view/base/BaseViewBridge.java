/*
 * Lets a presenter drive a list screen without knowing its views; each show call switches the
 * screen to one state, and the refresh calls drive its pull-to-refresh spinner.
 */
package com.nd.hy.android.elearning.view.base;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * What a list screen shows: loading, empty, content, failure, and its pull-to-refresh.
 */
public interface BaseViewBridge<T> {

    void showLoading();

    void showEmpty();

    void showContent(T data);

    void showLoadFail();

    void showToast(String msg);

    void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener);

    void showRefresh();

    void dismissRefresh();

    void setRefreshEnable(boolean enable);
}
