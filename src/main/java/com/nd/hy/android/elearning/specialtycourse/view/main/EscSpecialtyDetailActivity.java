/*
 * Hosts the specialty detail fragment, launched by one of two start methods that pass either a
 * specialty id, start year and plan id, or a specialty id with a serialized specialty object.
 */
package com.nd.hy.android.elearning.specialtycourse.view.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.elearning.specialtycourse.module.CollegeInfo;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.android.common.res.FontPref;

/**
 * 专业详情
 */
public class EscSpecialtyDetailActivity extends BaseSingleFragmentActivity<EscSpecialtyDetailFragment> {
    @Override
    protected EscSpecialtyDetailFragment onCreateFragment() {
        return EscSpecialtyDetailFragment.newInstance();
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // The font style is applied before super so the fragment's views pick it up.
        getTheme().applyStyle(FontPref.getFontStyle(), true);
        super.onBaseCreate(savedInstanceState);
    }

    /**
     * Puts the id, year and plan under the keys "key_specialty_id", "key_start_year" and "plan_id"
     * in one bundle.
     */
    public static void start(Context context, String specialtyId, int startYear, String planId) {
        Intent intent = new Intent(context, EscSpecialtyDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_specialty_id", specialtyId);
        bundle.putInt("key_start_year", startYear);
        bundle.putString("plan_id", planId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * This variant sends the whole specialty under "key_specialty_all_id" and sends no year or
     * plan id.
     */
    public static void start(Context context, String specialtyId, CollegeInfo.Specialty specialty) {
        Intent intent = new Intent(context, EscSpecialtyDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_specialty_id", specialtyId);
        bundle.putSerializable("key_specialty_all_id", specialty);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
