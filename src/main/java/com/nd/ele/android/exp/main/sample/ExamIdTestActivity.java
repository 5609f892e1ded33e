/*
 * Sample screen base that reads an exam id typed by the user and opens an AppFactory page whose
 * address is the subclass's page prefix with that id appended. Subclasses supply only getExamPage.
 */
package com.nd.ele.android.exp.main.sample;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.base.MainBaseCompatActivity;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 示例：输入考试ID，打开该考试的页面
 */
public abstract class ExamIdTestActivity extends MainBaseCompatActivity {

    /**
     * 打开考试的页面地址，ID 接在其后
     */
    protected abstract String getExamPage();

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_main_sample_activity_exam_id_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        final EditText etExamId = findView(R.id.et_exam_id);
        findView(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, so an id made only of spaces counts as empty and
                // shows the prompt instead of opening a page. A non-empty id is appended to the
                // prefix exactly as trimmed.
                String id = etExamId.getText().toString().trim();
                if (TextUtils.isEmpty(id)) {
                    showMessage(R.string.ele_exp_main_input_exam_id);
                } else {
                    AppFactory.instance().goPage(ExamIdTestActivity.this, getExamPage() + id);
                }
            }
        });
    }
}
