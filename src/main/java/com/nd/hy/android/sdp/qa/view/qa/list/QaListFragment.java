/*
 * Shows one paged list, either questions or the current user's answers, and keeps it filled from
 * the QA service. The list kind depends on type at the moment the view is built. afterCreate
 * parses optional JSON parameters, builds the RecyclerView with one intermediary and an optional
 * statistics header, then loads page 0 unless lazy loading is still waiting for startLazyLoad.
 * Every request goes through load, which tags it with a sequence number so only the newest
 * response or error can change the list; onLoaded then records page, total and loading state and
 * redraws. Scrolling to the last row asks for the next page, while sort choices, likes and deletes
 * either reload from page 0 or patch the list in place.
 */
package com.nd.hy.android.sdp.qa.view.qa.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.constant.sort.SortItem;
import com.nd.hy.android.sdp.qa.constant.sort.TargetSortItem;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerItem;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionParam;
import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailActivity;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyAnswerIntermediary;
import com.nd.hy.android.sdp.qa.view.widget.CommonConfirmDlg;
import com.nd.hy.android.sdp.qa.view.widget.QuestionSortPopupWindow;
import com.nd.hy.android.sdp.qa.view.widget.QuestionStatisticsView;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 问题列表：按类型取问题（2 我的提问，3 最新，5 最热，6 我关注的）或我的回答（-1），
 * 头部显示统计与筛选，滑到底加载下一页
 */
