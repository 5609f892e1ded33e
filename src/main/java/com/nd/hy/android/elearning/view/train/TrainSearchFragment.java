/*
 * Shows a paged, filterable list of trainings, with catalog filters and a sort bar placed as list
 * headers and a floating summary bar shown once those headers scroll away. Results arrive on two
 * paths: loaders deliver stored conditions and list data, and network requests deliver pages to
 * SearchResultObserver. Both paths meet in showResultList, which prefers network pages over loader
 * items and moves the shared offset used for the next page. Filter selections become a code-to-id
 * map in getFilterCondition, and every sort or filter change restarts paging from offset 0.
 * afterCreate fixes the call order: arguments, views, listeners, adapters, loaders, then the first
 * request.
 */
package com.nd.hy.android.elearning.view.train;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.CatalogsItem;
import com.nd.hy.android.elearning.data.model.TrainSearchCondition;
import com.nd.hy.android.elearning.data.model.TrainSearchConditionItem;
import com.nd.hy.android.elearning.data.model.TrainSearchItem;
import com.nd.hy.android.elearning.data.model.TrainSearchList;
import com.nd.hy.android.elearning.data.provider.EleLoaderFactory;
import com.nd.hy.android.elearning.util.ListViewLoadMoreUtil;
import com.nd.hy.android.elearning.util.UmengAnalyticsUtils;
import com.nd.hy.android.elearning.view.common.EmptyView;
import com.nd.hy.android.elearning.view.study.BaseStudyTabFragment;
import com.nd.hy.android.elearning.widget.GrideViewForScrollView;
import com.nd.hy.android.elearning.widget.PopWindow.EleConditionPopupWindow;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.functions.Action1;

/**
 * 培训搜索结果界面
 */
public class TrainSearchFragment extends BaseStudyTabFragment {
    /**
     * LIMIT is the page size for every request and for the load-more helper; the two loader ids
     * keep the condition loader and the list loader apart in initLoader.
     */
    public static final String TAG = TrainSearchFragment.class.getSimpleName();
    private static final int LIMIT = 10;
    public static final String ORDERBY_POP = "pop";
    public static final String ORDERBY_LAST = "last";
    private static final String SEPARATOR = " • ";

    private static final int LOAD_ID_TRAIN_SEARCHCONDITION = genLoaderId();
    private static final int LOAD_ID_TRAIN_SEARCHLIST = genLoaderId();

    /**
     * These arguments are read again in initData; a recommend id and catalog id that are both
     * non-empty switch the first request to the catalog-based search.
     */
    @Restore("project_id")
    private String mProjectId;

    @Restore("user_id")
    private String mUserId;
    @Restore("recommend_id")
    private String mRecommendId;
    @Restore("recommend_catalog_id")
    private String mCatalogId;
    /**
     * Argument value 0, 1 or 2 selects recommended, popular or latest order; any other value
     * leaves orderby null and checks no sort button.
     */
    @Restore("link_sort_type")
    private int mLinkSortType;
    /**
     * Null means recommended order; otherwise ORDERBY_POP or ORDERBY_LAST, passed to every search
     * request.
     */
    private String orderby;
    /**
     * Total result count from the last shown list, compared in onScroll to decide whether another
     * page exists.
     */
    private int mDataTotalCount;
    private SwipeRefreshLayout mSrlContainer;
    private LinearLayout mLlFloatCondition;
    private ListView mLvSearchResult;
    private TextView mTvFloatCondition;
    private TextView mTvToast;
    private EmptyView mEmptyView;
    private ListViewLoadMoreUtil mLvLoadMoreUtil;
    /**
     * Guards the two header views so they are added to the list only once, however often the
     * condition loader fires.
     */
    private boolean isAddHeader = false;
    /**
     * Set only when a network condition request returns items, so requestSearchCondition fetches
     * conditions at most once after a success.
     */
    private boolean isConditionLoaded = false;
    private EleConditionPopupWindow eleConditionPopupWindow;

    private GrideViewForScrollView mGvfsvCondition;
    private EleConditionAdapter eleConditionAdapter;
    private TextView mTvGetmore;
    private RadioGroup mRgSortHead;
    private View mVGetmoreSpace;
    private View mVBottom;

