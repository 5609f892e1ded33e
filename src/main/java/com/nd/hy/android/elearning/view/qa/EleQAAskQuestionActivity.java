/*
 * Lets the user type a question and post it against the course they last learned. A text watcher
 * updates a length hint against a 100-character limit on each edit. The header submit button
 * disables itself while a post is in flight. It is re-enabled on blank input, on a missing
 * last-learned course, on a rejected reply or on an error. A successful post shows a toast and
 * closes the screen, and one reused Toast object carries the other messages.
 */
package com.nd.hy.android.elearning.view.qa;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.course.EleLastLearnCourseMessage;
import com.nd.hy.android.elearning.data.model.qa.EleQAPostQuestionFeedback;
import com.nd.hy.android.elearning.util.ToastUtil;
import com.nd.hy.android.elearning.util.UserLastLearnUtil;
import com.nd.hy.android.elearning.view.base.BaseEleActivity;

import rx.Observer;

/**
 *  在线答疑-提问
 */
public class EleQAAskQuestionActivity extends BaseEleActivity {


    /**
     * Used only to choose and fill the length hint. Submission does not compare against it.
     */
    private final  int descMaxLength = 100; //提问内容最大字数

    private EditText mEditText;

    private TextView mTvContentLength;

    private SimpleHeader mHeader;//头部视图
    /**
     * Created lazily by showToast and reused, so a new message replaces the old text instead of
     * queuing another toast.
     */
    private Toast mToast = null;//消息提示框
    private TextView mSubmitTextView;
    private String mQuestionDescription;//文本提问内容


    /**
     * Every outcome either finishes the activity or makes the submit button clickable again.
     */
    private Observer<EleQAPostQuestionFeedback> mObserver = new Observer() {
        @Override
        public void onNext(Object object) {
            EleQAPostQuestionFeedback feedback = (EleQAPostQuestionFeedback) object;
            handlePostResult(feedback);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            mSubmitTextView.setClickable(true);
            showToast(getString(R.string.ele_qa_activity_ask_question_failed_toast));

        }

        public void handlePostResult(EleQAPostQuestionFeedback feedback) {
            // A reply that arrives but reports failure is handled like an error: the button is
            // re-enabled and the failure toast is shown.
            if (feedback.getIsPostSucceeded()) {
                ToastUtil.toast(R.string.ele_qa_activity_ask_question_succeeded_toast);
                finish();
            } else {
                mSubmitTextView.setClickable(true);
                showToast(getString(R.string.ele_qa_activity_ask_question_failed_toast));
            }
        }
    };

