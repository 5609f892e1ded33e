package com.nd.hy.android.elearning.view.qa;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.model.qa.EleQACommitFeedback;
import com.nd.hy.android.elearning.util.ToastUtil;
import com.nd.hy.android.elearning.view.base.BaseEleActivity;

import rx.functions.Action1;

/**
 * Edits the text of one of the user's replys and sends it.
 */
public class EleQAReviseReplyActivity extends BaseEleActivity {

    private EditText mEditText;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_reply_question;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        final int id = Integer.parseInt(getIntent().getStringExtra("reply_id"));
        SimpleHeader header = (SimpleHeader) findViewCall(R.id.ele_qa_activity_reply_question_simple_header);
        mEditText = (EditText) findViewCall(R.id.ele_qa_activity_reply_question_edittext);
        mEditText.setText(getIntent().getStringExtra("reply_description"));
        header.setCenterText(getString(R.string.ele_qa_activity_revise_reply_header_title));
        header.bindLeftView(0, getString(R.string.ele_qa_activity_reply_question_cancel_label), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        header.bindRightView(0, getString(R.string.ele_qa_activity_reply_question_commit_label), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditText.getText().toString().trim().isEmpty()) {
                    ToastUtil.toast(R.string.ele_qa_activity_reply_question_enter_description_before_commit_toast);
                    return;
                }
                bind(getDataLayer().getQAService().reviseReply(ElearningDataModule.PLATFORM.getProjectId(), id,
                        mEditText.getText().toString())).subscribe(new Action1<EleQACommitFeedback>() {
                    @Override
                    public void call(EleQACommitFeedback feedback) {
                        onRevised();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.toast(R.string.ele_net_request_fail);
                    }
                });
            }
        });
    }

    private void onRevised() {
        finish();
    }
}
