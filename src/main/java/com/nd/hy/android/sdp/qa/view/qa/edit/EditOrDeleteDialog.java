/*
 * Bottom sheet offering edit, delete or cancel for one of the user's own replies; the reply and a
 * flag saying whether it is an answer or a reply to an answer travel in the arguments bundle. Edit
 * hands the same reply object to CreateAndEditReplyDialogFragment. Delete records an analytics
 * click, calls the matching QA service delete and, on success, posts an event bus event and
 * dismisses. Cancel records its click and dismisses. The flag chooses the delete label, the
 * analytics ids, the service call and the event name.
 */
package com.nd.hy.android.sdp.qa.view.qa.edit;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.qa.CreateAndEditReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;
import com.nd.hy.android.sdp.qa.view.utils.FastClickUtils;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.sdp.imapp.fix.ImAppFix;

import rx.functions.Action1;

/**
 * 编辑或删除底部弹窗
 */
public class EditOrDeleteDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView mTvEdit;
    private TextView mTvDelete;
    private TextView mTvCancle;

    /**
     * Filled from the "edit_question_vo" argument; it supplies the reply id for deletion and is
     * the payload of the success events.
     */
    @Restore("edit_question_vo")
    private EditReplyVo editReplyVo;

    /**
     * FLAG_ANSWER deletes through deleteReply and posts "delete_reply_success"; FLAG_ANSWER_REPLY
     * deletes through deleteAnswerReply and posts "delete_answer_reply_success".
     */
    public static final int FLAG_ANSWER = 0;
    public static final int FLAG_ANSWER_REPLY = 1;
    /**
     * Defaults to FLAG_ANSWER, so a dialog created without a flag argument behaves as the answer
     * variant.
     */
    @Restore("flag")
    private int flag =FLAG_ANSWER;

    public EditOrDeleteDialog() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public static EditOrDeleteDialog newInstance(EditReplyVo editQuestionVo, int flag) {
        EditOrDeleteDialog qaFragment = new EditOrDeleteDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("edit_question_vo", editQuestionVo);
        bundle.putInt("flag", flag);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_dialog_edit_or_delete;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 2 is DialogFragment.STYLE_NO_FRAME; it is set in onCreate so it applies before the
        // dialog is built.
        setStyle(2, R.style.EleQaCustomDlg);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Window attributes are changed after super.onStart, once the dialog exists: gravity
        // BOTTOM with MATCH_PARENT width docks the sheet across the bottom edge, and the fully
        // transparent background lets the layout's own background show.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams calLparams = window.getAttributes();
        calLparams.gravity = Gravity.BOTTOM;
        calLparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(calLparams);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        bindListener();
    }

    private void initView() {
        mTvEdit = (TextView) getViewWithoutButterKnife(R.id.tv_edit_answer);
        mTvDelete = (TextView) getViewWithoutButterKnife(R.id.tv_delete_answer);
        mTvCancle = (TextView) getViewWithoutButterKnife(R.id.tv_cancel);
        // Answers keep the layout's default delete text; only the reply-to-answer variant swaps in
        // its own label.
        if (flag==FLAG_ANSWER_REPLY) {
            mTvDelete.setText(getString(R.string.ele_qa_delete_answer_reply));
        }
    }

    private void bindListener() {
        mTvEdit.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that FastClickUtils reports as a fast double click are dropped, so one tap cannot
        // open two edit dialogs or send two delete requests.
        if (!FastClickUtils.isFastDoubleClick()) {
            int i = v.getId();
            if (i == R.id.tv_edit_answer) {
                // This dialog is not dismissed here; the edit dialog is shown through
                // safeShowDialogFragment with a builder, under
                // CreateAndEditReplyDialogFragment.TAG.
                ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CreateAndEditReplyDialogFragment>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public CreateAndEditReplyDialogFragment build() {
                        return CreateAndEditReplyDialogFragment.newInstance(editReplyVo);
                    }
                }, CreateAndEditReplyDialogFragment.TAG);
            } else if (i == R.id.tv_delete_answer) {//删除我的回复
                if (flag==FLAG_ANSWER_REPLY){
                    //点击删除我的评论
                    CloudAtlasManager.opeMyAnsReplyDeleteClick();
                    BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005001003001", "1");
                }else {
                    //点击删除我的回复
                    CloudAtlasManager.opeMyAnswerDeleteClick();
                    BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005004001", "1");
                }
                // The dialog stays open while the request runs; it is dismissed only in the
                // success callback, so a failure leaves it on screen with the error message.
                deleteReply();
            } else if (i == R.id.tv_cancel) {
                if (flag==FLAG_ANSWER_REPLY){
                    //点击取消我的评论
                    CloudAtlasManager.opeMyAnsReplyCancelClick();
                    BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005001003002", "1");
                }else {
                    //点击取消我的回复
                    CloudAtlasManager.opeMyAnswerCancelClick();
                    BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005004002", "1");
                }
                // Cancel only records the click and closes; nothing is sent to the QA service.
                dismiss();
            }
        }
    }

    /**
     * Any flag other than FLAG_ANSWER takes the answer-reply branch. Both branches delete by
     * editReplyVo's reply id, wrap the request in bindLifecycle, show a success or error message
     * and dismiss only on success.
     */
    private void deleteReply() {
        if (flag==FLAG_ANSWER){
            bindLifecycle(getDataLayer().getQaService().deleteReply(editReplyVo.getReplyId()))
                    .subscribe(new Action1<String>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(ImAppFix.class);
                            }
                        }

                        @Override
                        public void call(String s) {
                            showMessage(getString(R.string.ele_qa_delete_reply_success));
                            // Listeners of the first event receive the deleted reply object; the
                            // sticky event is posted separately with no payload.
                            EventBus.postEvent("delete_reply_success", editReplyVo);
                            EventBus.postEventSticky("delete_reply_success_sticky");
                            dismiss();
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(ImAppFix.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            // Shows the throwable's own message text; the dialog is left open.
                            showMessage(throwable.getMessage());
                        }
                    });
        }else {
            bindLifecycle(getDataLayer().getQaService().deleteAnswerReply(editReplyVo.getReplyId()))
                    .subscribe(new Action1<String>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(ImAppFix.class);
                            }
                        }

                        @Override
                        public void call(String s) {
                            showMessage(getString(R.string.ele_qa_delete_reply_success));
                            // Only the non-sticky event is posted for a reply to an answer.
                            EventBus.postEvent("delete_answer_reply_success", editReplyVo);
                            dismiss();
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(ImAppFix.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            showMessage(throwable.getMessage());
                        }
                    });
        }
    }
}
