/*
 * Shows a single message screen saying question and answer is unavailable. The text comes from the
 * "message" extra, which is restored into mMessage.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

/**
 * 问答暂不可用（系统维护）时的提示页
 */
public class ViableQaActivity extends BaseActivity {

    @Restore("message")
    private String mMessage;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not inside an Activity, which Android
     * requires in order to start one.
     */
    public static void start(Context context, String message) {
        Intent intent = new Intent(context, ViableQaActivity.class);
        intent.putExtra("message", message);
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_viable;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        TextView tvMessage = (TextView) findViewById(R.id.tv_message);
        // A null or empty message falls back to the built-in maintenance string.
        tvMessage.setText(TextUtils.isEmpty(mMessage) ? getString(R.string.ele_qa_system_maintenance) : mMessage);
    }
}
