/*
 * Intro tab that binds its two text views in afterCreate and fills them when the bus delivers a
 * UserSpecialtyPlanVo under the train-info event; getSubPageTitle gives its tab title.
 */
package com.nd.hy.android.elearning.specialtycourse.view.main;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanVo;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseFragment;

/**
 * 简介页：培养计划加载后显示它的标题与介绍
 */
public class EscTabIntroFragment extends BaseFragment {

    private TextView mTvTitle;
    private TextView mTvDescribe;

    public static EscTabIntroFragment newInstance() {
        return new EscTabIntroFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_spec_tab_intro_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mTvTitle = (TextView) findViewCall(R.id.tv_el_spec_intro_title);
        mTvDescribe = (TextView) findViewCall(R.id.tv_el_spec_intro_describe);
    }

    @Override
    public int getSubPageTitle() {
        return R.string.el_spec_tab_title_intro;
    }

    @ReceiveEvents(name = "el_spec_event_train_info")
    private void showIntro(UserSpecialtyPlanVo userSpecialtyPlanVo) {
        // An event that arrives before afterCreate finds mTvTitle null and is dropped, so the
        // intro shows only if the plan arrives after the views are bound; mTvDescribe is bound in
        // the same step.
        if (userSpecialtyPlanVo != null && mTvTitle != null) {
            mTvTitle.setText(userSpecialtyPlanVo.getTitle());
            mTvDescribe.setText(userSpecialtyPlanVo.getDescribe());
        }
    }
}
