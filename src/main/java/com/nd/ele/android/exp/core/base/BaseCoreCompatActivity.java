/*
 * Base for exam player activities, built on the Rx-aware compat activity. It sets the content view
 * from getLayoutId in onBaseCreate and forwards onResume to the onReadyResume hook after the
 * platform call. It also offers typed view lookup and toast messages.
 */
package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nd.hy.android.hermes.frame.view.AbsRxCompatActivity;

/**
 * 考试播放器页面基类：布局由 getLayoutId 给出，@Restore 字段取自启动参数
 */
public abstract class BaseCoreCompatActivity extends AbsRxCompatActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
    }

    /**
     * 页面建好后的初始化（子类在此找控件、开始加载），基类没有要做的
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        onReadyResume();
    }

    /**
     * 页面回到前台、可以操作时（子类在此恢复），基类没有要做的
     */
    protected void onReadyResume() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (T) findViewById(id);
    }

    protected void showMessage(int messageRes) {
        showMessage(getString(messageRes));
    }

    protected void showMessage(String message) {
        // Null or empty messages show no toast.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
