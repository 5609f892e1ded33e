/*
 * Dialog that either posts a new answer to a question or saves changes to an existing one,
 * depending on which factory built it. The edit factory stores an EditReplyVo and the create
 * factory only a question id, under the same keys the @Restore fields use. Edit mode is chosen
 * purely by editReplyVo being non-null. On confirm the trimmed text is sent and, on success, an
 * event is posted on the event bus; QuestionDetailFragment listens for it and reloads.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;

import rx.Observable;
import rx.functions.Action1;

/**
 * 回答提问，或修改自己的回答（回复）
 */
public class CreateAndEditReplyDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = "CreateAndEditReplyDialogFragment";

    @Restore("question_id")
    private String questionId;
    @Restore("edit_reply_vo")
    private EditReplyVo editReplyVo;

    private EditText mEtContent;

    /**
     * 修改回答
     */
    public static CreateAndEditReplyDialogFragment newInstance(EditReplyVo editReplyVo) {
        CreateAndEditReplyDialogFragment fragment = new CreateAndEditReplyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("edit_reply_vo", editReplyVo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 回答提问
     */
    public static CreateAndEditReplyDialogFragment newInstance(String questionId) {
        CreateAndEditReplyDialogFragment fragment = new CreateAndEditReplyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("question_id", questionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_dialog_create_reply;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mEtContent = (EditText) getViewWithoutButterKnife(R.id.et_content);
        // In edit mode the box starts with the existing text; in create mode it starts empty.
        if (editReplyVo != null) {
            mEtContent.setText(editReplyVo.getContent());
        }
        getViewWithoutButterKnife(R.id.tv_cancel).setOnClickListener(this);
        getViewWithoutButterKnife(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
            return;
        }
        // Whitespace-only input trims to an empty string and is rejected below, so nothing is
        // sent.
        final String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showMessage(getString(R.string.ele_qa_content_empty));
            return;
        }
        final Observable<?> request;
        if (editReplyVo != null) {
            // The same EditReplyVo is updated in place and sent, so its content matches both what
            // the server received and what the success event carries.
            editReplyVo.setContent(content);
            request = getDataLayer().getQaService().editReply(editReplyVo);
        } else {
            request = getDataLayer().getQaService().createReply(new CreateReplyVo(questionId, content));
        }
        bindLifecycle(request).subscribe(new Action1<Object>() {
            @Override
            public void call(Object result) {
                // The event name tells listeners which action succeeded; the payload is the edited
                // EditReplyVo, or null after a create. On failure the dialog stays open so the
                // user can retry.
                EventBus.postEvent(editReplyVo != null ? "edit_reply_success" : "create_reply_success", editReplyVo);
                dismiss();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showMessage(throwable.getMessage());
            }
        });
    }
}
