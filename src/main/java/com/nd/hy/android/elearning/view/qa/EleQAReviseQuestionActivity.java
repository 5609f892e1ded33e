/*
 * Shows a header with cancel and commit over an edit box prefilled with the text being revised.
 * Commit refuses blank text with a toast; otherwise it sends the text through revise and, on
 * success, calls onRevised, while a failure only shows a toast. The protected methods supply the
 * id, text, title, request and finishing step, so a subclass can run the same flow for another
 * kind of text.
 */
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

import rx.Observable;
import rx.functions.Action1;

/**
 * Edits the text of one of the user's questions and sends it; EleQAReviseReplyActivity does the
 * same for a reply through the hooks below.
 */
public class EleQAReviseQuestionActivity extends BaseEleActivity {

    private EditText mEditText;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_reply_question;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Read once, before any button can be pressed, through the overridable getRevisedId.
        final int id = getRevisedId();
        SimpleHeader header = (SimpleHeader) findViewCall(R.id.ele_qa_activity_reply_question_simple_header);
        mEditText = (EditText) findViewCall(R.id.ele_qa_activity_reply_question_edittext);
        mEditText.setText(getRevisedText());
        header.setCenterText(getString(getTitleId()));
        header.bindLeftView(0, getString(R.string.ele_qa_activity_reply_question_cancel_label), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        header.bindRightView(0, getString(R.string.ele_qa_activity_reply_question_commit_label), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank means empty after trim, so text of only spaces is refused.
                if (mEditText.getText().toString().trim().isEmpty()) {
                    ToastUtil.toast(R.string.ele_qa_activity_reply_question_enter_description_before_commit_toast);
                    return;
                }
                // The text sent is the untrimmed original, so "  why? " goes as it is.
                bind(revise(id, mEditText.getText().toString())).subscribe(new Action1<EleQACommitFeedback>() {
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

    protected int getRevisedId() {
        // A missing question_id extra gives 0.
        return getIntent().getIntExtra("question_id", 0);
    }

    protected String getRevisedText() {
        return getIntent().getStringExtra("question_description");
    }

    protected int getTitleId() {
        return R.string.ele_qa_activity_revise_question_header_title;
    }

    protected Observable<EleQACommitFeedback> revise(int id, String content) {
        // Sends to the question endpoint with the platform project id.
        return getDataLayer().getQAService().reviseQuestion(ElearningDataModule.PLATFORM.getProjectId(), id, content);
    }

    protected void onRevised() {
        // Listeners for this event name receive the new text before the screen closes; the reply
        // subclass skips this.
        EventBus.postEvent("event_qa_revise_question_description_succeed", mEditText.getText().toString());
        finish();
    }
}
