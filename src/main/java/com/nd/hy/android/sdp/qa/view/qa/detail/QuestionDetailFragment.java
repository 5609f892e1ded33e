/*
 * Shows one question as a list header followed by its answers, which load in pages of 20 and
 * extend as the user scrolls to the end. On open the question is refetched and rebound into the
 * header. Binding also decides whether the viewer owns the question, which enables edit, delete
 * and accepting answers. Answer, like and accept actions go to the service and then reload the
 * first page. Events from the reply dialog and the question editor trigger a full reload of the
 * question and its answers.
 */
package com.nd.hy.android.sdp.qa.view.qa.detail;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.adapter.SingleImageAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.glide.GlideCircleTransform;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.qa.CreateAndEditReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateAskQuestionActivity;
import com.nd.hy.android.sdp.qa.view.qa.edit.EditOrDeleteDialog;
import com.nd.hy.android.sdp.qa.view.qa.reply.AnswerReplyListActivity;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.LinkUtil;
import com.nd.hy.android.sdp.qa.view.utils.PhotoPreviewUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.CommonConfirmDlg;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 问题详情：问题本身（自己的可修改、删除）与它的回答；可回答、点赞、采纳，长按自己的回答可修改或删除
 */
public class QuestionDetailFragment extends BaseFragment implements QuestionDetailIntermediary.OnItemClickListener, View.OnClickListener {

    /**
     * Page size for getReplyList; a total of 45 answers needs pages 0, 1 and 2, returning 20, 20
     * and 5.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Starts as the item passed in, which must carry at least the question id, and is replaced by
     * the fetched copy in loadQuestion.
     */
    @Restore("question_info")
    private QuestionList.QuestionItem mQuestion;
    @Restore("from")
    private String from;
    @Restore("isUserQaLimit")
    private boolean isUserQaLimit;

    /**
     * mReplies is the answer list also handed to the intermediary; mPictures holds the header's
     * image paths shown by mPictureAdapter.
     */
    private final List<QuestionReplyList.ReplyItem> mReplies = new ArrayList<>();
    private final List<String> mPictures = new ArrayList<>();
    private QuestionDetailIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private SingleImageAdapter mPictureAdapter;
    private View mHeader;
    /**
     * Paging state: mPageIndex is the last page loaded, mTotal is the server's answer count, and
     * mLoading blocks another request while one is in flight.
     */
    private int mPageIndex;
    private int mTotal;
    private boolean mLoading;

    public static QuestionDetailFragment newInstance(QuestionList.QuestionItem questionInfo, String from, boolean isUserQaLimit, boolean isForResult) {
        QuestionDetailFragment fragment = new QuestionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("question_info", questionInfo);
        bundle.putString("from", from);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        fragment.setArguments(bundle);
        return fragment;
    }

