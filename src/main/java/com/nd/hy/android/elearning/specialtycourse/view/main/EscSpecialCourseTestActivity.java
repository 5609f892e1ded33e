/*
 * Hosts the plan course tab fragment for one plan, launched by start with the plan id under
 * "plan_id".
 */
package com.nd.hy.android.elearning.specialtycourse.view.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.android.common.res.FontPref;

public class EscSpecialCourseTestActivity extends BaseSingleFragmentActivity {
    @Restore("plan_id")
    private String planId;
    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // The font style is applied to the theme before super so that views created afterwards use
        // it.
        getTheme().applyStyle(FontPref.getFontStyle(), true);
        super.onBaseCreate(savedInstanceState);

    }
    public static void start(Context context, String specialtyPlanId){
        Intent i = new Intent(context, EscSpecialCourseTestActivity.class);
        // Uses the same "plan_id" key that the Restore field reads.
        i.putExtra("plan_id", specialtyPlanId);
        context.startActivity(i);
    }
    @Override
    protected Fragment onCreateFragment() {
        // Passes two true flags along with the restored plan id.
        return EscPlanCourseTabFragment.newInstance(planId, true, true);
    }
}
