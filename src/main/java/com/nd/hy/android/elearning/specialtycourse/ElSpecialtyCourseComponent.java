/*
 * The component the app framework calls for the specialty course module. Init goes to
 * ElSpecialtyCourseInitHelper, the main page is returned as a fragment, and the detail and plan
 * pages are opened as activities. Their parameters are URL-decoded before use, and page names
 * other than these open nothing.
 */
package com.nd.hy.android.elearning.specialtycourse;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.hy.android.elearning.specialtycourse.view.main.ElSpecialtyCourseTestFragment;
import com.nd.hy.android.elearning.specialtycourse.view.main.EscPlanDetailActivity;
import com.nd.hy.android.elearning.specialtycourse.view.main.EscSpecialtyDetailActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 专业课程组件：detail 打开专业详情（specialtyId、startYear、planId），plan 打开培养计划（planId）
 */
public class ElSpecialtyCourseComponent extends ComponentBase {

    @Override
    public void onInit() {
        ElSpecialtyCourseInitHelper.onInit(this);
    }

    @Override
    public void afterInit() {
        ElSpecialtyCourseInitHelper.afterInit(this);
    }

    /** main 页：模块的入口页（专业、计划、课程测试） */
    @Override
    public Fragment getFragment(Context context, PageUri pageUri) {
        // Any page name other than main gives null.
        return "main".equals(pageUri.getPageName()) ? ElSpecialtyCourseTestFragment.newInstance() : null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // The wrapper adds FLAG_ACTIVITY_NEW_TASK to every intent started through it.
        if (!(context instanceof Activity)) {
            // 从非 Activity 打开页面时需在新任务中启动
            context = new ContextWrapper(context) {
                @Override
                public void startActivity(Intent intent) {
                    super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            };
        }
        if ("detail".equals(pageUri.getPageName())) {
            // startYear becomes an int only when it is all digits: "12" gives 12, while a missing
            // or empty value or "-1" gives 0. A digit string beyond int range still reaches
            // parseInt and throws.
            String startYear = pageUri.getParamHaveURLDecoder("startYear");
            EscSpecialtyDetailActivity.start(context, pageUri.getParamHaveURLDecoder("specialtyId"),
                    TextUtils.isEmpty(startYear) || !TextUtils.isDigitsOnly(startYear) ? 0 : Integer.parseInt(startYear), pageUri.getParamHaveURLDecoder("planId"));
        } else if ("plan".equals(pageUri.getPageName())) {
            EscPlanDetailActivity.start(context, pageUri.getParamHaveURLDecoder("planId"));
        }
    }
}
