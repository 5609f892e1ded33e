/*
 * Hosts keyword search in two modes chosen by the restored search type. In SEARCH_ALL mode it
 * shows category blocks in a RecyclerView through KeywordSearchAllAdapter, along with a keyword
 * history card. A specific type instead shows one ListView with a load-more footer and a channel
 * title. KeywordSearchPresenter, built after the views exist, drives the fragment through its two
 * bridge interfaces: it installs listeners, calls requestData with an observer, and then calls
 * showContent, showBlank or the refresh methods. The adapter for the current mode is created on
 * the first content and reused for later results. A "more" tap in the combined list arrives as an
 * event and opens a channel page for that category.
 */
package com.nd.hy.android.elearning.view.search.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.SearchKeywordHistory;
import com.nd.hy.android.elearning.util.ListViewLoadMoreUtil;
import com.nd.hy.android.elearning.util.SoftInputUtil;
import com.nd.hy.android.elearning.util.TextUtil;
import com.nd.hy.android.elearning.util.UmengAnalyticsUtils;
import com.nd.hy.android.elearning.view.base.AbsBaseAdapter;
import com.nd.hy.android.elearning.view.base.BaseStateFragment;
import com.nd.hy.android.elearning.view.course.CourseSearchListAdapter;
import com.nd.hy.android.elearning.view.job.JobSearchListAdapter;
import com.nd.hy.android.elearning.view.search.presenter.KeywordSearchPresenter;
import com.nd.hy.android.elearning.view.train.TrainSearchListAdapter;
import com.nd.hy.android.elearning.widget.SimpleListView;
import com.nd.hy.android.elearning.widget.SimpleListViewAdapterFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;

