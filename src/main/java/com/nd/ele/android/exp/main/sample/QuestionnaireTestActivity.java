/*
 * Standalone activity with the same questionnaire entry as the sample test fragment. When the
 * button is pressed, it reads the id from a text field and either opens the questionnaire prepare
 * page through AppFactory or shows a toast if the field is empty.
 */
package com.nd.ele.android.exp.main.sample;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.base.MainBaseCompatActivity;
import com.nd.smartcan.appfactory.AppFactory;

public class QuestionnaireTestActivity extends MainBaseCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_activity_questionnaire_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        final EditText etQuestionnaireId = (EditText) findView(R.id.et_questionnaire_id);
        findView(R.id.btn_questionnaire).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty only rejects zero-length text, so input made only of spaces is
                // still sent as the id.
                String id = etQuestionnaireId.getText().toString();
                if (!TextUtils.isEmpty(id)) {
                    AppFactory.instance().goPage(QuestionnaireTestActivity.this, "cmp://com.nd.sdp.component.elearning-exam-player/questionnaire_prepare?questionnaire_id=" + id);
                } else {
                    Toast.makeText(QuestionnaireTestActivity.this, "请输入问卷id", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
