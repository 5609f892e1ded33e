/*
 * Hosts EleFullWebViewFragment as the activity's single fragment. start packs the plan and unit
 * ids under "plan_id" and "key_unit_id", the same keys the fragment's @Restore fields use.
 */
package com.nd.hy.android.elearning.specialtycourse.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.elearning.specialtycourse.view.base.BaseSingleFragmentActivity;

public class EleSpeFullWebViewActivity extends BaseSingleFragmentActivity<EleFullWebViewFragment> {

    @Override
    protected EleFullWebViewFragment onCreateFragment() {
        return new EleFullWebViewFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    /**
     * The unit id may be empty, and the fragment then adds no unitId parameter.
     */
    public static void start(Context context, String planId,String unitId) {
        Intent intent = new Intent(context, EleSpeFullWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("plan_id", planId);
        bundle.putString("key_unit_id", unitId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
