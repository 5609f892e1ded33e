package com.nd.hy.android.elearning.specialtycourse;

import android.content.Context;
import android.text.TextUtils;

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

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if ("detail".equals(pageUri.getPageName())) {
            String startYear = pageUri.getParamHaveURLDecoder("startYear");
            EscSpecialtyDetailActivity.start(context, pageUri.getParamHaveURLDecoder("specialtyId"),
                    TextUtils.isEmpty(startYear) ? 0 : Integer.parseInt(startYear), pageUri.getParamHaveURLDecoder("planId"));
        } else if ("plan".equals(pageUri.getPageName())) {
            EscPlanDetailActivity.start(context, pageUri.getParamHaveURLDecoder("planId"));
        }
    }
}
