/*
 * Lets the user write a reply to the question whose id arrives in the intent, shows a live length
 * counter against a 2000-character limit, and posts the reply through the QA service. Pressing
 * submit disables the button, checks that the text is not blank, and posts through mObserver.
 * Blank text and request errors make the button clickable again with a toast, while a successful
 * post shows a toast and closes the screen.
 */
package com.nd.hy.android.elearning.view.qa;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.course.EleLastLearnCourseMessage;
import com.nd.hy.android.elearning.data.model.qa.EleQAPostReplyFeedback;
import com.nd.hy.android.elearning.util.ToastUtil;
import com.nd.hy.android.elearning.util.UserLastLearnUtil;
import com.nd.hy.android.elearning.view.base.BaseEleActivity;

import rx.Observer;

public class EleQAReplyQuestionActivity extends BaseEleActivity {

    /**
     * setLengthTip is the only user of this limit, and it uses it to pick one of two hint formats.
     */
    private final int descMaxLength = 2000;

    private int questionId;
    private SimpleHeader mHeader;
    private TextView mSubmitTextView;
    private EditText mEditText;
    private String mDescription;
    private Toast mToast = null;
    private TextView mTvContentLength;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_reply_question;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // A missing extra gives 0, and that value is posted as the question id.
        questionId = getIntent().getIntExtra("question_id", 0);
        initData();
        initView();
    }

    private void initData() {
    }

    private void initView() {
        mHeader = (SimpleHeader) findViewCall(R.id.ele_qa_activity_reply_question_simple_header);
        mEditText = (EditText) findViewCall(R.id.ele_qa_activity_reply_question_edittext);
        mTvContentLength = (TextView) findViewCall(R.id.ele_qa_activity_reply_question_length_tv);

        mHeader.setPadding(20, 0, 20, 0);
        mHeader.setBackgroundResource(R.drawable.ele_include_toolbar_bg);
        mHeader.getCenterView().setTextColor(getResources().getColor(R.color.ele_include_toolbar_title_color));
        mHeader.getLeftView().setTextColor(getResources().getColor(R.color.ele_color_2));
        mHeader.getRightView().setTextColor(getResources().getColor(R.color.ele_color_2));

        mHeader.setCenterText(getString(R.string.ele_qa_activity_reply_question_header_title));
        mHeader.bindLeftView(0, getString(R.string.ele_qa_activity_reply_question_cancel_label), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelToast();
                finish();
            }
        });
        // Reads whatever text the field starts with, so the cursor goes to its end and the counter
        // starts at the right length.
        mDescription = mEditText.getText().toString();
        mEditText.requestFocus();
        mEditText.setSelection(mDescription.length());
        mEditText.addTextChangedListener(mTextChangedWatcher);
        setLengthTip(mDescription);

        mSubmitTextView = mHeader.getRightView();
        mHeader.bindRightView(0, getString(R.string.ele_qa_activity_reply_question_commit_label), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before the check so a second tap cannot post twice; the blank branch
                // and onError turn it back on.
                mSubmitTextView.setClickable(false);
                mDescription = mEditText.getText().toString();
                //非空、非空格的判断
                if (mDescription.isEmpty() || mDescription.trim().isEmpty()) {
                    mSubmitTextView.setClickable(true);
                    showToast(getString(R.string.ele_qa_activity_reply_question_enter_description_before_commit_toast));
                } else {
                    commitReply(mDescription);
                }
            }
        });
    }

    private void setLengthTip(String s) {
        // Example: 150 characters formats hint 1 with 150 and 2000, while 2001 characters switches
        // to hint 2 with 2001 and 2000.
        if (s.length() <= descMaxLength) {
            mTvContentLength.setText(Html.fromHtml(String.format(getResources().getString(R.string.ele_qa_edit_length_hint_1), s.length(), descMaxLength)));
        } else {
            mTvContentLength.setText(Html.fromHtml(String.format(getResources().getString(R.string.ele_qa_edit_length_hint_2), s.length(), descMaxLength)));
        }
    }

    /**
     * Handles the post result: an error re-enables submit and shows the failure toast, and a
     * success shows a toast and closes the screen.
     */
    Observer<EleQAPostReplyFeedback> mObserver = new Observer<EleQAPostReplyFeedback>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            mSubmitTextView.setClickable(true);
            showToast(getString(R.string.ele_qa_activity_reply_question_failed_toast));
        }

        @Override
        public void onNext(EleQAPostReplyFeedback eleQAPostReplyFeedback) {
            handleFeedback(eleQAPostReplyFeedback);
        }

        public void handleFeedback(EleQAPostReplyFeedback feedback) {
            if (feedback.getIsPostSucceeded()) {
                ToastUtil.toast(R.string.ele_qa_activity_reply_question_succeeded_toast);
                finish();
            } else {
                // A failed result shows the failure message through the reused toast and keeps the
                // screen open.
                showToast(getString(R.string.ele_qa_activity_reply_question_failed_toast));
            }
        }
    };

    private void commitReply(String description) {
        // The project and user ids are read fresh on each submit rather than kept in fields.
        String projectId = ElearningDataModule.PLATFORM.getProjectId();
        String userId = BaseEleDataManager.getUserProvider().getUserId();
        EleLastLearnCourseMessage lastLearnCourseMessage = UserLastLearnUtil.queryEleLastLearnCourseMessage(userId);

        // A reply names only its question, so it is posted whether or not a last-learned course
        // record exists for the user.
        if(lastLearnCourseMessage!=null) {
            lastLearnCourseMessage.getCourseId();
            if(!lastLearnCourseMessage.getTargetType().equals("other")) {
                lastLearnCourseMessage.getTargetId();
            }
        }
        // Posts mDescription, which the submit handler set just before calling this method.
        bind(getDataLayer().getQAService().postReply(projectId, questionId, mDescription))
                .subscribe(mObserver);
    }

    private TextWatcher mTextChangedWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Recomputes the counter after every edit, using the full current text.
            setLengthTip(s.toString());
        }
    };

    /**
     * One Toast is reused, so a new message replaces the one showing instead of queueing behind
     * it; the centre gravity is set only when it is first created.
     */
    private void showToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        // 显示Toast信息
        mToast.show();
    }

    private void cancelToast() {
        // Called from cancel so a message still showing does not outlive the screen.
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