    /**
     * Pages fetched from the network, built up across load-more calls; itemsFromDB holds loader
     * data and is shown only while this list is empty.
     */
    private List<TrainSearchItem> itemsFromWeb;
    private List<TrainSearchItem> itemsFromDB;
    private TrainSearchListAdapter mResultAdapter;
    private List<TrainSearchConditionItem> mSearchConditionItems;
    private List<TrainSearchItem> mSearchListItems;
    /**
     * Maps each condition group code to the selected catalog id; groups left on their "all" entry
     * are absent from the map.
     */
    private Map<String, String> filterCondition;
    private View conditionHeadView;
    private View sortHeadView;
    /**
     * Offset of the next page; showResultList sets it to the number of items shown, and refresh
     * paths reset it to 0.
     */
    private int offest;

    /**
     * Passes no recommend fields, so initRequest does a plain refresh; the missing link_sort_type
     * reads back as 0, which means recommended order.
     */
    public static TrainSearchFragment newInstance(String userId, String projectId) {

        Bundle args = new Bundle();
        args.putString("user_id", userId);
        args.putString("project_id", projectId);
        TrainSearchFragment fragment = new TrainSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used when arriving from a recommendation; the catalog id is later matched against the
     * condition lists to preselect that catalog.
     */
    public static TrainSearchFragment newRecommendInstance(String userId, String projectId, String recommendId, String catalogId, int linkSortType) {
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        args.putString("project_id", projectId);
        args.putString("recommend_id", recommendId);
        args.putString("recommend_catalog_id", catalogId);
        args.putInt("link_sort_type", linkSortType);
        TrainSearchFragment fragment = new TrainSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getSubPageTitle() {
        return R.string.ele_train_auth;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fragment_train_search;
    }

    /**
     * Stops the refresh spinner so it is not left running while the page is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        mSrlContainer.setRefreshing(false);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run before initListener and refreshView because both use its views and
        // adapters; loaders and the first request come last so results find the adapters already
        // set.
        initData();
        initView();
        initListener();
        refreshView();
        initLoader();
        initRequest();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Without arguments all ids stay null and orderby stays null, so the first request is a
        // plain recommended-order search.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mProjectId = bundle.getString("project_id");
            mUserId = bundle.getString("user_id");
            mRecommendId = bundle.getString("recommend_id");
            mCatalogId = bundle.getString("recommend_catalog_id");
            mLinkSortType = bundle.getInt("link_sort_type");
            //判断排序类型
            switch (mLinkSortType) {
                case 0:
                    orderby = null;
                    break;
                case 1:
                    orderby = ORDERBY_POP;
                    break;
                case 2:
                    orderby = ORDERBY_LAST;
                    break;
            }
        }
        //初始化数据
        filterCondition = new HashMap<>();
        mSearchConditionItems = new ArrayList<>();
        mSearchListItems = new ArrayList<>();
        itemsFromDB = new ArrayList<>();
        itemsFromWeb = new ArrayList<>();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        Activity activity = getActivity();
        LayoutInflater inflater = LayoutInflater.from(activity);
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.ele_srl_swipe);
        mTvToast = (TextView) findViewCall(R.id.ele_tv_toast);
        mEmptyView = (EmptyView) findViewCall(R.id.ele_fg_train_search_empty);
        mLvSearchResult = (ListView) findViewCall(R.id.ele_lv_search_result_list);
        mLlFloatCondition = (LinearLayout) findViewCall(R.id.ele_ll_float_condition);
        mTvFloatCondition = (TextView) findViewCall(R.id.ele_tv_float_condition);
        // The load-more helper owns the list footer and its state number, which onScroll, the
        // footer click and the result observer all read or set.
        mLvLoadMoreUtil = new ListViewLoadMoreUtil(getActivity(), mLvSearchResult, LIMIT);

        // Both header layouts are inflated here but added to the list only when the condition
        // loader delivers a non-empty list.
        conditionHeadView = inflater.inflate(R.layout.ele_common_condition_head, null);
        mGvfsvCondition = (GrideViewForScrollView) conditionHeadView.findViewById(R.id.ele_gvfsv_condition);
        mVGetmoreSpace = conditionHeadView.findViewById(R.id.ele_v_getmore_space);
        mTvGetmore = (TextView) conditionHeadView.findViewById(R.id.ele_tv_getmore);
        mVBottom = conditionHeadView.findViewById(R.id.ele_v_bottom);
        sortHeadView = inflater.inflate(R.layout.ele_common_sort_head, null);
        mRgSortHead = (RadioGroup) sortHeadView.findViewById(R.id.ele_rg_common_sort_head);
        mResultAdapter = new TrainSearchListAdapter(activity);
        eleConditionAdapter = new EleConditionAdapter(activity);
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        // Pull to refresh restarts from the first page with the current sort and filters.
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestSearchRefresh();
            }
        });

        mLvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                UmengAnalyticsUtils.eventTrainList(getActivity());
                // The click position counts the header views, so they are subtracted to get the
                // adapter index; for example, with two headers position 2 is item 0.
                TrainSearchItem tsItem = mResultAdapter.getItem(i - mLvSearchResult.getHeaderViewsCount());
                if (tsItem != null) {
                    Intent intent = new Intent(getActivity(), EleTrainIntroActivity.class);
                    intent.putExtra("train_id", tsItem.getItemId());
                    intent.putExtra("train_name", tsItem.getTitle());
                    getActivity().startActivity(intent);
                }
            }
        });

        mLvSearchResult.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The refresh gesture is allowed only when the first row sits at the very top;
                // once the headers scroll out of view the floating summary bar takes their place.
                if (firstVisibleItem == 0) {

                    View firstVisibleItemView = absListView.getChildAt(firstVisibleItem);
                    if (firstVisibleItemView != null)
                        mSrlContainer.setEnabled(firstVisibleItemView.getY() == 0);
                    mLlFloatCondition.setVisibility(View.GONE);
                } else {
                    mSrlContainer.setEnabled(false);
                    mLlFloatCondition.setVisibility(View.VISIBLE);
                }

                // Load-more check: the list still has rows to fetch while last visible position +
                // 1 is below total plus headers plus footers; with 25 results, 2 headers and 1
                // footer, that holds while the last visible position is below 27.
                if (mLvSearchResult.getLastVisiblePosition() != -1 && mSearchConditionItems != null) {

                    if (mLvSearchResult.getLastVisiblePosition() + 1 < mDataTotalCount + mLvSearchResult.getHeaderViewsCount() + mLvSearchResult.getFooterViewsCount()) {

                        // A new page is requested only when the end of the wrapped adapter is
                        // visible and the footer is in state 3; switching to state 0 first keeps
                        // further scroll events from sending the same request twice.
                        if (mLvSearchResult.getLastVisiblePosition() >= mLvSearchResult.getAdapter().getCount() - 1) {
                            if (mLvLoadMoreUtil.getLoadState() == 3) {
                                mLvLoadMoreUtil.setBottomState(0);
                                requestSearchLoadMore();
                            }
                        }
                    } else
                        mLvLoadMoreUtil.setBottomState(2);
                }
            }
        });

        // A footer tap retries only in state 1, the state onError sets after a failed request.
        mLvLoadMoreUtil.setBottomClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == mLvLoadMoreUtil.getLoadState()) {
                    mLvLoadMoreUtil.setBottomState(0);
                    requestSearchLoadMore();
                }
            }
        });

        // The initial button is checked before the change listener is attached, so this does not
        // start an extra refresh.
        switch (mLinkSortType) {
            case 0:
                mRgSortHead.check(R.id.ele_rb_sort_recommend);
                break;
            case 1:
                mRgSortHead.check(R.id.ele_rb_sort_hot);
                break;
            case 2:
                mRgSortHead.check(R.id.ele_rb_sort_new);
                break;
        }

        // Refreshes only when the chosen order differs from orderby, so re-checking the current
        // button, as the popup does, makes no request; the footer is reset to state 3 before the
        // new first page loads.
        mRgSortHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                boolean isChange =false;
                if (i ==  R.id.ele_rb_sort_recommend) {
                    if(orderby !=null) {
                        orderby = null;
                        isChange=true;
                    }
                }else if(i ==  R.id.ele_rb_sort_new) {
                    if (orderby != ORDERBY_LAST) {
                        orderby = ORDERBY_LAST;
                        isChange=true;
                    }
                }else if(i ==  R.id.ele_rb_sort_hot){
                    if (orderby != ORDERBY_POP) {
                        orderby = ORDERBY_POP;
                        isChange=true;
                    }
                }
                if(isChange){
                    mLvLoadMoreUtil.setBottomState(3);
                    requestSearchRefresh();
                    UmengAnalyticsUtils.eventTrainSort(getActivity());
                }
            }
        });

        // Makes the header adapter show all conditions; refreshConditionView then sets the
        // visibility of the "more" control and its spacer from isHideMore.
        mTvGetmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eleConditionAdapter.setShowAll(true);
                refreshConditionView();
            }
        });

        // mCatalogId is replaced only when it is already non-empty, so a recommend catalog follows
        // the user's new choice; the filter map is then rebuilt from the items' select positions
        // and the list restarts at offset 0.
        eleConditionAdapter.setOnSelectChangeListener(new EleConditionAdapter.OnSelectChangeListener() {
            @Override
            public void OnSelectChangeListener(String catalog_id) {
                //进入推荐目录后，更改catalog_id
                if (!StringUtils.isEmpty(mCatalogId))
                    mCatalogId = catalog_id;
                filterCondition = getFilterCondition();
                requestSearchRefresh();
                UmengAnalyticsUtils.eventTrainFliter(getActivity());
            }
        });

        // The floating bar is visible only while the headers are scrolled away, and tapping it
        // opens the same filters and sort in a popup.
        mLlFloatCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConditionPopupWindow();
            }
        });
    }

    /**
     * 初始化列表与筛选视图状态
     */
    private void refreshView() {
        // Resets footer state and header flags, and sets both adapters before any loader or
        // network data arrives.
        mLvLoadMoreUtil.setBottomState(3);
        mLvSearchResult.setAdapter(mResultAdapter);
        mGvfsvCondition.setAdapter(eleConditionAdapter);
        isAddHeader = false;
        isConditionLoaded = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 初始化请求异步数据
     */
    private void initLoader() {
        //搜索筛选条件
        getLoaderManager().initLoader(LOAD_ID_TRAIN_SEARCHCONDITION, null, EleLoaderFactory.createTrainSearchConditionLoader(mUserId, new IUpdateListener() {
            @Override
            public void onUpdate(Object data) {
                applyConditionList((List<TrainSearchConditionItem>) data);
            }

            public void applyConditionList(List<TrainSearchConditionItem> searchConditionItems) {
                try {
                    // An empty or null condition list changes nothing, so the headers stay off the
                    // list until real conditions arrive.
                    if (searchConditionItems != null && !searchConditionItems.isEmpty()) {
                        visibleResultView();
                        setFilterData(searchConditionItems);
                        filterCondition = getFilterCondition();
                        refreshFloatCondition();
                        if (!isAddHeader) {
                            mLvSearchResult.addHeaderView(conditionHeadView);
                            mLvSearchResult.addHeaderView(sortHeadView);
                            isAddHeader = true;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }));
        //搜索列表
        getLoaderManager().initLoader(LOAD_ID_TRAIN_SEARCHLIST, null, EleLoaderFactory.createTrainSearchListLoader(BaseEleDataManager.getUserId(), new IUpdateListener() {
            @Override
            public void onUpdate(Object data) {
                applyResultList((TrainSearchList) data);
            }

            public void applyResultList(TrainSearchList trainSearchList) {
                try {
                    // Stored list data is shown only when its count is above zero; showResultList
                    // still prefers itemsFromWeb, so a later loader update does not replace pages
                    // already fetched.
                    if (trainSearchList != null && trainSearchList.getCount() > 0) {
                        visibleResultView();
                        itemsFromDB = trainSearchList.getItems();
                        showResultList(trainSearchList);
                        filterCondition = getFilterCondition();
                        refreshFloatCondition();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }));
    }

    /**
     * 初始化网络请求
     */
    private void initRequest() {
        //如果为空则非推荐跳转进入页面
        if (StringUtils.isEmpty(mRecommendId) || StringUtils.isEmpty(mCatalogId))
            requestSearchRefresh();
            //推荐跳转进入页面
        else
            requestSearchRefreshByCids();
    }

    /**
     * A new popup and adapter are built on each open, showing all conditions over the same
     * mSearchConditionItems list, so the header adapter is notified after a choice there.
     */
    private void showConditionPopupWindow() {
        View mainView = getView();
        eleConditionPopupWindow = new EleConditionPopupWindow(getActivity(), orderby, new EleConditionPopupWindow.OnGridViewAfterCreat() {
            @Override
            public void OnGridViewAfterCreat(GridView gridView) {
                EleConditionAdapter eleConditionAdapter1 = new EleConditionAdapter(getActivity());
                eleConditionAdapter1.setShowAll(true);
                eleConditionAdapter1.setDatas(mSearchConditionItems);
                gridView.setAdapter(eleConditionAdapter1);
                eleConditionAdapter1.setOnSelectChangeListener(new EleConditionAdapter.OnSelectChangeListener() {
                    @Override
                    public void OnSelectChangeListener(String catalog_id) {
                        //进入推荐目录后，更改catalog_id
                        if (!StringUtils.isEmpty(mCatalogId))
                            mCatalogId = catalog_id;
                        eleConditionAdapter.notifyDataSetChanged();
                        filterCondition = getFilterCondition();
                        requestSearchRefresh();
                        eleConditionPopupWindow.dismiss();
                    }
                });
            }
        });

        // A sort change in the popup only checks the matching radio button; the radio listener
        // then updates orderby and refreshes when the order really changed.
        eleConditionPopupWindow.setOnOrderChangeListener(new EleConditionPopupWindow.OnOrderChangeListener() {
            @Override
            public void OnOrderChangeListener(String changeOrderby) {
                if (changeOrderby == null) {
                    mRgSortHead.check(R.id.ele_rb_sort_recommend);
                } else if (changeOrderby.equals(ORDERBY_LAST)) {
                    mRgSortHead.check(R.id.ele_rb_sort_new);
                } else if (changeOrderby.equals(ORDERBY_POP)) {
                    mRgSortHead.check(R.id.ele_rb_sort_hot);
                }
            }
        });
        // Anchors the popup to the fragment's root view, shifted right by its width and up by its
        // height.
        eleConditionPopupWindow.showAsDropDown(mainView, mainView.getWidth(), -mainView.getHeight());
    }

    /**
     * 请求筛选条件
     */
    private void requestSearchCondition() {
        // The returned items are not applied to the views here; this only sets isConditionLoaded
        // and shows the result view, while the header content comes from the condition loader.
        if (!isConditionLoaded) {
            refreshFloatCondition();
            bindLifecycle(getDataLayer().getTrainService().getTrainSearchCondition(mProjectId)).subscribe(new Action1<TrainSearchCondition>() {
                @Override
                public void call(TrainSearchCondition trainSearchCondition) {
                    handleCondition(trainSearchCondition);
                }

                public void handleCondition(TrainSearchCondition courseSearchCondition) {
                    if (courseSearchCondition != null && courseSearchCondition.getItems() != null && courseSearchCondition.getItems().size() > 0) {
                        visibleResultView();
                        isConditionLoaded = true;
                    } else
                        isConditionLoaded = false;
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    handleError(throwable);
                }

                public void handleError(Throwable error) {
                    // Errors show the throwable's message and leave isConditionLoaded unchanged,
                    // so a later successful result calls this again.
                    showSnackBar(error.getMessage());
                }
            });
        }
    }

    /**
     * 设置筛选数据
     *
     * @param searchConditionItems
     */
    private void setFilterData(List<TrainSearchConditionItem> searchConditionItems) {
        // Pads the lists first so a recommend catalog is matched against the final positions,
        // including the inserted "all" entry at index 0.
        if (searchConditionItems != null) {
            addAllCondition(searchConditionItems);
            mSearchConditionItems = searchConditionItems;
            //如果进入推荐目录，则切换到相关目录
            if (!StringUtils.isEmpty(mRecommendId) && !StringUtils.isEmpty(mCatalogId))
                setRecommendSelectedPosition(searchConditionItems);
            eleConditionAdapter.setDatas(mSearchConditionItems);
            refreshConditionView();
        }
    }

    /**
     * 刷新筛选视图
     */
    private void refreshConditionView() {
        // The bottom divider shows only when there are conditions; the "more" control and its
        // spacer follow isHideMore.
        if (mSearchConditionItems != null && mSearchConditionItems.size() > 0) {
            mVBottom.setVisibility(View.VISIBLE);
            if (eleConditionAdapter.isHideMore()) {
                mVGetmoreSpace.setVisibility(View.VISIBLE);
                mTvGetmore.setVisibility(View.VISIBLE);
            } else {
                mVGetmoreSpace.setVisibility(View.GONE);
                mTvGetmore.setVisibility(View.GONE);
            }
        } else {
            mVGetmoreSpace.setVisibility(View.GONE);
            mTvGetmore.setVisibility(View.GONE);
            mVBottom.setVisibility(View.GONE);
        }
        eleConditionAdapter.notifyDataSetChanged();
        conditionHeadView.requestLayout();
    }

    /**
     * 添加“全部”和空白项
     */
    private void addAllCondition(List<TrainSearchConditionItem> searchConditionItems) {
        // Each group's catalog list is changed in place: an "all" entry goes first if missing,
        // then blank entries pad the count to a multiple of three. For 4 catalogs, "all" makes 5,
        // size becomes 5, 5 % 3 = 2, so one blank is added for 6.
        List<CatalogsItem> catalogs;
        if (searchConditionItems != null) {
            try {
                for (TrainSearchConditionItem item : searchConditionItems) {
                    catalogs = item.getCatalogs();
                    if (catalogs != null) {
                        int size = catalogs.size();
                        if (size > 0) { // 如果子项集合大于0，则判断是否已经添加过“全部”
                            if (!"-1".equals(catalogs.get(0).getId())) {// 如果第一项不是“全部”，则添加“全部XXXX”
                                addDefaultCatalogsItem(item, catalogs);
                            }
                            size += 1;
                            int modulus = size % 3;
                            if (modulus != 0) { // 如果取模结果不等于0，则再添加1-2个空项
                                size = 3 - modulus;
                                for (int i1 = 0; i1 < size; i1++) {
                                    addEmptyCatalogsItem(catalogs);
                                }
                            }
                        } else {
                            addDefaultCatalogsItem(item, catalogs);

                            for (int i1 = 0; i1 < 2; i1++) {
                                addEmptyCatalogsItem(catalogs);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 添加“全部”项
     */
    private void addDefaultCatalogsItem(TrainSearchConditionItem item, List<CatalogsItem> catalogs) {
        // The id "-1" marks this entry as "all"; getFilterCondition and refreshFloatCondition skip
        // it, and the first-entry check above uses it to avoid inserting it again.
        CatalogsItem catalogsItem = new CatalogsItem();
        catalogsItem.setTitle(getString(R.string.ele_course_filter_all) + item.getTitle());
        catalogsItem.setId("-1");
        catalogsItem.setCode("");
        catalogs.add(0, catalogsItem);
    }

    /**
     * 添加空白项
     *
     * @param catalogs
     */
    private void addEmptyCatalogsItem(List<CatalogsItem> catalogs) {
        // A blank entry with no fields set, used only to fill out the last row.
        CatalogsItem catalogsItem;
        catalogsItem = new CatalogsItem();
        catalogs.add(catalogsItem);
    }

    /**
     * 设置进入推荐目录所选的条件
     *
     * @param searchConditionItems
     */
    private void setRecommendSelectedPosition(List<TrainSearchConditionItem> searchConditionItems) {
        // Stops at the first group holding a catalog whose id equals mCatalogId and selects that
        // position there; any exception is printed and ends the search.
        try {
            if (searchConditionItems == null || searchConditionItems.size() == 0)
                return;
            for (TrainSearchConditionItem item : searchConditionItems) {
                for (int j = 0; j < item.getCatalogs().size(); j++) {
                    if (mCatalogId.equals(item.getCatalogs().get(j).getId())) {
                        item.setSelectPos(j);
                        filterCondition = getFilterCondition();
                        return;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取检索条件
     *
     * @return
     */
    private Map<String, String> getFilterCondition() {
        // For each group with catalogs, the entry at its select position gives the value, keyed by
        // the group code; for example, a group coded "type" on id "12" and another on "all" give
        // {"type":"12"}. If an exception occurs, the entries collected so far are returned.
        Map<String, String> conditionMap = new HashMap<>();
        try {
            CatalogsItem catalogsItem;
            for (int i1 = 0, size = mSearchConditionItems.size(); i1 < size; i1++) {
                TrainSearchConditionItem item = mSearchConditionItems.get(i1);
                if (item.getCatalogs() != null && item.getCatalogs().size() > 0) {
                    catalogsItem = item.getCatalogs().get(item.getSelectPos());
                    if (!"-1".equals(catalogsItem.getId())) {
                        conditionMap.put(item.getCode(), catalogsItem.getId());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return conditionMap;
    }

    /**
     * 刷新列表界面
     */
    public void requestSearchRefresh() {
        // Clears the collected pages before requesting offset 0, so the result replaces the list
        // instead of extending it.
        offest = 0;
        itemsFromWeb.clear();
        mSrlContainer.setRefreshing(true);
        requestSearch(LIMIT);
    }


    /**
     * 从推荐目录调整列表
     */
    public void requestSearchRefreshByCids() {
        // Filters only by mCatalogId instead of the filter map; itemsFromWeb is not cleared here,
        // but the observer clears it because the captured offset is 0.
        offest = 0;
        refreshFloatCondition();
        mSrlContainer.setRefreshing(true);

        bindLifecycle(getDataLayer().getTrainService().getTrainSearchListByCids(mProjectId, offest, LIMIT, orderby, mCatalogId)).subscribe(new SearchResultObserver(offest));
    }

    /**
     * 加载更多
     */
    public void requestSearchLoadMore() {
        // When only loader data is on screen the offset counts those items, so paging restarts at
        // 0 to fetch the network list from its first page.
        if (itemsFromWeb.size() == 0) {
            offest = 0;
        }
        requestSearch(LIMIT);
    }

    /**
     * 请求搜索
     */
    private void requestSearch(int limit) {
        refreshFloatCondition();
        // The observer captures the offset at send time, so it can tell a first page from an
        // appended one.
        bindLifecycle(getDataLayer().getTrainService().getTrainSearchList(mProjectId, offest, limit, orderby, filterCondition)).subscribe(new SearchResultObserver(offest));
    }

    /**
     * 刷新悬浮条件
     */
    private void refreshFloatCondition() {
        // Builds the floating summary from each non-"all" selection followed by the sort label,
        // joined with SEPARATOR, for example "Category A • Level 2 • " plus the recommended label;
        // any exception leaves the text unchanged.
        try {
            String orderDes = "";
            if (mSearchConditionItems != null) {
                CatalogsItem catalogsItem;
                for (int i1 = 0, size = mSearchConditionItems.size(); i1 < size; i1++) {
                    TrainSearchConditionItem item = mSearchConditionItems.get(i1);
                    if (item.getCatalogs() != null && item.getCatalogs().size() > 0) {
                        catalogsItem = item.getCatalogs().get(item.getSelectPos());

                        if (!"-1".equals(catalogsItem.getId())) {
                            if (!TextUtils.isEmpty(orderDes)) {
                                orderDes += SEPARATOR;
                            }
                            orderDes += catalogsItem.getTitle();
                        }
                    }
                }
            }

            if (orderby == null) {
                if (!TextUtils.isEmpty(orderDes)) {
                    orderDes += SEPARATOR;
                }
                orderDes += getString(R.string.ele_learning_type_recommend);
            } else if (orderby.equals("last")) {
                if (!TextUtils.isEmpty(orderDes)) {
                    orderDes += SEPARATOR;
                }
                orderDes += getString(R.string.ele_search_condition_new);
            } else if (orderby.equals("pop")) {
                if (!TextUtils.isEmpty(orderDes)) {
                    orderDes += SEPARATOR;
                }
                orderDes += getString(R.string.ele_search_condition_hot);
            }
            mTvFloatCondition.setText(orderDes);
        } catch (Exception ex) {
            ;
        }
    }

    /**
     * 展示数据视图
     */
    private void visibleResultView() {
        // Hides the toast and empty view together so only the list is visible.
        mTvToast.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mLvSearchResult.setVisibility(View.VISIBLE);
    }

    /**
     * 展示搜索结果
     *
     * @param trainSearchList
     */
    private void showResultList(TrainSearchList trainSearchList) {
        // The empty view stays hidden while conditions exist, so the filter headers remain usable
        // even with zero results.
        mLvSearchResult.setVisibility(View.VISIBLE);
        mDataTotalCount = trainSearchList.getCount();
        if (mDataTotalCount > 0 || !mSearchConditionItems.isEmpty()) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
        mSearchListItems.clear();
        // Network pages win over loader items; the shown count then becomes the next offset, and
        // reaching the total count puts the footer in state 2.
        if (!itemsFromWeb.isEmpty()) {
            mSearchListItems.addAll(itemsFromWeb);
        } else {
            mSearchListItems.addAll(itemsFromDB);
        }
        offest = mSearchListItems.size();
        // 如果已经没有更多数据
        if (offest >= trainSearchList.getCount()) {
            mLvLoadMoreUtil.setBottomState(2);
        } else {
            mLvLoadMoreUtil.setBottomState(3);
        }
        mResultAdapter.setData(mSearchListItems);
        mResultAdapter.notifyDataSetChanged();

        // Stops the spinner on the next pre-draw, after the new rows are laid out; the listener
        // removes itself so it runs only once.
        mLvSearchResult.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mLvSearchResult.getViewTreeObserver().removeOnPreDrawListener(this);
                mSrlContainer.setRefreshing(false);
                return true;
            }
        });
    }

    /**
     * 搜索结果观察者，对结果、异常、完成更改状态
     */
    private class SearchResultObserver implements Observer<TrainSearchList> {

        /**
         * Offset at the time the request was sent; 0 means the page starts a new list.
         */
        private int requestOffset;

        public SearchResultObserver(int observerOffest) {
            this.requestOffset = observerOffest;
        }

        @Override
        public void onCompleted() {
            mTvToast.setVisibility(View.GONE);
        }

        @Override
        public void onError(Throwable e) {
            // State 1 lets a footer tap retry; the toast text changes only when the fragment's
            // current offset is 0.
            mLvLoadMoreUtil.setBottomState(1);
            mSrlContainer.setRefreshing(false);
            if (offest == 0) {
                mTvToast.setText(R.string.ele_net_error);
            }
            showSnackBar(e);
        }

        @Override
        public void onNext(TrainSearchList trainSearchList) {
            handleResult(trainSearchList);
        }

        public void handleResult(TrainSearchList trainSearchList) {
            // Loader items are dropped once a network response arrives, so showResultList falls
            // back to network pages only.
            itemsFromDB.clear();
            mSrlContainer.setRefreshing(false);
            if (trainSearchList != null && trainSearchList.getCount() > 0) {
                visibleResultView();
                // A first-page response replaces collected pages; later pages are appended, then
                // the condition request runs, which does nothing once isConditionLoaded is set.
                if (requestOffset == 0) {
                    itemsFromWeb.clear();
                }
                itemsFromWeb.addAll(trainSearchList.getItems());
                showResultList(trainSearchList);
                requestSearchCondition();
            } else {
                mSrlContainer.setRefreshing(false);
                showResultList(trainSearchList);
            }
            // onCompleted is called here as well so the toast is hidden after each handled result.
            onCompleted();
        }
    }
}
