/*
 * Shows a dialog where the user types a question title, lists similar questions while they type,
 * and passes the typed text to a listener on confirm. Keystrokes go to SearchTextWatcher, which
 * debounces them on a Timer and then calls startSearch on the UI thread. startSearch resets paging
 * and calls remoteData. Each response is buffered in mTempDatas, and generateData releases a
 * window of it into mDatas, which the adapter shows. A footer row drives load-more, with
 * enableLoadMore and isLoadMoreing blocking repeat requests. Confirm can run an async censor check
 * before handing the text to OnConfirmListener.
 */
package com.nd.hy.android.sdp.qa.view.qa.search;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.censor.GlobalCensorDelegate;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailActivity;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.InputMethodManageUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

/**
 * 相似问题搜索DialogFragment
 */
public class QuestionSearchDialogFragment extends BaseDialogFragment implements View.OnClickListener,
        SearchTitleResultIntermediary.OnItemClickListener {
    public static final String TAG = "QuestionSearchDialogFragment";

    private static final int FIRST_INDEX = 0;
    /**
     * Each request asks the server for 10 items, but the first screen shows only PAGE_SIZE_FIRST
     * of them and holds the rest back for the next load-more.
     */
    private static final int PAGE_SIZE = 10;
    private static final int PAGE_SIZE_FIRST = 5;
    /**
     * Used both as the editor's LengthFilter cap and as the threshold for the too-long warning, so
     * the warning shows once input reaches the cap.
     */
    private static final int TITLE_MAX_WORD = 50;

    /**
     * Starts as the prefilled title and is then overwritten by every search. remoteData drops any
     * response whose key no longer equals it.
     */
    @Restore("question_title")
    private String currentSearchKey;
    @Restore("custom_id")
    private String customId;
    @Restore("custom_type")
    private String customType;
    @Restore("from")
    private String from;
    @Restore("isUserQaLimit")
    private boolean isUserQaLimit;

    private View mViewDivider;
    private TextView mTvAnswerLabel;
    private LinearLayout mLlList;
    private LinearLayout mLlListInner;

    private RecyclerView mRvList;
    private CensorTextEditor mEtTitle;
    private SwipeRefreshLayout mSrlSearch;
    private RecyclerViewHeaderFooterAdapter mAdapter;

    private TextView mTvBack;
    private TextView mTvConfirm;

    /**
     * Holds the last text seen by the watcher. It is used to skip repeated change events with
     * equal text and is the value handed to the confirm listener.
     */
    private String mLastSearchContent;

    private List<QuestionList.QuestionItem> mTempDatas = new ArrayList<>();    // 每次将请求的10条数据存放的临时列表
    private List<QuestionList.QuestionItem> mDatas = new ArrayList<>();        // 每次从临时列表中获取的数据列表

    private SearchTitleResultIntermediary mIntermediary;
    private SearchTextWatcher mSearchTextWatcher;

    private OnConfirmListener confirmListener;

    private boolean isInkDisplay; // 是否是墨水屏
    /**
     * Holds the server page to request next. generateData also reads it to choose which slice of
     * mTempDatas to show, so it only advances after a response has been handled.
     */
    private int pageIndex;
    /**
     * Holds the server-reported total. showMoreItemView compares it with the number of items shown
     * to choose between the load-more and no-more footer.
     */
    private int totalCount;

    private View footerView; // 刷新foot
    private TextView tvFooter;
    private ProgressBar pbFooter;
    private RelativeLayout rlFooter;
    private LinearLayoutManager layoutManager;

    /**
     * enableLoadMore is true only while the footer offers "load more". isLoadMoreing is set by
     * loadMore and cleared in onRefreshComplete. Both are checked before a footer click fires a
     * request.
     */
    private boolean enableLoadMore;
    private boolean isLoadMoreing;

    public QuestionSearchDialogFragment() {
        pageIndex = FIRST_INDEX;
    }

    public static QuestionSearchDialogFragment newInstance(String content, String customId, String customType, String from, boolean isUserQaLimit) {
        QuestionSearchDialogFragment questionSearchDialogFragment = new QuestionSearchDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("question_title", content);

        if (!TextUtils.isEmpty(customId)) {
            bundle.putString("custom_id", customId);
        }


        if (!TextUtils.isEmpty(customType)) {
            bundle.putString("custom_type", customType);
        }

        bundle.putString("from", from);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        questionSearchDialogFragment.setArguments(bundle);

        return questionSearchDialogFragment;
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_dialog_search;
    }

    @Override
    protected void afterCreate(Bundle outState) {
        isInkDisplay = CommonUtil.isInkDisplay(AppFactory.instance().getIApfApplication().getApplicationContext());
        // initEvent attaches the text watcher before the title is set below, so prefilling the
        // editor goes through the watcher and starts the first debounced search.
        initView();
        initEvent();

        if (!TextUtils.isEmpty(currentSearchKey)) {
            mEtTitle.setText(currentSearchKey);
        }

        openSoftInput();
    }

    private void openSoftInput() {
        // Runs 500 ms after creation on the view's handler. The editor is made focusable and
        // focused before the keyboard is opened so the keyboard attaches to it.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mEtTitle.setFocusable(true);
                mEtTitle.setFocusableInTouchMode(true);
                mEtTitle.requestFocus();
                InputMethodManageUtil.openSoftInput(getContext(), mEtTitle);
            }
        }, 500);
    }

    private void initEvent() {
        mTvBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);

        mSearchTextWatcher = new SearchTextWatcher();
        mEtTitle.addTextChangedListener(mSearchTextWatcher);
        InputFilter[] filters = {new InputFilter.LengthFilter(TITLE_MAX_WORD)};
        mEtTitle.setFilters(filters);

        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard once the list is dragged. Returning false leaves the touch
                // for the RecyclerView, so scrolling still works.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    InputMethodManageUtil.hideSoftInput(getContext(), mEtTitle);
                }
                return false;
            }
        });
    }

    private void changeConfirmState(String content) {
        // Whitespace-only text leaves confirm disabled. Any other length up to the cap enables it.
        mTvConfirm.setEnabled(!TextUtils.isEmpty(content.trim()));

        if (content.length() >= TITLE_MAX_WORD) {
            showMessage(getString(R.string.ele_qa_content_too_long));
        }
    }

    private void startSearch(String content) {
        currentSearchKey = content;
        // Empty text cancels the spinner and hides the result area. On ink displays the outer list
        // stays visible and only its inner part is hidden.
        if (TextUtils.isEmpty(content)) {
            mSrlSearch.setRefreshing(false);
            mLlList.setVisibility(isInkDisplay ? View.VISIBLE : View.GONE);
            mLlListInner.setVisibility(View.GONE);
        } else {
            // A new key always starts from the first page, which also makes clearData drop the
            // previous results when the response arrives.
            pageIndex = FIRST_INDEX;
            mLlList.setVisibility(View.VISIBLE);
            mLlListInner.setVisibility(View.VISIBLE);
            mSrlSearch.setRefreshing(true);
            remoteData(content);
        }
    }

    private void remoteData(final String content) {
        // 获取搜索结果
        bindLifecycle(getDataLayer().getQaService().searchQuestionList(false, customId, null, 1, customType, content, null, pageIndex, PAGE_SIZE, null,
                isUserQaLimit)).subscribe(
                new Action1<QuestionList>() {
                    @Override
                    public void call(QuestionList questionList) {
                        // Responses for a key that was replaced while the request was in flight
                        // are ignored. The error handler below has no such check.
                        if (content.equals(currentSearchKey)) {
                            // 设置相关数据
                            totalCount = questionList.getTotal();
                            // Order matters here. onRefreshComplete hides the footer, clearData
                            // runs only on the first page, generateData reads the current
                            // pageIndex before it is incremented, and showMoreItemView finally
                            // puts back the right footer state.
                            onRefreshComplete();
                            clearData();
                            addDataToTempList(questionList.getQuestionItemList());
                            setDataToAdapter(generateData());
                            // The answer label and divider show only when at least one result is
                            // displayed.
                            setAnswerTipVisibility(!mDatas.isEmpty());
                            mAdapter.notifyDataSetChanged();
                            pageIndex++;
                            showMoreItemView();
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onRefreshComplete();
                        showMessage(throwable.getMessage());
                    }
                }
        );
    }

    private void clearData() {
        // Only a first-page response wipes the buffer and shown list. Load-more responses append
        // to both.
        if (pageIndex == FIRST_INDEX) {
            mTempDatas.clear();
            mDatas.clear();
            mIntermediary.setDatas(mDatas);
        }
    }

    private void addDataToTempList(List<QuestionList.QuestionItem> questionItemList) {
        if (questionItemList != null) {
            mTempDatas.addAll(questionItemList);
        }
    }

    private void setDataToAdapter(List<QuestionList.QuestionItem> dataList) {
        mDatas.addAll(dataList);
        // Also skips updating the intermediary when nothing is shown. clearData has already handed
        // it the emptied list in that case.
        if (mDatas != null && !mDatas.isEmpty()) {
            mIntermediary.setDatas(mDatas);
        }
    }

    private List<QuestionList.QuestionItem> generateData() {
        List<QuestionList.QuestionItem> dataList = new ArrayList<>();
        // Example with full pages: the page 0 response fills the buffer to 10 and shows items 0–4.
        // The page 1 response fills it to 20 and shows items 5–14. The page 2 response fills it to
        // 30 and shows 15–24. Five buffered items always lag one page behind the server.
        if (pageIndex == FIRST_INDEX) {
//            第一次生成5条
            if (mTempDatas != null && !mTempDatas.isEmpty()) {
                if (mTempDatas.size() < PAGE_SIZE_FIRST) {
                    dataList.addAll(mTempDatas);
                } else {
                    dataList.addAll(mTempDatas.subList(0, PAGE_SIZE_FIRST));
                }

            }
        } else {
//            滑动加载需要添加10条
            if (mTempDatas != null) {
                // With pageIndex 1 the window is [5, 15). When the buffer is not longer than the
                // window's end, the slice is cut at the buffer size instead.
                if (mTempDatas.size() > pageIndex * PAGE_SIZE + PAGE_SIZE_FIRST) {
                    dataList.addAll(mTempDatas.subList((pageIndex - 1) * PAGE_SIZE + PAGE_SIZE_FIRST, pageIndex * PAGE_SIZE + PAGE_SIZE_FIRST));
                } else {
                    dataList.addAll(mTempDatas.subList((pageIndex - 1) * PAGE_SIZE + PAGE_SIZE_FIRST, mTempDatas.size()));
                }
            }
        }

        return dataList;
    }

    private void setAnswerTipVisibility(boolean isVisible) {
        if (isVisible) {
            mTvAnswerLabel.setVisibility(View.VISIBLE);
            mViewDivider.setVisibility(View.VISIBLE);
        } else {
            mTvAnswerLabel.setVisibility(View.GONE);
            mViewDivider.setVisibility(View.GONE);
        }
    }

    private void showMoreItemView() {
        // With no results shown, the footer stays hidden from onRefreshComplete.
        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }
        // Example: a total of 12 with 5 shown offers load more. After the next page, 15 shown is
        // not less than 12, so "no more data" is shown.
        if (totalCount > mDatas.size()) {
            showMoreView();
        } else {
            showNoMoreView();
        }
    }

    private void onRefreshComplete() {
        isLoadMoreing = false;
        hideFooterLoading();
        mSrlSearch.setRefreshing(false);
    }

    private void initView() {
        mTvBack = (TextView) getViewWithoutButterKnife(R.id.tv_left_cancel);
        mTvConfirm = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_right_confirm);
        mEtTitle = (CensorTextEditor) getViewWithoutButterKnife(R.id.et_title);
        mSrlSearch = (SwipeRefreshLayout) getViewWithoutButterKnife(R.id.srl_search);
        mRvList = (RecyclerView) getViewWithoutButterKnife(R.id.rv_search_list);
        mLlList = (LinearLayout) getViewWithoutButterKnife(R.id.ll_list);
        mLlListInner = (LinearLayout) getViewWithoutButterKnife(R.id.ll_list_inner);
        mTvAnswerLabel = (TextView) getViewWithoutButterKnife(R.id.tv_answer_label);
        mViewDivider = getViewWithoutButterKnife(R.id.view_divider);

        View dividerBlock = getViewWithoutButterKnife(R.id.divider_block);
        View dividerLine = getViewWithoutButterKnife(R.id.divider_line);

        // Pull-to-refresh is disabled, so the layout serves only as a spinner driven by
        // setRefreshing.
        mSrlSearch.setEnabled(false);
        mSrlSearch.setColorSchemeResources(R.color.color14);

        initRecyclerView();

        AccessibilityUtils.changeAccessibilityType(mTvBack, Button.class.getName());
        AccessibilityUtils.changeAccessibilityType(mTvConfirm, Button.class.getName());

        mEtTitle.setCensorActionDelegate(GlobalCensorDelegate.INSTANCE().getDefault());

        mEtTitle.setCheckStragtegy(17);
        mEtTitle.setCensorHighlightTextColor(EleQaConfig.getInstance().getSensitiveHighlightColor());

        // Ink displays keep the list container visible even before any search and use a line
        // divider instead of the block divider.
        mLlList.setVisibility(isInkDisplay ? View.VISIBLE : View.GONE);
        dividerBlock.setVisibility(isInkDisplay ? View.GONE : View.VISIBLE);
        dividerLine.setVisibility(isInkDisplay ? View.VISIBLE : View.GONE);
    }

    /**
     * Requests the next page for the current key. It relies on pageIndex having been advanced by
     * the previous response.
     */
    private void loadMore() {
        CloudAtlasManager.questionMoreSimilarQuestionsClick();
        BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001002002002", "1");
        isLoadMoreing = true;
        showFooterLoading();
        remoteData(currentSearchKey);
    }

    private void showFooterLoading() {
        // Load-more is disabled while a request runs. onRefreshComplete and showMoreItemView turn
        // it back on when more results remain.
        enableLoadMore = false;
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_qa_loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    private void showNoMoreView() {
        enableLoadMore = false;
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_no_more_data);
    }

    private void showMoreView() {
        enableLoadMore = true;
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_load_more);
    }

    private void hideFooterLoading() {
        enableLoadMore = false;
        rlFooter.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        initFooterView();
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new SearchTitleResultIntermediary(getContext(), mDatas, this);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        // The footer is a list row owned by the adapter, so it scrolls after the last result and
        // is hidden by toggling rlFooter rather than removing it.
        mAdapter.addFooter(footerView);
        mRvList.setAdapter(mAdapter);
        mRvList.setLayoutManager(layoutManager);
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
        // Clicks on the footer reach onClick, where they trigger load-more.
        rlFooter.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_left_cancel) {
            dismiss();
        } else if (id == R.id.ele_qa_tv_right_confirm) {
            boolean isEnabledCensorCheck = EleQaConfig.getInstance().isCensorCheckEnable();
            if (isEnabledCensorCheck) {
                //敏感词检测
                mEtTitle.getEditDataWithCensorCheckAsync(new CensorProgressListener() {
                    @Override
                    public void onCensorStart() {

                    }

                    @Override
                    public void onCensorResult(CensorResult censorResult) {
                        if (!censorResult.isShouldIntercept()) {
                            doConfirm();
                        } else {
                            showMessage(QuestionSearchDialogFragment.this.getResources().getString(R.string.ele_qa_censor_request_content_error));
                        }
                    }

                    @Override
                    public void onCensorFailure(Throwable throwable) {

                    }
                });
            } else {
                doConfirm();
            }
        } else if (id == R.id.footer_view) {
            // Ignores footer taps while a page is loading or when the no-more state is shown.
            if (enableLoadMore && !isLoadMoreing) {
                loadMore();
            }
        }
    }

    private void doConfirm() {
        if (confirmListener != null) {
            // Passes the current editor text, which is recorded on every text change, not only
            // when the debounced search runs.
            confirmListener.onConfirm(mLastSearchContent);
        }
        // The dialog closes whether or not a listener is set.
        dismiss();
    }

    @Override
    public void onItemClick(QuestionList.QuestionItem item) {
        // Records the click for analytics, then opens the detail screen. The dialog itself stays
        // open underneath.
        CloudAtlasManager.viewQueDetailsClick(from, "similarQuestion");

        Map<String, String> cloudParams = new HashMap<>();
        cloudParams.put("from", from);
        cloudParams.put("from_where", "similarQuestion");
        BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001003002", "1", cloudParams);

        QuestionDetailActivity.launch(getContext(), item, from, isUserQaLimit);
    }

    public interface OnConfirmListener {
        void onConfirm(String content);
    }

    /**
     * 搜索结果输入框文本改变监听器
     */
    class SearchTextWatcher implements TextWatcher {

        /**
         * The Timer runs its tasks on its own background thread, so each task posts back to the UI
         * thread before touching views.
         */
        private Timer mTimer = new Timer();
        private TimerTask mTimerTask;

        /**
         * Used as the debounce delay in milliseconds passed to Timer.schedule.
         */
        private int mSearchRequestInterval = EleQaConfig.getInstance().getSearchRequestInterval();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable editable) {
            final String content = editable.toString();
            // An empty last value always passes, so clearing the field to empty still schedules a
            // search, which then hides the results.
            if (TextUtils.isEmpty(mLastSearchContent) || (!mLastSearchContent.equals(content))) {
                mLastSearchContent = content;
                changeConfirmState(content);
                executeDelayTask(content);
            }
        }

        private void executeDelayTask(final String content) {
            // Cancelling the pending task resets the debounce window. Only the text present after
            // a pause of the configured interval gets searched.
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }

            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // startSearch changes views and subscribes to the request, so it must run on
                    // the UI thread.
                    ApfUiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startSearch(content);
                        }
                    });
                }
            };

            mTimer.schedule(mTimerTask, mSearchRequestInterval);
        }

        /**
         * Cancels the pending search and shuts down the Timer thread. Both references are nulled
         * afterwards.
         */
        public void timerCancel() {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }

            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the debounce timer before the views go away, so a pending task cannot call
        // startSearch on destroyed views.
        if (mSearchTextWatcher != null) {
            mSearchTextWatcher.timerCancel();
        }
        super.onDestroyView();
    }
}
