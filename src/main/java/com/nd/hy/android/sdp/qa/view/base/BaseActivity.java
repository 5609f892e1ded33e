/*
 * Base activity that inflates the getLayoutId layout when onBaseCreate runs; overriders must call
 * super first.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.os.Bundle;

import com.nd.hy.android.hermes.frame.view.AbsRxCompatActivity;

/**
 * 问答页面基类：布局由 getLayoutId 给出
 */
public abstract class BaseActivity extends AbsRxCompatActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
    }
}
