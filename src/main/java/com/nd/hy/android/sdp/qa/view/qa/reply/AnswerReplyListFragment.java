/*
 * Shows one answer, replyItem, with a paged list of replies to it and a text box for posting a new
 * reply. afterCreate builds the RecyclerView with AnswerReplyIntermediary, wires next-page loading
 * on scroll and the send button, then loads page 0. Posting a reply, deleting or editing a reply,
 * and liking a reply all reload from page 0. Liking the answer or editing its text patches
 * replyItem in place and redraws. Events received by name keep replyItem's count and content in
 * step, and deleting the answer ends the activity with RESULT_ANSWER_DELETED.
 */
package com.nd.hy.android.sdp.qa.view.qa.reply;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.view.View;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.AnswerReplyList;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;
import com.nd.hy.android.sdp.qa.view.qa.edit.EditOrDeleteDialog;
import com.nd.hy.android.sdp.qa.view.utils.InputMethodManageUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 一个回答与它的回复：可回复、点赞，长按自己的回答或回复可修改或删除
 */
public class AnswerReplyListFragment extends BaseFragment implements AnswerReplyIntermediary.OnItemClickListener {

    private static final int PAGE_SIZE = 20;
    /**
     * Result code set on the host activity when the shown answer is deleted; the "answer" extra
     * carries replyItem.
     */
    public static final int RESULT_ANSWER_DELETED = 23;

    /**
     * The answer on show, passed serialized by newInstance; its reply count, like state and
     * content are changed in place here. Its reply id is the key for loading, posting and matching
     * events.
     */
    @Restore("question_reply_item")
    QuestionReplyList.ReplyItem replyItem;
    @Restore("from")
    private String from;

    private final List<ReplyReturnVo> mReplies = new ArrayList<>();
    private AnswerReplyIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private EditText mEtReply;
    /**
     * mPageIndex and mTotal change only on a successful load, so a failed page can be retried by
     * scrolling again.
     */
    private int mPageIndex;
    private int mTotal;
    /**
     * Blocks the scroll listener while a load is running; reloads to page 0 started by actions do
     * not check it.
     */
    private boolean mLoading;

