/*
 * Composes a new comment on an activity, or a reply to a comment. send rejects empty text and runs
 * the sensitive-word filter. post builds the content, prefixing a mention of the replied-to writer
 * for a reply, then creates the comment on an IO thread. The created comment is returned to the
 * fragment that opened the screen, and a failure is shown as a service-error toast.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.CommentHelper;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.SensitiveHelper;
import com.nd.sdp.social3.activitypro.helper.TextViewHelper;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.ui.fragment.CommentFragment;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.social3.sensitive.support.ISensitiveFilter;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Collections;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Writes a comment on an activity (reply type 1), or a reply to a comment (2), which mentions the
 * comment's writer. The text is checked for sensitive words first; the comment made is answered
 * (RESULT_OK) as the extra "comment".
 */
public class CommentCreateActivity extends AppCompatActivity {

    private String mBizContextId;
    private ActivityEntity mActivity;
    /**
     * Null for a new comment; it is set only when start received reply type 2, and it decides both
     * the title and the mention in post.
     */
    private CmtIrtComment mReplyComment;
    private CharSequence mReplyName;
    private EditText mContent;

    public static void start(Fragment fragment, String bizContextId, ActivityEntity activity, CmtIrtComment replyComment,
                             int replyType, CharSequence showNickName) {
        Intent intent = new Intent(fragment.getActivity(), CommentCreateActivity.class);
        intent.putExtra("bizContextId", bizContextId);
        intent.putExtra("activity", activity);
        // For any other type the reply extras are left out, so the screen opens as a new comment
        // even if a replyComment was passed.
        if (replyType == 2) {
            intent.putExtra("reply_comment", replyComment);
            intent.putExtra("reply_name", showNickName == null ? null : showNickName.toString());
        }
        // The result goes to the fragment's onActivityResult under CommentFragment's request code.
        fragment.startActivityForResult(intent, CommentFragment.REQUEST_CODE_CREATE_COMMENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_comment_create);
        mBizContextId = getIntent().getStringExtra("bizContextId");
        mActivity = (ActivityEntity) getIntent().getSerializableExtra("activity");
        mReplyComment = (CmtIrtComment) getIntent().getSerializableExtra("reply_comment");
        mReplyName = getIntent().getStringExtra("reply_name");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(mReplyComment == null ? R.string.act_comment_create_title : R.string.act_comment_reply_title);
        toolbar.setNavigationIcon(R.drawable.act_ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        mContent = (EditText) findViewById(R.id.et_comment_content);
        if (mReplyComment != null) {
            // The hint names the writer being replied to; a null name is formatted into the hint
            // as it is.
            mContent.setHint(getString(R.string.act_comment_reply_hint, mReplyName));
        }
        TextViewHelper.autoShowSoftInputMethod(this, mContent);
        findViewById(R.id.btn_comment_send).setOnClickListener(v -> send());
    }

    /** Sends the comment; an empty one is not sent. */
    private void send() {
        // Text made only of whitespace is refused before the filter runs.
        if (TextUtils.isEmpty(mContent.getText().toString().trim())) {
            ToastUtil.show(this, R.string.act_comment_empty);
            return;
        }
        // post runs only when the filter passes. A flagged text shows a general toast, and the
        // filter's hint is not used.
        SensitiveHelper.processSensitive(this, Collections.singletonList(mContent), new ISensitiveFilter() {
            @Override
            public void onPass() {
                post();
            }

            @Override
            public void onSensitive(String hint) {
                SensitiveHelper.errorToast(CommentCreateActivity.this);
            }
        });
    }

    /**
     * The Disposable from subscribe is not kept; the annotation silences the lint check for that.
     */
    @SuppressLint("CheckResult")
    private void post() {
        String text = mContent.getText().toString().trim();
        // A reply to a writer whose name is N, with the text "ok", becomes atContent(uid, N) + "
        // ok". A missing name goes in as "".
        final String content = mReplyComment == null ? text
                : CommentHelper.atContent(mReplyComment.getUid(), mReplyName == null ? "" : mReplyName) + " " + text;
        // A null parent makes a top-level comment; a reply is attached under the replied-to
        // comment's id.
        final String parentId = mReplyComment == null ? null : mReplyComment.getId();
        // The blocking service call runs on an IO thread, and the result comes back on the main
        // thread for setResult and the toast. Anything the call throws reaches the error handler,
        // which takes the message from a DaoException's extra info when present and otherwise uses
        // the general system error text.
        Observable.<CmtIrtComment>create(emitter -> emitter.onNext(CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
                .createComment("ACTIVITY", mActivity.getId(), content, parentId, mBizContextId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(comment -> {
                    setResult(RESULT_OK, new Intent().putExtra("comment", comment));
                    finish();
                }, throwable -> CommonHelper.serviceErrorToast(this, new BasicViewModel.Response(-1,
                        throwable instanceof DaoException && ((DaoException) throwable).getExtraErrorInfo() != null
                                ? ((DaoException) throwable).getExtraErrorInfo().getMessage()
                                : getString(R.string.act_common_error_system), throwable)));
    }
}
