/*
 * Shows one question and its replies, fetched page by page from the QA service, and lets the user
 * refresh, load more, delete the question or a reply, and open the reply screen. Both refresh and
 * load-more call fetchDataFromCloud, whose response goes through replyCollectionObserver into
 * showResultList. That method merges the page into mReplyList, advances pageIndex, sets the footer
 * state and the add-reply button, then rebinds the adapter. Deletions start from the confirm
 * dialog in onConfirm and finish in their own observers. initData has to run before initView, and
 * requestRefresh, which runs on every resume, uses mLvLoadMoreUtil, which initView creates.
 */
package com.nd.hy.android.elearning.view.qa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.qa.EleQACommitFeedback;
import com.nd.hy.android.elearning.data.model.qa.EleQAQuestionFromCloud;
import com.nd.hy.android.elearning.data.model.qa.EleQAReply;
import com.nd.hy.android.elearning.data.model.qa.EleQAReplyCollection;
import com.nd.hy.android.elearning.data.provider.EleLoaderFactory;
import com.nd.hy.android.elearning.util.ListViewLoadMoreUtil;
import com.nd.hy.android.elearning.util.ToastUtil;
import com.nd.hy.android.elearning.view.base.BaseEleActivity;
import com.nd.hy.android.elearning.view.qa.adapter.EleQAQuestionDetailListAdapter;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * Acts as the delete dialog's confirm listener and as the update listener for the reply loader
 * built in initLoader.
 */
public class EleQAQuestionDetailActivity extends BaseEleActivity implements EleQAConfirmDeleteDialog.OnConfirmListener, IUpdateListener<EleQAReplyCollection> {

    private static final int INITIAL_PAGE_INDEX = 0; // 起始页码
    private static final int DEFAULT_PAGE_SIZE = 10; // 每页展示的数据
    /**
     * The page the next fetch asks for; showResultList moves it on only after a full page, so ten
     * replies at size 10 make the next load ask for page 1.
     */
    private int pageIndex = INITIAL_PAGE_INDEX;
    private int pageSize = DEFAULT_PAGE_SIZE;
    /**
     * The reply amount the server last reported, or 0 for a null response; showResultList compares
     * it with the number of loaded replies.
     */
    private int mDataTotalCount;    //总数据量

    private SwipeRefreshLayout mSrlContainer;
    private SimpleHeader headerView;
    private ListView detailListView;
    private TextView addReplyTextView;
    private EleQAQuestionDetailListAdapter detailListAdapter;
    private ListViewLoadMoreUtil mLvLoadMoreUtil;
    private EleQAQuestionFromCloud mQuestion;
    /**
     * Replaced by the first page and appended to by later pages, so it holds every reply loaded
     * since the last first-page response.
     */
    private List<EleQAReply> mReplyList = new ArrayList<>();
    private int questionId;
    private int replyAmount;
    private String projectId;
    /**
     * Whether the server says the current user has replied; when true the add-reply button is
     * hidden.
     */
    private boolean hasReply;
    /**
     * Read once, when the activity object is built; only initLoader uses it.
     */
    String userId = BaseEleDataManager.getUserProvider().getUserId();

