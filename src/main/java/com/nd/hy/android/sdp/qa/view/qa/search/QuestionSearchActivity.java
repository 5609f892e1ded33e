/*
 * Opens a screen that hosts one QuestionSearchFragment and hands it the launch arguments. launch
 * packs the custom id, custom type, entry source and QA-limit flag into extras whose keys match
 * the @Restore fields. onCreateFragment then builds the fragment from those restored fields.
 */
package com.nd.hy.android.sdp.qa.view.qa.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

/**
 * 相似问题列表页
 */
public class QuestionSearchActivity extends BaseSingleFragmentActivity {
    @Restore("custom_id")
    private String customId;
    @Restore("custom_type")
    private String customType;
    @Restore("from")
    private String from;

    @Restore("isUserQaLimit")
    private boolean isUserQaLimit;

    QuestionSearchFragment fragment;

    public static void launch(Context context, String from, boolean isUserQaLimit) {
        // Passes null for both custom values, so neither key goes into the bundle.
        launch(context, null, null, from, isUserQaLimit);
    }

    public static void launch(Context context, String customId, String customType, String from, boolean isUserQaLimit) {
        Intent intent = new Intent(context, QuestionSearchActivity.class);

        Bundle bundle = new Bundle();
        // An empty or null custom id or type is left out of the extras rather than stored as an
        // empty string.
        if (!TextUtils.isEmpty(customId)) {
            bundle.putString("custom_id", customId);
        }

        if (!TextUtils.isEmpty(customType)) {
            bundle.putString("custom_type", customType);
        }

        bundle.putString("from", from);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);

        intent.putExtras(bundle);

        // 非 Activity 上下文启动时需要新任务栈
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected Fragment onCreateFragment() {
        // The fragment is built once and cached, so later calls return the same instance.
        if (fragment == null) {
            fragment = QuestionSearchFragment.newInstance(customId, customType, from, isUserQaLimit);
        }
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle outState) {

    }
}