    public static AnswerReplyListFragment newInstance(QuestionReplyList.ReplyItem replyItem, String from) {
        AnswerReplyListFragment fragment = new AnswerReplyListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("question_reply_item", replyItem);
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_answer_reply_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        RecyclerView rvReplies = (RecyclerView) getView().findViewById(R.id.rv_replies);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvReplies.setLayoutManager(layoutManager);
        mIntermediary = new AnswerReplyIntermediary(getActivity(), mReplies, this, replyItem);
        mIntermediary.setmScreenWidth(getResources().getDisplayMetrics().widthPixels);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        rvReplies.setAdapter(mAdapter);
        rvReplies.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Same paging rule as the question list: idle, fewer replies than mTotal, and last
                // position visible. Example: 20 of 35 held after page 0, so page 1 is fetched.
                if (!mLoading && mReplies.size() < mTotal
                        && layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    loadReplies(mPageIndex + 1);
                }
            }
        });
        mEtReply = (EditText) getView().findViewById(R.id.et_reply);
        getView().findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });
        // Every fresh view starts from the first page of replies.
        loadReplies(0);
    }

    private void loadReplies(final int page) {
        mLoading = true;
        bindLifecycle(getDataLayer().getQaService().getAnswerReplyList(replyItem.getReplyId(), page, PAGE_SIZE))
                .subscribe(new Action1<AnswerReplyList>() {
                    @Override
                    public void call(AnswerReplyList replyList) {
                        mLoading = false;
                        mPageIndex = page;
                        mTotal = replyList.getTotal();
                        // Page 0 replaces the replies, later pages append; a null item list adds
                        // nothing.
                        if (page == 0) {
                            mReplies.clear();
                        }
                        if (replyList.getItems() != null) {
                            mReplies.addAll(replyList.getItems());
                        }
                        mIntermediary.setDatas(mReplies);
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mLoading = false;
                        showMessage(throwable.getMessage());
                    }
                });
    }

    private void sendReply() {
        // Trimmed first, so input of spaces alone is rejected before any request.
        String content = mEtReply.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showMessage(getString(R.string.ele_qa_content_empty));
            return;
        }
        bindLifecycle(getDataLayer().getQaService().createAnswerReply(new CreateAnswerReplyVo(replyItem.getReplyId(), content)))
                .subscribe(new Action1<ReplyReturnVo>() {
                    @Override
                    public void call(ReplyReturnVo replyReturnVo) {
                        // On success the input is cleared, the answer's reply count is bumped
                        // locally, and page 0 is reloaded so the new reply shows in server order.
                        mEtReply.setText("");
                        replyItem.setReply_count(replyItem.getReply_count() + 1);
                        loadReplies(0);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    @ReceiveEvents(name = "delete_answer_reply_success")
    private void onReplyDeleted() {
        // The event carries no id, so every reply deletion lowers the count, floored at 0, then
        // the list reloads.
        replyItem.setReply_count(Math.max(0, replyItem.getReply_count() - 1));
        loadReplies(0);
    }

    @ReceiveEvents(name = "edit_reply_success")
    private void onEdited(EditReplyVo editReplyVo) {
        // An edit of the answer itself patches its text and redraws; an edit of anything else, or
        // a null payload, reloads the replies.
        if (editReplyVo != null && editReplyVo.getReplyId().equals(replyItem.getReplyId())) {
            replyItem.setContent(editReplyVo.getContent());
            mAdapter.notifyDataSetChanged();
        } else {
            loadReplies(0);
        }
    }

    /**
     * 回答被删除：返回问题详情并告知删除
     */
    @ReceiveEvents(name = "delete_reply_success")
    private void onAnswerDeleted(EditReplyVo editReplyVo) {
        // Reacts only when the deleted id is the shown answer's; other deletions are ignored here.
        if (editReplyVo.getReplyId().equals(replyItem.getReplyId())) {
            getActivity().setResult(RESULT_ANSWER_DELETED, new android.content.Intent().putExtra("answer", replyItem));
            getActivity().finish();
        }
    }

    @Override
    public void onItemClick(int position) {
        // A tap on any row focuses the reply box and opens the keyboard; the position is not used.
        mEtReply.requestFocus();
        InputMethodManageUtil.openSoftInput(getContext(), mEtReply);
    }

    @Override
    public void onLongItemClick(ReplyReturnVo object, int postion) {
        // Compares the creator id, as a string, with the current user id, so only the user's own
        // replies get the edit or delete dialog; the flag tells it a reply is meant.
        if (String.valueOf(object.getCreateUser()).equals(UCManagerUtil.getUserId())) {
            showEditOrDelete(new EditReplyVo(object.getId(), object.getContent()), EditOrDeleteDialog.FLAG_ANSWER_REPLY);
        }
    }

    @Override
    public void onLongItemClick(QuestionReplyList.ReplyItem answerItem, int position) {
        // Same owner check for the answer, using its uid; FLAG_ANSWER marks it as the answer.
        if (String.valueOf(answerItem.getUid()).equals(UCManagerUtil.getUserId())) {
            showEditOrDelete(new EditReplyVo(answerItem.getReplyId(), answerItem.getContent()), EditOrDeleteDialog.FLAG_ANSWER);
        }
    }

    private void showEditOrDelete(final EditReplyVo vo, final int flag) {
        // Built through a builder callback, so ViewUtil decides when the dialog is actually
        // created and shown, under a fixed tag.
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<EditOrDeleteDialog>() {
            @Override
            public EditOrDeleteDialog build() {
                return EditOrDeleteDialog.newInstance(vo, flag);
            }
        }, "EditOrDeleteDialog");
    }

    @Override
    public void onLikeAnswerClick(ReplyReturnVo object, int postion) {
        // Liking a reply is not patched locally; success reloads page 0 to show the new state.
        bindLifecycle(getDataLayer().getQaService().answerLikeAction(object.getId(), !object.isCurrentUserLike()))
                .subscribe(new Action1<QuestionReplyList.ReplyItem>() {
                    @Override
                    public void call(QuestionReplyList.ReplyItem item) {
                        loadReplies(0);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * 赞或取消赞这个回答，成功后本页直接更新
     */
    @Override
    public void onLikeAnswerClick(final QuestionReplyList.ReplyItem answerItem, int position) {
        // The like direction is the opposite of the current state; on success the answer is
        // patched in place, with the count floored at 0.
        final boolean like = !answerItem.is_current_user_like();
        bindLifecycle(getDataLayer().getQaService().answerLikeAction(answerItem.getReplyId(), like))
                .subscribe(new Action1<QuestionReplyList.ReplyItem>() {
                    @Override
                    public void call(QuestionReplyList.ReplyItem item) {
                        answerItem.setIs_current_user_like(like);
                        answerItem.setLike_count(Math.max(0, answerItem.getLike_count() + (like ? 1 : -1)));
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }
}
