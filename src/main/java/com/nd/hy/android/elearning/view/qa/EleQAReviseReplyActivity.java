/*
 * Reuses the question editing flow for a reply by overriding its hooks: the reply's id, text and
 * title, the reply endpoint, and closing without a bus event.
 */
package com.nd.hy.android.elearning.view.qa;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.model.qa.EleQACommitFeedback;

import rx.Observable;

/**
 * Edits the text of one of the user's replies and sends it.
 */
public class EleQAReviseReplyActivity extends EleQAReviseQuestionActivity {

    @Override
    protected int getRevisedId() {
        // reply_id arrives as a string; a missing or non-numeric value throws
        // NumberFormatException here.
        return Integer.parseInt(getIntent().getStringExtra("reply_id"));
    }

    @Override
    protected String getRevisedText() {
        return getIntent().getStringExtra("reply_description");
    }

    @Override
    protected int getTitleId() {
        return R.string.ele_qa_activity_revise_reply_header_title;
    }

    @Override
    protected Observable<EleQACommitFeedback> revise(int id, String content) {
        return getDataLayer().getQAService().reviseReply(ElearningDataModule.PLATFORM.getProjectId(), id, content);
    }

    @Override
    protected void onRevised() {
        finish();
    }
}