public class QaListFragment extends BaseFragment implements QaListIntermediary.OnItemClickListener,
        MyAnswerIntermediary.OnItemClickListener {

    /**
     * Type value that switches the fragment to answers: initView builds MyAnswerIntermediary and
     * load calls getMyAnswers instead of a question query.
     */
    public static final int TYPE_MY_ANSWER = -1;
    /**
     * Type value routed to getFollowQuestionList, which is sent neither customId nor targetId;
     * every other non-answer type goes to searchQuestionList.
     */
    public static final int TYPE_MY_FOLLOW = 6;
    /**
     * Sent with every request; page numbers start at 0, so page n covers items n*20 to n*20+19.
     */
    private static final int PAGE_SIZE = 20;

    @Restore("custom_id")
    private String customId;
    @Restore("target_id")
    private String targetId;
    /**
     * Defaults to 3 when no type is supplied; the header sort menu can replace it later, which
     * changes the request load sends.
     */
    @Restore("type")
    private int type = 3;
    @Restore("custom_type")
    private String customType;
    @Restore("biz_view")
    private String bizView;
    @Restore("show_header")
    private boolean showHeader = true;
    @Restore("mode")
    private int mode = QuestionStatisticsView.MODE_COURSE_ALL_QUESTION;
    @Restore("is_mine")
    private boolean isMine;
    @Restore("from")
    private String from;
    @Restore("isUserQaLimit")
    private boolean isUserQaLimit;
    @Restore("object_data")
    private String objectData;

    /**
     * Accepted filter taken from the chosen sort item; it stays null until a sort item is picked
     * and is passed as is to every request.
     */
    private Boolean isAccepted;
    /**
     * Page of the last successful load; the scroll listener asks for pageIndex + 1.
     */
    private int pageIndex;
    private int total;
    /**
     * True from the start of load until the current request's success or error, so the scroll
     * listener can't issue overlapping page requests; refreshData does not check it.
     */
    private boolean loading;
    /**
     * Bumped by every load; callbacks carrying an older value return early. Example: page 1 is
     * requested with seq 4, the user picks a sort and seq becomes 5; when page 1 arrives, 4 != 5,
     * so it is dropped and never mixed into the new list.
     */
    private int loadSeq;
    /**
     * needLazyLoad, lazyStarted and created together decide whether afterCreate loads at once or
     * waits for startLazyLoad.
     */
    private boolean needLazyLoad;
    private boolean lazyStarted;
    private boolean created;

    private final List<QuestionList.QuestionItem> mQuestions = new ArrayList<>();
    private final List<MyAnswerItem> mAnswers = new ArrayList<>();
    private QaListIntermediary mQuestionIntermediary;
    private MyAnswerIntermediary mAnswerIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private QuestionStatisticsView mHeader;
    private TextView mTvEmpty;
    private OnRefreshListener mRefreshListener;

    public static QaListFragment newInstance(String customId, String targetId, int type, String customType, String bizView,
                                             boolean showHeader, int mode, boolean isMine, String from, boolean isUserQaLimit) {
        QaListFragment fragment = new QaListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("custom_id", customId);
        bundle.putString("target_id", targetId);
        bundle.putInt("type", type);
        bundle.putString("custom_type", customType);
        bundle.putString("biz_view", bizView);
        bundle.putBoolean("show_header", showHeader);
        bundle.putInt("mode", mode);
        bundle.putBoolean("is_mine", isMine);
        bundle.putString("from", from);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must be called before afterCreate to defer the first load; later calls have no effect on it.
     */
    public void setNeedLazyLoad(boolean needLazyLoad) {
        this.needLazyLoad = needLazyLoad;
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    /**
     * 宿主可见后开始加载；列表尚未建好时，建好后再加载
     */
    public void startLazyLoad() {
        // The flag lets afterCreate load later if the view is not built yet; if it is built,
        // loading starts now.
        lazyStarted = true;
        if (created) {
            refreshData();
        }
    }

    /**
     * Unlike startLazyLoad it sets no flag, so a call before the view is built is simply dropped.
     */
    public void reloadOnce() {
        if (created) {
            refreshData();
        }
    }

    /**
     * Page 0 makes the success callback clear the list before adding, so a refresh replaces rows
     * rather than appending.
     */
    public void refreshData() {
        load(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_qa_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // JSON parameters must be parsed before the first load because they replace the ids that
        // requests use; created is set only after initView, so refreshData never runs before the
        // adapter, intermediaries and empty view exist.
        readObjectData();
        initView();
        created = true;
        // Loads at once when lazy loading was not requested, or when startLazyLoad already ran
        // before the view was ready.
        if (!needLazyLoad || lazyStarted) {
            refreshData();
        }
    }

    /**
     * 以 JSON 传入的页面参数（object_data）
     */
    private void readObjectData() {
        // No JSON: the bundle values stay in use.
        if (TextUtils.isEmpty(objectData)) {
            return;
        }
        // The five fields are overwritten only if the whole JSON parses; on IOException the bundle
        // values stay and only the failure hint is shown.
        try {
            QuestionParam param = ObjectMapperUtils.getMapperInstance().readValue(objectData, QuestionParam.class);
            customId = param.getCustomId();
            targetId = param.getTargetId();
            customType = param.getCustomType();
            bizView = param.getBizView();
            from = param.getFrom();
        } catch (IOException e) {
            showMessage(getString(R.string.ele_qa_operation_fail_hint));
        }
    }

    private void initView() {
        RecyclerView rvList = (RecyclerView) getView().findViewById(R.id.rv_list);
        mTvEmpty = (TextView) getView().findViewById(R.id.tv_empty);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvList.setLayoutManager(layoutManager);
        // Fixes which intermediary and backing list the adapter uses for the life of this view.
        if (type == TYPE_MY_ANSWER) {
            mAnswerIntermediary = new MyAnswerIntermediary(getContext(), mAnswers, this);
            mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mAnswerIntermediary);
        } else {
            mQuestionIntermediary = new QaListIntermediary(getContext(), mQuestions, this, isMine);
            mQuestionIntermediary.setUserQaLimit(isUserQaLimit);
            mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mQuestionIntermediary);
        }
        if (showHeader) {
            mHeader = new QuestionStatisticsView(getContext());
            mHeader.setMode(mode);
            mHeader.setPopSortListener(new QuestionSortPopupWindow.PopMenuListener() {
                @Override
                public void onClick(int position, SortItem sortItem) {
                    // A target sort item also switches targetId and customId for later
                    // searchQuestionList calls; other items change only type and the accepted
                    // filter.
                    if (sortItem instanceof TargetSortItem) {
                        targetId = ((TargetSortItem) sortItem).getTarget().getTargetId();
                        customId = ((TargetSortItem) sortItem).getTarget().getCustomId();
                    }
                    type = sortItem.getType();
                    isAccepted = sortItem.getAccepted();
                    // Reloading from page 0 also bumps loadSeq, so any page still in flight for
                    // the old sort is discarded.
                    refreshData();
                }
            });
            mAdapter.addHeader(mHeader);
        }
        rvList.setAdapter(mAdapter);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page is requested only when idle, when fewer items are held than total,
                // and when the last adapter position, header included, is visible. Example: pages
                // 0 and 1 give 40 of 45 items, pageIndex is 1, so load(2) fetches the last 5.
                if (!loading && itemCount() < total
                        && layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    load(pageIndex + 1);
                }
            }
        });
    }

    /**
     * Counts whichever list matches the current type; it is used for paging and for the empty
     * view.
     */
    private int itemCount() {
        return type == TYPE_MY_ANSWER ? mAnswers.size() : mQuestions.size();
    }

    private void load(final int page) {
        loading = true;
        // Captured by every callback of this request so they can tell whether a newer load has
        // started since.
        final int seq = ++loadSeq;
        setRefresh(true);
        Action1<Throwable> onError = new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Only the newest request may clear loading and hide the refresh indicator; a
                // stale error is ignored.
                if (seq != loadSeq) {
                    return;
                }
                loading = false;
                setRefresh(false);
                showMessage(throwable.getMessage());
            }
        };
        if (type == TYPE_MY_ANSWER) {
            bindLifecycle(getDataLayer().getQaService().getMyAnswers(customId, customType, isAccepted, page, PAGE_SIZE))
                    .subscribe(new Action1<MyAnswerList>() {
                        @Override
                        public void call(MyAnswerList myAnswerList) {
                            if (seq != loadSeq) {
                                return;
                            }
                            // Page 0 replaces the list, later pages append; a null item list
                            // counts as an empty page, but total is still updated.
                            if (page == 0) {
                                mAnswers.clear();
                            }
                            if (myAnswerList.getItems() != null) {
                                mAnswers.addAll(myAnswerList.getItems());
                            }
                            mAnswerIntermediary.setDatas(mAnswers);
                            onLoaded(page, myAnswerList.getTotal());
                        }
                    }, onError);
            return;
        }
        // Followed questions use their own endpoint with no course or target ids; all other types
        // search with the full parameter set, including bizView and isMine.
        rx.Observable<QuestionList> request = type == TYPE_MY_FOLLOW
                ? getDataLayer().getQaService().getFollowQuestionList(customType, isAccepted, null, page, PAGE_SIZE)
                : getDataLayer().getQaService().searchQuestionList(customId, targetId, type, customType, null, isAccepted,
                page, PAGE_SIZE, bizView, isMine);
        bindLifecycle(request).subscribe(new Action1<QuestionList>() {
            @Override
            public void call(QuestionList questionList) {
                if (seq != loadSeq) {
                    return;
                }
                if (page == 0) {
                    mQuestions.clear();
                }
                if (questionList.getQuestionItemList() != null) {
                    mQuestions.addAll(questionList.getQuestionItemList());
                }
                mQuestionIntermediary.setDatas(mQuestions);
                onLoaded(page, questionList.getTotal());
            }
        }, onError);
    }

    /**
     * Common finish for both list kinds and for deletes. It stores the page and total that later
     * scroll checks compare against, shows the empty view when the held list is empty, and sends
     * the total to the header.
     */
    private void onLoaded(int page, int total) {
        pageIndex = page;
        this.total = total;
        loading = false;
        setRefresh(false);
        if (mHeader != null) {
            mHeader.updateViewData(total);
        }
        mTvEmpty.setVisibility(itemCount() == 0 ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    private void setRefresh(boolean refreshing) {
        if (mRefreshListener != null) {
            mRefreshListener.setRefresh(refreshing);
        }
    }

    @Override
    public void onItemClick(QuestionList.QuestionItem questionItem) {
        QuestionDetailActivity.launch(getContext(), questionItem, from, isUserQaLimit);
    }

    /**
     * 长按自己的提问：确认后删除
     */
    @Override
    public void onItemLongClick(final QuestionList.QuestionItem questionItem) {
        // Only lists of the user's own questions offer deletion; elsewhere a long press does
        // nothing.
        if (!isMine) {
            return;
        }
        final CommonConfirmDlg dialog = new CommonConfirmDlg();
        dialog.setContent(R.string.ele_qa_delete_question_confirm);
        dialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                dialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                // Only the right button deletes; the left and single buttons just close the
                // dialog.
                dialog.dismiss();
                deleteQuestion(questionItem);
            }

            @Override
            public void OnSingleClickListener() {
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), CommonConfirmDlg.TAG);
    }

    /**
     * Removes the row locally instead of reloading, so the page index is kept, and lowers total by
     * one so the scroll limit and header count stay in step; for example, a total of 45 becomes
     * 44. No loadSeq check is made here.
     */
    private void deleteQuestion(final QuestionList.QuestionItem questionItem) {
        bindLifecycle(getDataLayer().getQaService().deleteQuestion(questionItem.getQuestionId()))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        showMessage(getString(R.string.ele_qa_delete_question_success));
                        mQuestions.remove(questionItem);
                        mQuestionIntermediary.setDatas(mQuestions);
                        onLoaded(pageIndex, total - 1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * 关注或取消关注，成功后更新该行
     */
    @Override
    public void followQuestionClick(int position, final QuestionList.QuestionItem questionItem) {
        // The request direction is the opposite of the row's current follow state.
        final boolean follow = !questionItem.isCurrentUserFollow();
        bindLifecycle(follow ? getDataLayer().getQaService().followQuestion(questionItem.getQuestionId())
                : getDataLayer().getQaService().cancelFollowQuestion(questionItem.getQuestionId()))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        questionItem.setCurrentUserFollow(follow);
                        // Patches the row in place without a reload; the count is floored at 0, so
                        // unfollowing at 0 stays 0.
                        questionItem.setFollowCount(Math.max(0, questionItem.getFollowCount() + (follow ? 1 : -1)));
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onItemClick(MyAnswerItem myAnswerItem) {
        QuestionDetailActivity.launch(getContext(), myAnswerItem.getQuestionDetail(), from, isUserQaLimit);
    }

    /**
     * 赞或取消赞自己的回答，成功后重新加载
     */
    @Override
    public void onLikeClick(int position, MyAnswerItem myAnswerItem) {
        // Sends the opposite of the current like state; on success the whole list reloads from
        // page 0 because the row is not patched locally.
        bindLifecycle(getDataLayer().getQaService().answerLikeAction(myAnswerItem.getId(), !myAnswerItem.is_current_user_like()))
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object replyItem) {
                        refreshData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Lets the host show the loading state; this class only calls setRefresh.
     */
    public interface OnRefreshListener {
        void setRefresh(boolean isRefreshing);

        boolean isRefreshing();
    }
}
