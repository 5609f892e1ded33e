/*
 * Hosts EleWebViewFragment as the activity's single fragment. start packs the ids into intent
 * extras under "plan_id" and "key_stage_id" for that fragment to read.
 */
package com.nd.hy.android.elearning.specialtycourse.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.elearning.specialtycourse.view.base.BaseSingleFragmentActivity;

/**
 * 学习图，专业地图
 */
public class EleSpecWebViewActivity extends BaseSingleFragmentActivity<EleWebViewFragment> {

    @Override
    protected EleWebViewFragment onCreateFragment() {
        return new EleWebViewFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    /**
     * The parameters come stage id first, then plan id, while the bundle writes them the other way
     * round.
     */
    public static void start(Context context,String stageId,String planId) {
        Intent intent = new Intent(context, EleSpecWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("plan_id", planId);
        bundle.putString("key_stage_id", stageId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