    public String getQuestionId() {
        return mQuestion.getQuestionId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_question_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        RecyclerView rvAnswers = (RecyclerView) getView().findViewById(R.id.rv_answers);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvAnswers.setLayoutManager(layoutManager);
        // The intermediary renders the answer rows and reports clicks back through this fragment's
        // OnItemClickListener methods. The header-footer adapter wraps it so the question header
        // sits above them.
        mIntermediary = new QuestionDetailIntermediary(getActivity(), mReplies, this, false);
        mIntermediary.setmScreenWidth(getResources().getDisplayMetrics().widthPixels);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mHeader = LayoutInflater.from(getContext()).inflate(R.layout.ele_qa_view_question_detail_header, rvAnswers, false);
        RecyclerView rvPictures = (RecyclerView) mHeader.findViewById(R.id.rv_pics);
        rvPictures.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mPictureAdapter = new SingleImageAdapter(getContext(), mPictures, ViewUtil.dpToPx(getContext(), 96));
        mPictureAdapter.setOnItemClickListener(new SingleImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PhotoPreviewUtil.startPhotoPreview(getContext(), mPictureAdapter.getDatas(), position);
            }
        });
        rvPictures.setAdapter(mPictureAdapter);
        mHeader.findViewById(R.id.tv_edit).setOnClickListener(this);
        mHeader.findViewById(R.id.tv_delete).setOnClickListener(this);
        mAdapter.addHeader(mHeader);
        rvAnswers.setAdapter(mAdapter);
        rvAnswers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page when no load is running, more answers exist, and the last
                // visible position reaches the final adapter item, header included. For example,
                // with 20 of 45 loaded and the last row visible, page 1 is requested.
                if (!mLoading && mReplies.size() < mTotal
                        && layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    loadReplies(mPageIndex + 1);
                }
            }
        });
        getView().findViewById(R.id.tv_answer).setOnClickListener(this);
        // The question and the first page of answers are requested in parallel; each fills its own
        // part of the list.
        loadQuestion();
        loadReplies(0);
    }

    private void loadQuestion() {
        bindLifecycle(getDataLayer().getQaService().getQuestion(mQuestion.getQuestionId()))
                .subscribe(new Action1<QuestionList.QuestionItem>() {
                    @Override
                    public void call(QuestionList.QuestionItem question) {
                        // Replacing mQuestion means later requests and the edit action use the
                        // fresh copy.
                        mQuestion = question;
                        bindQuestion();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    private void bindQuestion() {
        // Ownership compares the question's uid, as a string, with the current user's id. It
        // controls the header's edit and delete buttons and whether the intermediary offers
        // acceptance.
        boolean self = String.valueOf(mQuestion.getUid()).equals(UCManagerUtil.getUserId());
        mIntermediary.setSelfQuestion(self);
        mIntermediary.setShowAccepted(self);
        ((TextView) mHeader.findViewById(R.id.tv_title)).setText(mQuestion.getTitle());
        TextView tvContent = (TextView) mHeader.findViewById(R.id.tv_content);
        // Links in the content become clickable spans, and LinkMovementMethod makes them respond
        // to taps.
        tvContent.setText(LinkUtil.getUrlLink(getContext(), mQuestion.getContent()));
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) mHeader.findViewById(R.id.tv_time)).setText(DateUtil.transferDate(mQuestion.getCreateTime()));
        ((TextView) mHeader.findViewById(R.id.tv_answer_count)).setText(getString(R.string.ele_qa_answer_count, mQuestion.getReplyCount()));
        ViewUtil.setUserNameById(getContext(), mQuestion.getUid(), (TextView) mHeader.findViewById(R.id.ele_qa_tv_user_name));
        Glide.with(getContext()).load(FixedEbpUrl.from(UCManagerUtil.getAvatarWithUid(mQuestion.getUid(), 80)))
                .placeholder(R.drawable.ele_qa_default_user_avatar).transform(new GlideCircleTransform(getContext()))
                .into((ImageView) mHeader.findViewById(R.id.iv_avatar));
        mHeader.findViewById(R.id.tv_edit).setVisibility(self ? View.VISIBLE : View.GONE);
        mHeader.findViewById(R.id.tv_delete).setVisibility(self ? View.VISIBLE : View.GONE);
        // Picture paths are rebuilt from scratch so a reload never duplicates them; a null image
        // list leaves no pictures.
        mPictures.clear();
        if (mQuestion.getAttachImageUrls() != null) {
            for (AttachImageUrl image : mQuestion.getAttachImageUrls()) {
                mPictures.add(image.getResourcePath());
            }
        }
        mPictureAdapter.notifyDataSetChanged();
        // The outer adapter is notified too because the header view's content changed.
        mAdapter.notifyDataSetChanged();
    }

    private void loadReplies(final int page) {
        // Set before the request so scrolling cannot start a second load; both success and failure
        // clear it.
        mLoading = true;
        bindLifecycle(getDataLayer().getQaService().getReplyList(mQuestion.getQuestionId(), page, PAGE_SIZE))
                .subscribe(new Action1<QuestionReplyList>() {
                    @Override
                    public void call(QuestionReplyList replyList) {
                        mLoading = false;
                        // Page 0 replaces the list and later pages append; mTotal is refreshed
                        // from every response. A null reply list adds nothing but still updates
                        // the paging state.
                        mPageIndex = page;
                        mTotal = replyList.getTotal();
                        if (page == 0) {
                            mReplies.clear();
                        }
                        if (replyList.getReplyList() != null) {
                            mReplies.addAll(replyList.getReplyList());
                        }
                        showReplies();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mLoading = false;
                        showMessage(throwable.getMessage());
                    }
                });
    }

    private void showReplies() {
        // The intermediary is given the same list before the adapter is notified, so the rows
        // reflect the current mReplies.
        mIntermediary.setDatas(mReplies);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 回答页返回的最新回答
     */
    public void changeReplyData(QuestionReplyList.ReplyItem item) {
        // Replaces, in place, the answer with the same reply id; an item that is not among the
        // loaded pages is ignored.
        int index = indexOf(item);
        if (index >= 0) {
            mReplies.set(index, item);
            showReplies();
        }
    }

    /**
     * Removes the loaded answer with the same reply id; nothing happens if it is not loaded.
     */
    public void delectReplyData(QuestionReplyList.ReplyItem item) {
        int index = indexOf(item);
        if (index >= 0) {
            mReplies.remove(index);
            showReplies();
        }
    }

    /**
     * Linear search by reply id, returning -1 when the id is absent.
     */
    private int indexOf(QuestionReplyList.ReplyItem item) {
        for (int i = 0; i < mReplies.size(); i++) {
            if (mReplies.get(i).getReplyId().equals(item.getReplyId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Any of these events may change the question, such as its answer count or text, as well as
     * the answers, so both reload from page 0.
     */
    @ReceiveEvents(name = {"create_reply_success", "edit_reply_success", "alter_question_success"})
    private void onQuestionChanged() {
        loadQuestion();
        loadReplies(0);
    }

    @ReceiveEvents(name = "delete_reply_success")
    private void onReplyDeleted(EditReplyVo editReplyVo) {
        // A stub item carrying only the reply id is enough, because matching uses the id alone.
        QuestionReplyList.ReplyItem item = new QuestionReplyList.ReplyItem();
        item.setReplyId(editReplyVo.getReplyId());
        delectReplyData(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_answer) {
            // The builder supplies a create-mode reply dialog for this question.
            ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CreateAndEditReplyDialogFragment>() {
                @Override
                public CreateAndEditReplyDialogFragment build() {
                    return CreateAndEditReplyDialogFragment.newInstance(mQuestion.getQuestionId());
                }
            }, CreateAndEditReplyDialogFragment.TAG);
        } else if (v.getId() == R.id.tv_edit) {
            // The question is edited in CreateAskQuestionActivity, and this screen reloads when an
            // "alter_question_success" event arrives.
            CreateAskQuestionActivity.launch(getContext(), mQuestion.getQuestionId(), from, isUserQaLimit);
        } else if (v.getId() == R.id.tv_delete) {
            confirmDelete();
        }
    }

    /**
     * The right button confirms and deletes; the left and single buttons only close the dialog.
     */
    private void confirmDelete() {
        final CommonConfirmDlg dialog = new CommonConfirmDlg();
        dialog.setContent(R.string.ele_qa_delete_question_confirm);
        dialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                dialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                dialog.dismiss();
                deleteQuestion();
            }

            @Override
            public void OnSingleClickListener() {
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), CommonConfirmDlg.TAG);
    }

    /**
     * On success the activity finishes, so the screen never goes on showing a deleted question.
     */
    private void deleteQuestion() {
        bindLifecycle(getDataLayer().getQaService().deleteQuestion(mQuestion.getQuestionId()))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        showMessage(getString(R.string.ele_qa_delete_question_success));
                        getActivity().finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onItemClick(QuestionReplyList.ReplyItem replyItem, int position) {
        // Tapping an answer and tapping its reply control both open the reply list for that
        // answer.
        AnswerReplyListActivity.launch(getActivity(), replyItem, from);
    }

    /**
     * 长按自己的回答：修改或删除
     */
    @Override
    public void onLongItemClick(final QuestionReplyList.ReplyItem replyItem, int position) {
        // Only the author's own answers open the edit-or-delete dialog, which receives the
        // answer's id and text as an EditReplyVo.
        if (!String.valueOf(replyItem.getUid()).equals(UCManagerUtil.getUserId())) {
            return;
        }
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<EditOrDeleteDialog>() {
            @Override
            public EditOrDeleteDialog build() {
                return EditOrDeleteDialog.newInstance(new EditReplyVo(replyItem.getReplyId(), replyItem.getContent()),
                        EditOrDeleteDialog.FLAG_ANSWER);
            }
        }, "EditOrDeleteDialog");
    }

    @Override
    public void onLikeAnswerClick(QuestionReplyList.ReplyItem replyItem, int position) {
        // Sends the opposite of the current like state, then reloads from page 0 so the counts
        // reflect the server; later pages are dropped until the user scrolls again.
        bindLifecycle(getDataLayer().getQaService().answerLikeAction(replyItem.getReplyId(), !replyItem.is_current_user_like()))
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

    @Override
    public void onAnswerReplyClick(QuestionReplyList.ReplyItem replyItem, int position) {
        AnswerReplyListActivity.launch(getActivity(), replyItem, from);
    }

    /**
     * 采纳或取消采纳
     */
    @Override
    public void adoptAnswer(QuestionReplyList.ReplyItem replyItem) {
        // Toggles acceptance the same way through the web service, then reloads the first page to
        // show the new accepted state.
        bindLifecycle(getDataLayer().getQaWebService().adopteAnswer(replyItem.getReplyId(), !replyItem.isAnswerAccepted()))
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
}
