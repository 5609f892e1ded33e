/*
 * Test launcher screen where each of five buttons opens one sample activity through an explicit
 * intent with no extras. A sixth button sends the id typed into a text field to a component page
 * through AppFactory. Every listener is wired once in afterCreate, after the base call, where
 * findView can reach the views.
 */
package com.nd.ele.android.exp.main.sample;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.ele.android.exp.container.vp.sample.EvaSampleTestActivity;
import com.nd.ele.android.exp.container.vp.sample.ExCourseSampleTestActivity;
import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;
import com.nd.ele.android.exp.period.vp.sample.PeriodSampleTestActivity;
import com.nd.ele.android.exp.pk.vp.sample.PkSampleTestActivity;
import com.nd.ele.android.exp.wq.wrongset.WqSetActivity;
import com.nd.smartcan.appfactory.AppFactory;

public class MainSampleTestFragment extends PeriodBaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_main_sample_fragment_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        findView(R.id.btn_period).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every launcher button follows this pattern: an explicit intent for one sample
                // activity, started from the fragment's context.
                Intent intent = new Intent(getContext(), PeriodSampleTestActivity.class);
                getContext().startActivity(intent);
            }
        });
        findView(R.id.btn_pk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PkSampleTestActivity.class);
                getContext().startActivity(intent);
            }
        });
        findView(R.id.btn_wq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WqSetActivity.class);
                getContext().startActivity(intent);
            }
        });
        findView(R.id.btn_exercise_course).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ExCourseSampleTestActivity.class);
                getContext().startActivity(intent);
            }
        });

        findView(R.id.btn_evaluation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), EvaSampleTestActivity.class);
                getContext().startActivity(intent);
            }
        });

        // The field is final so the anonymous listener can capture it. Its text is read when the
        // button is clicked, not at setup.
        final EditText etQuestionnaireId = (EditText) findView(R.id.et_questionnaire_id);
        findView(R.id.btn_questionnaire).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows a toast and does not navigate. Any other text is appended
                // as typed as the questionnaire_id query value, so for id 42 the page URI ends
                // with questionnaire_id=42.
                String id = etQuestionnaireId.getText().toString();
                if (!TextUtils.isEmpty(id)) {
                    // goPage receives the hosting activity, not the fragment, as the starting
                    // point for navigation.
                    AppFactory.instance().goPage(getActivity(), "cmp://com.nd.sdp.component.elearning-exam-player/questionnaire_prepare?questionnaire_id=" + id);
                } else {
                    Toast.makeText(getActivity(), "请输入问卷id", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