    private TextWatcher mTextChangedWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            setLengthTip(editable.toString());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_ask_question;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        /** 初始化 */
        initData();
        initView();
    }

    private void initData() {

    }

    private void initView() {
        /** 标题控件 */
        mHeader = (SimpleHeader) findViewCall(R.id.ele_qa_activity_ask_question_simple_header);
        mEditText = (EditText) findViewCall(R.id.ele_qa_activity_ask_question_edittext);
        mTvContentLength = (TextView) findViewCall(R.id.ele_qa_activity_ask_question_length_tv);

        // Padding is given in raw pixels, 20 on the left and right.
        mHeader.setPadding(20, 0, 20, 0);
        mHeader.setBackgroundResource(R.drawable.ele_include_toolbar_bg);
        mHeader.getCenterView().setTextColor(getResources().getColor(R.color.ele_include_toolbar_title_color));
        mHeader.getLeftView().setTextColor(getResources().getColor(R.color.ele_color_2));
        mHeader.getRightView().setTextColor(getResources().getColor(R.color.ele_color_2));

        /** 在头部标题栏居中显示标题文字 */
        mHeader.setCenterText(getString(R.string.ele_qa_activity_ask_question_header_title));

        /** 头部“取消”按钮 */
        mHeader.bindLeftView(0, getString(R.string.ele_qa_activity_ask_question_cancel_label), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelToast();
                finish();
            }

        });

        // Reads any text already in the field so that the cursor goes to its end and the hint
        // matches it before the first edit.
        mQuestionDescription = mEditText.getText().toString();
        /** 编辑框自动获取焦点，光标放在文字末尾 */
        mEditText.requestFocus();
        mEditText.setSelection(mQuestionDescription.length());
        mEditText.addTextChangedListener(mTextChangedWatcher);
        setLengthTip(mQuestionDescription);

        /** 头部“提交”按钮 */
        mSubmitTextView = mHeader.getRightView();
        mHeader.bindRightView(0, getString(R.string.ele_qa_activity_ask_question_commit_label), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are blocked at once so a second tap cannot post twice. Every branch that
                // does not post re-enables the button.
                mSubmitTextView.setClickable(false);
                mQuestionDescription = mEditText.getText().toString();
                // Whitespace-only input counts as empty, so "   " gets the enter-description
                // toast.
                if (!mQuestionDescription.isEmpty()&&!mQuestionDescription.trim().isEmpty()) {
                    commitQuestionDescription(mQuestionDescription);
                } else {
                    mSubmitTextView.setClickable(true);
                    //提问内容不能为空
                    showToast(getString(R.string.ele_qa_activity_ask_question_enter_description_before_commit_toast));
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While a view has focus, any touch on the activity asks for the soft keyboard. The result
        // of that request is returned, and the default handling is skipped.
        if(null != this.getCurrentFocus()){
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return mInputMethodManager.showSoftInput(getCurrentFocus(), 0);
        }

        return super.onTouchEvent(event);
    }

    private void setLengthTip(String content) {
     // Example: 120 characters is above 100, so hint_2 is formatted with 120 and 100. Exactly 100
     // still uses hint_1.
     if (content.length()<=descMaxLength) {
         mTvContentLength.setText(Html.fromHtml(String.format(getResources().getString(R.string.ele_qa_edit_length_hint_1), content.length(),  descMaxLength)));
     }else{
         mTvContentLength.setText(Html.fromHtml(String.format(getResources().getString(R.string.ele_qa_edit_length_hint_2), content.length(),  descMaxLength)));

     }
    }

    /** 提交提问内容 */
    private void commitQuestionDescription(String questionDescription) {
        /** 项目Id */
        String projectId = ElearningDataModule.PLATFORM.getProjectId();
        /** 当前登录的用户Id */
        String userId = BaseEleDataManager.getUserProvider().getUserId();
        /** 用户最后一次学习的课程信息 */
        EleLastLearnCourseMessage lastLearnCourseMessage = UserLastLearnUtil.queryEleLastLearnCourseMessage(userId);
        // With no last-learned course nothing is posted; submit is re-enabled and a failure
        // message is shown.
        if (lastLearnCourseMessage != null) {
            String courseId = lastLearnCourseMessage.getCourseId();
            String targetType = lastLearnCourseMessage.getTargetType();
            String targetId;
            // The target id is chosen as in the all-questions list: "0" for the "other" type,
            // otherwise the stored target id. The course id is sent as a string.
            if (targetType.equals("other")) {
                targetId = "0";
            } else {
                targetId = lastLearnCourseMessage.getTargetId();
            }

            // The result reaches mObserver, which handles every outcome.
            bind(getDataLayer().getQAService().postQuestion(projectId, targetId, courseId, 0,
                    questionDescription, targetType)).subscribe(mObserver);
        } else {
            mSubmitTextView.setClickable(true);
            showToast(getString(R.string.ele_qa_activity_ask_question_failed_toast));
        }
    }

    /**
     *  显示消息提示框
     *
     *  @param msg                  消息文字内容
     */
    private void showToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /** 取消提示框，避免内容缓存 */
    private void cancelToast() {
        if (mToast != null) {
            // Called on cancel before finish so a pending toast does not stay on screen after the
            // activity closes.
            mToast.cancel();
        }
    }
}
