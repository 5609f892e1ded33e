/*
 * Single-fragment screen that shows an EscPlanDetailFragment. Callers open it through start, which
 * puts the plan id into the intent extras under the key plan_id. onCreateFragment builds the
 * fragment with no arguments.
 */
package com.nd.hy.android.elearning.specialtycourse.view.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.elearning.specialtycourse.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.ImAppFix;

public class EscPlanDetailActivity extends BaseSingleFragmentActivity<EscPlanDetailFragment> {

    public EscPlanDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Applies the font style over the activity theme before the base class's creation work
        // runs; force is true so it overrides attributes the theme already sets.
        getTheme().applyStyle(FontPref.getFontStyle(), true);
        super.afterCreate(savedInstanceState);
    }

    @Override
    protected EscPlanDetailFragment onCreateFragment() {
        return EscPlanDetailFragment.newInstance();
    }

    public static void start(Context context, String planId) {

        Intent intent = new Intent(context, EscPlanDetailActivity.class);
        // NEW_TASK lets start be called with a context that is not an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("plan_id", planId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
