/*
 * Activity base that inflates the subclass's layout in onBaseCreate; afterCreate has an empty
 * body, so subclasses need not supply one.
 */
package com.nd.hy.android.elearning.specialtycourse.view.base;

import android.os.Bundle;

import com.nd.hy.android.hermes.frame.view.AbsRxCompatActivity;

/**
 * 专业课程页面基类：布局由 getLayoutId 给出
 */
public abstract class BaseActivity extends AbsRxCompatActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
