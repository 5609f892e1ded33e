/*
 * Callback a list owner implements to react to the footer's load-more tap.
 */
package com.nd.hy.android.elearning.specialtycourse.impl;

/**
 * 列表底部“加载更多”的点击
 */
public interface IOnBottomLoadMoreClick {
    void onBottomLoadMoreClick();
}
