/*
 * Contract implemented by presenters, the type that BaseView is parameterised by.
 */
package com.nd.ele.android.exp.core.base;

/**
 * 页面的展示逻辑：start 开始加载，unSubscribe 放弃未完成的请求
 */
public interface BasePresenter {
    void start();

    void unSubscribe();
}