public class KeywordSearchFragment extends BaseStateFragment implements KeywordSearchDataBridge,
        KeywordSearchViewDataBridge {

    public final static String TAG = "KeywordSearchFragment";

    /**
     * Type codes. SEARCH_ALL selects the combined page; the other three select a single channel,
     * and KeywordSearchAllAdapter posts these same values with event_search_more.
     */
    public static final int SEARCH_ALL = 0;
    public static final int SEARCH_TYPE_COURSE = 1;
    public static final int SEARCH_TYPE_TRAIN = 2;
    public static final int SEARCH_TYPE_JOB = 3;

    /**
     * Holds whichever adapter the current mode uses. It stays null until the first list reaches
     * showContent, which is also when getAdapterCount stops returning 0.
     */
    private AdapterHolder mAdapter;
    private SimpleListView mSlvKeyword;
    private TextView mTvCancel;
    private ImageView mIvBack;
    private CustomEditText mEtKeyword;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ListView mLvSearchResult;

    /**
     * These fields are filled from argument keys. The keys written in newInstance and in
     * searchMore must match these names.
     */
    @Restore("user_id")
    private String mUserId;
    @Restore("project_id")
    private String mProjectId;
    @Restore("search_type")
    private int mSearchType;//搜索结果的类型,不传入则为总的页面
    @Restore("search_name")
    private String mSearchName;//搜索关键字

    private RecyclerView mRvSearchResult;

    private KeywordSearchPresenter mPresenter;
    private ListViewLoadMoreUtil mLvLoadMoreUtil;
    private KeywordSearchHistoryAdapter mKeywordAdapter;

    private View mKeywordHistory;
    private View mCleanKeywordHistory;
    private TextView mTvChannelName;
    private LinearLayout mllChannelSearchReslut;

    public static KeywordSearchFragment newInstance(String userId, String projectId, int searchType, String searchName) {
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        args.putString("project_id", projectId);
        args.putInt("search_type", searchType);
        args.putString("search_name", searchName);
        KeywordSearchFragment fragment = new KeywordSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fragment_keyword_search;
    }

    /**
     * Views are looked up before the presenter is built, so bridge calls made by the presenter
     * find them already assigned.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        mPresenter = new KeywordSearchPresenter(mSearchType, mProjectId, this, this);
    }

    /**
     * The presenter's start and stop follow the fragment's onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    /**
     * In channel mode the keyboard is hidden on every resume; the combined page leaves it as it
     * is.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mSearchType != SEARCH_ALL) {
            hideSoftInput();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    private void initView() {
        mIvBack = findViewCall(R.id.ele_iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSearchPage(false);
            }
        });

        mTvCancel = findViewCall(R.id.ele_tv_cancle);
        // In channel mode, cancel finishes with result 1 through finishSearchPage(true). On the
        // combined page it finishes without setting a result.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSearchType == SEARCH_ALL) {
                    finishSearchPage(false);
                } else {
                    finishSearchPage(true);
                }
                UmengAnalyticsUtils.eventSearchCancle(getActivity());
            }
        });

        mEtKeyword = findViewCall(R.id.ele_et_keyword);
        mEtKeyword.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtKeyword.getEditText().setMaxLines(1);
        // Keywords are capped at 50 characters, entered on a single line with a search action key.
        InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(50) };
        mEtKeyword.getEditText().setFilters(filters);

        mSwipeRefreshLayout = findViewCall(R.id.ele_srl);

        mllChannelSearchReslut = findViewCall(R.id.ele_ll_channel_search_result_list);
        mTvChannelName = findViewCall(R.id.ele_tv_channel_name);

        mLvSearchResult = findViewCall(R.id.ele_lv_search_result_list);
        mRvSearchResult = findViewCall(R.id.ele_rv_search_result_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvSearchResult.setLayoutManager(linearLayoutManager);

        mLvLoadMoreUtil = new ListViewLoadMoreUtil(getActivity(), mLvSearchResult, 10);
        mLvLoadMoreUtil.setBottomState(3);
        mLvLoadMoreUtil.setBottomClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (1 == mLvLoadMoreUtil.getLoadState()) {
                    mPresenter.onRetryRequest();
                }
            }
        });

        mKeywordHistory = findViewCall(R.id.cv_keyword_history);
        mSlvKeyword = findViewCall(R.id.ele_slv_keword);
        mCleanKeywordHistory = findViewCall(R.id.ele_clean_search_history);

        // Combined mode shows the RecyclerView and history card and hides the back button. Channel
        // mode shows the back button, the channel title and the ListView container instead.
        if (mSearchType == SEARCH_ALL) {
            mIvBack.setVisibility(View.GONE);
            mRvSearchResult.setVisibility(View.VISIBLE);
            mllChannelSearchReslut.setVisibility(View.GONE);
            mKeywordHistory.setVisibility(View.VISIBLE);
        } else {
            TextUtil.setTextView(getActivity(), mTvChannelName, getChannelName(getActivity(), mSearchType));
            hideSoftInput();
            mIvBack.setVisibility(View.VISIBLE);
            mRvSearchResult.setVisibility(View.GONE);
            mllChannelSearchReslut.setVisibility(View.VISIBLE);
            mKeywordHistory.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getStateFragmentId() {
        return R.id.ele_fl_common_state;
    }

    /**
     * A value that is not a List is ignored entirely, and the state fragment stays shown. A list
     * goes to the view matching the mode before the state fragment is hidden.
     */
    @Override
    public void showContent(Object object) {
        List datas = caseToList(object);
        if (datas != null) {
            if (mSearchType == SEARCH_ALL) {
                showContentByRecycleView(datas);
                mRvSearchResult.setVisibility(View.VISIBLE);
            } else {
                showContentByListView(datas);
                mLvSearchResult.setVisibility(View.VISIBLE);
            }
            hideStateFragment(getStateFragment());
        }
    }

    /**
     * The first result creates the adapter and adds the divider, which happens only once so
     * decorations do not stack. Later results replace the data, notify, and scroll back to the top
     * so a new search starts at its first block.
     */
    private void showContentByRecycleView(List datas) {
        if (mAdapter == null) {
            mAdapter = getAdapter(datas);
            mRvSearchResult.setAdapter(mAdapter.getAllAdapter());
            mRvSearchResult.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        } else {
            mAdapter.getAllAdapter().setData(datas);
            mAdapter.getAllAdapter().notifyDataSetChanged();
            mRvSearchResult.scrollToPosition(0);
        }
    }

    /**
     * The list adapter is reused across results by replacing its data. Unlike the combined view,
     * the scroll position is not reset here.
     */
    private void showContentByListView(List datas) {
        if (mAdapter == null) {
            mAdapter = getAdapter(datas);
            mLvSearchResult.setAdapter(mAdapter.getCommonAdapter());
        } else {
            mAdapter.getCommonAdapter().setData(datas);
            mAdapter.getCommonAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Only one of the holder's two slots is filled, chosen by mode. An unknown type leaves both
     * empty, and getCount then returns 0.
     */
    private AdapterHolder getAdapter(List datas) {
        AdapterHolder baseCommonAdapter = new AdapterHolder();
        switch (mSearchType) {
            case SEARCH_ALL:
                KeywordSearchAllAdapter allAdapter = getAllAdapter(datas);
                baseCommonAdapter.setAllAdapter(allAdapter);
                break;
            case SEARCH_TYPE_COURSE:
                baseCommonAdapter.setCommonAdapter(getCourseAdapter(datas));
                break;
            case SEARCH_TYPE_TRAIN:
                baseCommonAdapter.setCommonAdapter(getTrainAdapter(datas));
                break;
            case SEARCH_TYPE_JOB:
                baseCommonAdapter.setCommonAdapter(getJobAdapter(datas));
                break;
        }
        return baseCommonAdapter;
    }

    /**
     * Gives null for anything that is not a List, and showContent treats that as nothing to show.
     */
    private List caseToList(Object object) {
        if (object != null && object instanceof List) {
            return (List) object;
        }
        return null;
    }

    private KeywordSearchAllAdapter getAllAdapter(List datas) {
        return new KeywordSearchAllAdapter(datas);
    }

    private AbsBaseAdapter getCourseAdapter(List datas) {
        return new CourseSearchListAdapter(getActivity(), datas);
    }

    private AbsBaseAdapter getTrainAdapter(List datas) {
        return new TrainSearchListAdapter(getActivity(), datas);
    }

    private AbsBaseAdapter getJobAdapter(List datas) {
        return new JobSearchListAdapter(getActivity(), datas);
    }

    @Override
    public void showRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void setRefreshEnable(boolean enabled) {
        mSwipeRefreshLayout.setEnabled(enabled);
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        mSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    @Override
    public void dismissRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * In combined mode the limit argument is replaced by 5, which is the per-category count the
     * "more" links compare against. Channel modes pass the limit through, and an unknown type
     * returns null without requesting.
     */
    @Override
    public Subscription requestData(int offeset, int limit, String keyword, Observer observer) {
        Subscription subscription = null;
        switch (mSearchType) {
            case SEARCH_ALL:
                subscription = requestSearchAll(offeset, 5, keyword, observer);
                break;
            case SEARCH_TYPE_COURSE:
                subscription = requestSearchCourse(offeset, limit, keyword, observer);
                break;
            case SEARCH_TYPE_TRAIN:
                subscription = requestSearchTrain(offeset, limit, keyword, observer);
                break;
            case SEARCH_TYPE_JOB:
                subscription = requestSearchJob(offeset, limit, keyword, observer);
                break;
        }
        return subscription;
    }

    @Override
    public String getUserId() {
        return mUserId;
    }

    /*搜索全部*/
    private Subscription requestSearchAll(int offeset, int limit, String keyword, Observer observer) {
        return bindLifecycle(getDataLayer().getProjectService().globalSearch(mProjectId, offeset, limit, null, keyword))
                .subscribe(observer);
    }

    /*搜索课程*/
    private Subscription requestSearchCourse(int offest, int limit, String keyword, Observer observer) {
        // The keyword is sent as the "title" condition for the course list search.
        Map<String, String> conditions = new HashMap<>();
        conditions.put("title", keyword);
        return bindLifecycle(getDataLayer().getCourseService().getCourseSearchList(mProjectId, offest, limit, null, conditions))
                .subscribe(observer);
    }

    /*搜索培训*/
    private Subscription requestSearchTrain(int offest, int limit, String keyword, Observer observer) {
        Map<String, String> conditions = new HashMap<>();
        conditions.put("title", keyword);
        return bindLifecycle(getDataLayer().getTrainService().getTrainSearchList(mProjectId, offest, limit, null, conditions))
                .subscribe(observer);
    }

    private Subscription requestSearchJob(int offest, int limit, String keyword, Observer observer) {
        Map<String, String> conditions = new HashMap<>();
        conditions.put("title", keyword);
        return bindLifecycle(getDataLayer().getJobService().getJobSearchList(mProjectId, offest, limit, null, conditions))
                .subscribe(observer);
    }

    @Override
    public void setTextWatcher(TextWatcher textWatcher) {
        // Watchers are added, not replaced, so each call attaches one more listener; null is
        // ignored.
        if (textWatcher != null) {
            mEtKeyword.getEditText().addTextChangedListener(textWatcher);
        }
    }

    @Override
    public int getListLastVisiblePosition() {
        // Returns 0 when the list view is absent.
        return mLvSearchResult != null ? mLvSearchResult.getLastVisiblePosition() : 0;
    }

    @Override
    public ListViewLoadMoreUtil getListViewLoadMoreUtil() {
        return mLvLoadMoreUtil;
    }

    @Override
    public int getAdapterCount() {
        return mAdapter != null ? mAdapter.getCount() : 0;
    }

    @Override
    public void setOnScrollerListener(AbsListView.OnScrollListener onScrollerListener) {
        mLvSearchResult.setOnScrollListener(onScrollerListener);
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mLvSearchResult.setOnItemClickListener(onItemClickListener);
    }

    /**
     * This has effect only once the history adapter exists, which is after the first non-empty
     * history has been shown.
     */
    @Override
    public void setKeywordItemClickListener(SimpleListView.OnItemClickListener itemClickListener) {
        if (mKeywordAdapter != null) {
            mKeywordAdapter.setOnItemClickListener(itemClickListener);
        }
    }

    @Override
    public void setSearchActionListener(TextView.OnEditorActionListener listener) {
        if (mEtKeyword != null) {
            mEtKeyword.getEditText().setOnEditorActionListener(listener);
        }
    }

    @Override
    public void setCleanKeywordHistoryListener(View.OnClickListener listener) {
        if (mCleanKeywordHistory != null) {
            mCleanKeywordHistory.setOnClickListener(listener);
        }
    }

    /**
     * Hides the state fragment and both result views, so neither stale results nor a loading state
     * remain visible.
     */
    @Override
    public void showBlank() {
        hideStateFragment(getStateFragment());
        mLvSearchResult.setVisibility(View.GONE);
        mRvSearchResult.setVisibility(View.GONE);
    }

    /**
     * An empty or null history hides the card. Otherwise the history adapter is created once and
     * refilled afterwards, and a new factory wrapper is set each time so the SimpleListView
     * renders the current keywords.
     */
    @Override
    public void showKeywordHistoryList(List<SearchKeywordHistory> keywords) {
        if (keywords == null || keywords.size() == 0 || mSlvKeyword == null) {
            mKeywordHistory.setVisibility(View.GONE);
            return;
        }
        if (mKeywordAdapter == null) {
            mKeywordAdapter = new KeywordSearchHistoryAdapter(keywords);
        } else {
            mKeywordAdapter.setData(keywords);
        }
        mSlvKeyword.setAdapter(new SimpleListViewAdapterFactory(mKeywordAdapter));
        mKeywordHistory.setVisibility(View.VISIBLE);
    }

    @Override
    public void showKeyword(String keyword) {
        if (TextUtil.isNullOrEmpty(mEtKeyword.getEditText(), keyword)) {
            return;
        }
        TextUtil.setTextView(getActivity(), mEtKeyword.getEditText(), keyword);
        // Moves the cursor to the end of the keyword that was just filled in.
        mEtKeyword.getEditText().setSelection(keyword.length());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the refresh spinner when the fragment is paused, so it does not stay spinning
        // after leaving the page.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void hideKeywordHistoryList() {
        if (mKeywordHistory != null) {
            mKeywordHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideSoftInput() {
        SoftInputUtil.hideSoftInput(getActivity(), mEtKeyword);
    }

    /**
     * Receives the type posted by a "more" link. It opens the channel page with the same user and
     * project and the keyword currently in the edit box, through the activity with request code 0;
     * that page's cancel returns result 1.
     */
    @ReceiveEvents(name = "event_search_more")
    private void searchMore(int searchType) {
        Intent i = new Intent(getActivity(), KeywordSearchChannelActivity.class);
        i.putExtra("user_id", mUserId);
        i.putExtra("project_id", mProjectId);
        i.putExtra("search_type", searchType);
        i.putExtra("search_name", mEtKeyword.getEditText().getText().toString());
        getActivity().startActivityForResult(i, 0);
    }

    @Override
    public int getSearchType() {
        return mSearchType;
    }

    @Override
    public String getSearchName() {
        return mSearchName;
    }

    /**
     * Labels come from the same strings as the adapter's block titles, with course mapped to the
     * "other" label. An unknown type gives an empty name.
     */
    public String getChannelName(Context context, int type) {
        String channelName = "";
        switch (type) {
            case KeywordSearchFragment.SEARCH_TYPE_JOB:
                channelName = context.getResources().getString(R.string.ele_learning_type_job);
                break;
            case KeywordSearchFragment.SEARCH_TYPE_TRAIN:
                channelName = context.getResources().getString(R.string.ele_learning_type_train);
                break;
            case KeywordSearchFragment.SEARCH_TYPE_COURSE:
                channelName = context.getResources().getString(R.string.ele_learning_type_other);
                break;
        }

        return channelName;
    }

    /**
     * @param isSearchResultPage 是否搜索结果页
     */
    private void finishSearchPage(boolean isSearchResultPage) {
        // Both branches finish the activity. The result page additionally sets result 1 for the
        // activity that started it.
        if (!isSearchResultPage) {
            getActivity().finish();
        } else {
            getActivity().setResult(1);
            getActivity().finish();
        }
    }

    /**
     * Holds one adapter per mode: commonAdapter for the channel list and allAdapter for the
     * combined RecyclerView.
     */
    class AdapterHolder {
        private AbsBaseAdapter commonAdapter;
        private KeywordSearchAllAdapter allAdapter;

        public void setCommonAdapter(AbsBaseAdapter commonAdapter) {
            this.commonAdapter = commonAdapter;
        }

        public void setAllAdapter(KeywordSearchAllAdapter allAdapter) {
            this.allAdapter = allAdapter;
        }

        public AbsBaseAdapter getCommonAdapter() {
            return this.commonAdapter;
        }

        public KeywordSearchAllAdapter getAllAdapter() {
            return this.allAdapter;
        }

        public int getCount() {
            // The channel adapter takes priority, then the combined adapter, then 0. For example,
            // combined mode with three category blocks gives 3.
            return commonAdapter != null ? commonAdapter.getCount() : allAdapter != null ? allAdapter.getItemCount() : 0;
        }
    }
}
