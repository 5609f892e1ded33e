package com.nd.ele.android.exp.core.base;

/**
 * 由展示逻辑 T 驱动的页面
 */
public interface BaseView<T extends BasePresenter> {
}