    /**
     * Adapter position of the reply waiting to be deleted, kept from onConfirm until the delete
     * succeeds; the list index removed is this position minus one, so position 1 removes
     * mReplyList index 0.
     */
    private int mDeletedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_question_detail;
    }

    /**
     * Refetches on every resume so a reply posted from the reply screen shows when the user comes
     * back. The page index is reset to the first page here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestRefresh();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // initData calls mQuestion.getId() straight away, so the starting intent must carry a
            // question under this key.
            mQuestion = (EleQAQuestionFromCloud) bundle.getSerializable("bundle_key_question");
        }
        // initView attaches detailListAdapter to the list view, so initData must build it first.
        initData();
        initView();
    }

    private void initData() {
        questionId = mQuestion.getId();
        projectId = ElearningDataModule.PLATFORM.getProjectId();
        initPage();
        detailListAdapter = new EleQAQuestionDetailListAdapter(this, R.layout.ele_qa_detail_list_item_question, R.layout.ele_qa_detail_list_item_reply);
        detailListAdapter.setData(mQuestion, mReplyList);
        initReplyCollectionObserver();
        initDeleteQuestionObserver();
        initDeleteReplyObserver();
    }

    private void initView() {
        headerView = (SimpleHeader) findViewCall(R.id.ele_qa_activity_question_detail_header);

        headerView.setCenterText(getResources().getString(R.string.ele_qa_activity_question_detail_header_title));
        headerView.getCenterView().setTextColor(getResources().getColor(R.color.ele_include_toolbar_title_color));
        headerView.setBackgroundResource(R.drawable.ele_include_toolbar_bg);
        headerView.setPadding(20, 0, 20, 0);
        headerView.bindLeftView(R.drawable.ele_header_btn_back_selector, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.ele_qa_activity_question_detail_srl);
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestRefresh();
            }
        });
        detailListView = (ListView) findViewCall(R.id.ele_qa_activity_question_detail_listview);
        detailListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is enabled only while the first row is on screen with its top at
                // y 0, so a downward drag lower in the list scrolls instead of refreshing.
                if(firstVisibleItem == 0) {
                    View firstView = view.getChildAt(firstVisibleItem);
                    if(firstView != null) {
                        if (firstView.getY() == 0) {
                            mSrlContainer.setEnabled(true);
                        } else {
                            mSrlContainer.setEnabled(false);
                        }
                    }
                } else
                {
                    mSrlContainer.setEnabled(false);
                }
                // Loads the next page once the last adapter item is visible and the footer is in
                // state 3; switching the footer to 0 first stops the repeated onScroll calls from
                // starting a second request.
                if (detailListView.getLastVisiblePosition() != -1 && detailListView.getLastVisiblePosition() >= detailListView.getAdapter().getCount() - 1 &&
                        mLvLoadMoreUtil.getLoadState() == 3) {
                    mLvLoadMoreUtil.setBottomState(0);
                    requestSearchLoadMore();
                }
            }
        });
        mLvLoadMoreUtil = new ListViewLoadMoreUtil(this, detailListView, pageSize);
        // Starts in state 3 so the first scroll to the bottom can trigger a load.
        mLvLoadMoreUtil.setBottomState(3);
        mLvLoadMoreUtil.setBottomClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The footer click retries only in state 1, which the error handler sets.
                if (1 == mLvLoadMoreUtil.getLoadState()) {
                    requestSearchLoadMore();
                }
            }
        });

        detailListView.setAdapter(detailListAdapter);

        addReplyTextView = (TextView) findViewCall(R.id.ele_qa_activity_question_detail_add_reply_button_tv);
        addReplyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EleQAQuestionDetailActivity.this, EleQAReplyQuestionActivity.class);
                // The reply screen reads this key and falls back to 0 when it is absent.
                intent.putExtra("question_id", questionId);
                startActivity(intent);
            }
        });
    }

    /**
     * Restarts the reply loader with this activity as listener, so its results arrive in onUpdate.
     */
    private void initLoader() {
        getSupportLoaderManager()
                .restartLoader(genLoaderId(),
                        null,
                        EleLoaderFactory.createQAReplyCollectionLoader(userId,
                                questionId,
                                this));
    }

    /**
     * Creates and attaches an adapter if none exists, resets every expand or collapse state, then
     * rebinds the current question and replies.
     */
    private void cleanListViewCache() {
        if (detailListAdapter == null) {
            detailListAdapter = new EleQAQuestionDetailListAdapter(this, R.layout.ele_qa_detail_list_item_question, R.layout.ele_qa_detail_list_item_reply);
            detailListView.setAdapter(detailListAdapter);
        }
        detailListAdapter.resetExpandCollapseStateToDefault();
        detailListAdapter.setData(mQuestion, mReplyList);
        detailListAdapter.notifyDataSetChanged();
    }

    private void requestRefresh() {
        setPageIndex(INITIAL_PAGE_INDEX);
        // The footer leaves state 3 until the first page is back, so a scroll meanwhile cannot ask
        // for page 0 again and have it added twice.
        mLvLoadMoreUtil.setBottomState(0);
        fetchDataFromCloud();
    }

    /**
     * Leaves pageIndex as it is, so it fetches the page after the last full one that arrived.
     */
    private void requestSearchLoadMore() {
        fetchDataFromCloud();
    }

    private void initPage() {
        setPageIndex(INITIAL_PAGE_INDEX);
        setPageSize(DEFAULT_PAGE_SIZE);
    }

    private int getPageIndex() {
        return pageIndex;
    }

    private void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    private int getPageSize() {
        return pageSize;
    }

    private void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Shared by refresh and load-more; showResultList tells the two apart by whether pageIndex is
     * still the initial page when the response arrives.
     */
    Observer<EleQAReplyCollection> replyCollectionObserver;

    private void initReplyCollectionObserver() {
        replyCollectionObserver = new Observer<EleQAReplyCollection>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mSrlContainer.setRefreshing(false);
                // State 1 makes the footer clickable again, so the user can retry the failed page.
                mLvLoadMoreUtil.setBottomState(1);
            }

            @Override
            public void onNext(EleQAReplyCollection eleQAReplyCollection) {
                handleReplyCollection(eleQAReplyCollection);
            }

            public void handleReplyCollection(EleQAReplyCollection replyCollection) {
                mSrlContainer.setRefreshing(false);
                showResultList(replyCollection);
            }
        };
    }

    private void showResultList(EleQAReplyCollection replyCollection) {
        // Example: pageIndex 0 with an amount of 25 and 10 replies gives a list of 10 and
        // pageIndex 1. The next page of 10 gives 20 and pageIndex 2. A last page of 5 gives 25,
        // pageIndex stays 2 and the footer goes to 2.
        mDataTotalCount = replyCollection != null ? replyCollection.getReplyAmount() : 0;
        // A null response or an amount of 0 clears the list and shows the add-reply button.
        if (replyCollection != null && replyCollection.getReplyAmount() != 0) {
            replyAmount = replyCollection.getReplyAmount();
            mQuestion.setReplyAmount(replyAmount);
            if(replyCollection.getReplyList()!=null) {
                if (pageIndex == INITIAL_PAGE_INDEX) {
                    // Copying the first page keeps later addAll calls from changing the response's
                    // own list.
                    mReplyList = new ArrayList<>(replyCollection.getReplyList());
                } else {
                    mReplyList.addAll(replyCollection.getReplyList());
                }
                // A short page leaves pageIndex alone, and the footer check below then stops
                // further loading.
                if (replyCollection.getReplyList().size()==pageSize) {
                    pageIndex++;
                }
            }
            // The replied flag is taken from the server only when there are replies; otherwise it
            // is forced to false.
            hasReply = replyCollection.getIsUserReplyed();
        } else {
            mReplyList = new ArrayList<>();
            hasReply = false;
        }
        if(hasReply) {
            addReplyTextView.setVisibility(View.GONE);
        } else {
            addReplyTextView.setVisibility(View.VISIBLE);
        }
        // The footer shows state 2 when the shown count reaches the total or a short page arrives,
        // and state 3 (load more allowed) otherwise. For example, 10 shown of 25 gives 3, and 25
        // of 25 gives 2.
        int offset = mReplyList.size();
        boolean shortPage = replyCollection == null || replyCollection.getReplyList() == null
                || replyCollection.getReplyList().size() < pageSize;
        if (offset >= mDataTotalCount || shortPage) {
            mLvLoadMoreUtil.setBottomState(2);
        } else {
            mLvLoadMoreUtil.setBottomState(3);
        }
        refreshQAList(mQuestion, mReplyList);
    }

    /**
     * On success the screen closes, because its question no longer exists; on failure it only
     * shows a toast.
     */
    Observer<EleQACommitFeedback> deleteQuestionObserver;

    private void initDeleteQuestionObserver() {
        deleteQuestionObserver = new Observer<EleQACommitFeedback>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(EleQACommitFeedback eleQACommitFeedback) {
                handleDeleteQuestionFeedback(eleQACommitFeedback);
            }

            public void handleDeleteQuestionFeedback(EleQACommitFeedback eleQACommitFeedback) {
                if (eleQACommitFeedback.getIsPostSucceeded()) {
                    ToastUtil.toast(R.string.ele_qa_activity_delete_question_succeeded_toast);
                    finish();
                } else {
                    ToastUtil.toast(R.string.ele_qa_activity_delete_question_failed_toast);
                }
            }
        };
    }

    Observer<EleQACommitFeedback> deleteReplyObserver;

    private void initDeleteReplyObserver() {
        deleteReplyObserver = new Observer<EleQACommitFeedback>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(EleQACommitFeedback eleQACommitFeedback) {
                handleDeleteReplyFeedback(eleQACommitFeedback);
            }

            public void handleDeleteReplyFeedback(EleQACommitFeedback eleQACommitFeedback) {
                if (eleQACommitFeedback.getIsPostSucceeded()) {
                    ToastUtil.toast(R.string.ele_qa_activity_delete_reply_succeeded_toast);
                    // The reply is removed from the local list and the adapter is rebound with no
                    // refetch, and the add-reply button is shown again after any successful reply
                    // delete.
                    mReplyList.remove(mDeletedPosition - 1);
                    refreshQAList(mQuestion, mReplyList);
                    addReplyTextView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.toast(R.string.ele_qa_activity_delete_reply_failed_toast);
                }
            }
        };
    }

    /**
     * The request reads projectId, questionId and the page index and size at call time, so the
     * index in effect is whatever the caller set just before.
     */
    private void fetchDataFromCloud() {
        bind(getDataLayer().getQAService().fetchReplyCollection(projectId,
                questionId,
                getPageIndex(),
                getPageSize()))
                .subscribe(replyCollectionObserver);
    }

    private void refreshQAList(EleQAQuestionFromCloud mQuestion, List<EleQAReply> replyList) {
        detailListAdapter.setData(mQuestion, replyList);
        detailListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConfirm(boolean isReply, int id, int deletedPosition) {
        if (isReply) {
            mDeletedPosition = deletedPosition;
            bind(getDataLayer().getQAService().deleteReply(projectId, id, true))
                    .subscribe(deleteReplyObserver);
        } else {
            bind(getDataLayer().getQAService().deleteQuestion(projectId, questionId, false))
                    .subscribe(deleteQuestionObserver);
        }
    }

    @ReceiveEvents(name = "event_qa_revise_question_description_succeed")
    private void onReceiveReviseQuestionDescriptionSucceededEvent(String description) {
        if (mQuestion != null) {
            mQuestion.setDescription(description);
        }
        if (detailListAdapter != null) {
            detailListAdapter.setData(mQuestion, mReplyList);
            detailListAdapter.notifyDataSetChanged();
        }
        EventBus.clearStickyEvents("event_qa_revise_question_description_succeed");
    }

    @Override
    public void onUpdate(EleQAReplyCollection replyCollection) {
        try{
            if (replyCollection != null) {
                mReplyList.clear();
                showResultList(replyCollection);
            }
            mSrlContainer.setRefreshing(false);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
