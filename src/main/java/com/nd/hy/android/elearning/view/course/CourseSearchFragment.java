/*
 * Shows a pageable list of public courses, with a filter grid and a sort bar added as list headers
 * and a floating bar that sums up the current filter and sort once those headers scroll away. Two
 * loaders deliver stored filter conditions and a stored course list, while network calls to the
 * course service use offest, LIMIT, orderby and filterCondition and return through
 * SearchResultObserver. Results gather in itemsFromWeb, and showResultList shows those, or
 * itemsFromDB when there are none. Selection positions kept inside mSearchConditionItems drive
 * filterCondition and the floating text. afterCreate runs the init steps in a fixed order because
 * each step uses views or data set by the one before it.
 */
package com.nd.hy.android.elearning.view.course;

import android.app.Activity;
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
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.CatalogsItem;
import com.nd.hy.android.elearning.data.model.CourseSearchCondition;
import com.nd.hy.android.elearning.data.model.CourseSearchConditionItem;
import com.nd.hy.android.elearning.data.model.CourseSearchItem;
import com.nd.hy.android.elearning.data.model.CourseSearchList;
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

public class CourseSearchFragment extends BaseStudyTabFragment {

    public static final String TAG = CourseSearchFragment.class.getSimpleName();
    /**
     * Page size for every course request; it is also given to ListViewLoadMoreUtil.
     */
    private static final int LIMIT = 10;
    /**
     * Ids for the two loaders registered in initLoader: one for filter conditions and one for the
     * stored course list.
     */
    private static final int LOAD_ID_COURSE_SEARCHCONDITION = genLoaderId();
    private static final int LOAD_ID_COURSE_SEARCHLIST = genLoaderId();
    /**
     * Values of orderby sent to the service; a null orderby means the recommended order. The sort
     * listener compares orderby with these constants by identity, so orderby is only ever given
     * these constant objects or null.
     */
    public static final String ORDERBY_POP = "pop";
    public static final String ORDERBY_LAST = "last";
    /**
     * 悬浮的帅选条件分隔符
     */
    private static final String SEPARATOR = " \u2022 ";

    // 返回公共课程查询界面
    public static CourseSearchFragment newInstance(String userId, String projectId) {
        // Arguments are stored under the same keys that initData reads back.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("project_id", projectId);

        CourseSearchFragment fragment = new CourseSearchFragment();
        fragment.setArguments(bundle);

        return fragment;
    }



    // 返回推荐的查询结果
    public static CourseSearchFragment newRecommendInstance(String userId, String projectId, String recommendId,
            String catalogId, int linkSortType) {
        // linkSortType 0, 1 and 2 map to recommended, hot and new in initData and initListener;
        // any other value leaves orderby null and checks no sort button.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("project_id", projectId);
        bundle.putString("recommend_id", recommendId);
        bundle.putString("recommend_catalog_id", catalogId);
        bundle.putInt("link_sort_type", linkSortType);


        CourseSearchFragment fragment = new CourseSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Restore("recommend_id")
    private String                           mRecommendId;

    @Restore("recommend_catalog_id")
    private String                           mCatalogId;

    @Restore("project_id")
    private String                           mProjectId;
    @Restore("user_id")
    private String                           mUserId;

    @Restore("link_sort_type")
    private int                              mLinkSortType;
    // 筛选栏
    private GrideViewForScrollView           mGvfsvCondition;

    // 筛选栏与搜索结果tab之间的空白
    private View                             mVGetmoreSpace;
    // 筛选栏的"展开"文字
    private TextView                         mTvGetmore;
    // 筛选栏底部空白
    private View                             mVBottom;



    /**
     * Holds the condition and sort headers above the result rows, so adapter positions are shifted
     * by getHeaderViewsCount.
     */
    private ListView                         mLvSearchResult;

    private EmptyView                        mEmptyView;
    private CourseSearchListAdapter          mResultAdapter;
    /**
     * Bottom states as used here: 3 lets a scroll to the last row start a load, 1 (set on error)
     * lets a click retry, 2 marks that everything is shown, and 0 is set just before a load-more
     * request so that scroll callbacks already in flight cannot start a second one.
     */
    private ListViewLoadMoreUtil             mLvLoadMoreUtil;
    private EleCourseConditionAdapter        eleCourseConditionAdapter;

    /**
     * Visible only while the first list row is scrolled off; a tap opens the condition popup.
     */
    private LinearLayout                     mLlFloatCondition;

    private TextView                         mTvFloatCondition;

    /**
     * 下拉刷新 1首次进页面或者从搜索框进页面，直接加载数据库的数据，同时下拉刷新请求网络 2下拉刷新或切换筛选条件排序条件，请求网络
     */
    private SwipeRefreshLayout               mSrlContainer;

    /**
     * 标题栏
     */
    private SimpleHeader                     mHeader;
    private RadioGroup                       mRgSortHead;
    private TextView                         mTvToast;

    /**
     * 准备加到头部作为Condition的View
     */
    private View                             conditionHeadView;

    /**
     * 准备加到头部作为Sort的View
     */
    private View                             sortHeadView;

    /**
     * Total number of matching courses reported by the last response; it is compared with the rows
     * shown to decide whether more pages exist.
     */
    @Restore
    private int                              mDataTotalCount;
    @Restore
    private List<CourseSearchConditionItem>  mSearchConditionItems;
    @Restore
    private List<CourseSearchItem>           mSearchListItems;
    /**
     * Offset of the next page, equal to the number of items shown after showResultList. It is
     * reset to 0 on each refresh.
     */
    @Restore
    private int                              offest      = 0;
    @Restore
    private String                           orderby     = null;

    /**
     * Courses from the local loader; they are shown only while itemsFromWeb is empty and are
     * cleared when any network result arrives.
     */
    @Restore
    private List<CourseSearchItem>           itemsFromDB;
    /**
     * Pages fetched from the network in order; it is cleared on refresh, and later pages are
     * appended.
     */
    @Restore
    private List<CourseSearchItem>           itemsFromWeb;
    /**
     * Guards the two addHeaderView calls so that repeated loader updates add the headers only
     * once.
     */
    @Restore
    private boolean                          isAddHeader = false;
    /**
     * Set after a non-empty network condition response so that requestSearchCondition stops
     * repeating the call.
     */
    @Restore
    private boolean                          isConditionLoaded = false;
    /**
     * Maps each condition code to the id of its selected catalog; "All" entries (id "-1") are left
     * out.
     */
    @Restore
    private Map<String, String>              filterCondition;

    private EleConditionPopupWindow          eleConditionPopupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fragment_course_search;
    }

    @Override
    public int getSubPageTitle() {
        return R.string.ele_public_course;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the spinner so it does not stay visible if a request is still pending when the
        // page pauses.
        mSrlContainer.setRefreshing(false);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views must exist before the listeners are attached, adapters must be set before the
        // loaders push data, and initRequest runs last so the loaders and the views are ready for
        // its results.
        initData();
        initView();
        initListener();
        refreshView();
        initLoader();
        initRequest();

    }

    private void initData() {
        final Bundle argumentBundle = getArguments();
        if (argumentBundle != null) {
            mProjectId = argumentBundle.getString("project_id");
            mUserId = argumentBundle.getString("user_id");
            mRecommendId = argumentBundle.getString("recommend_id");
            mCatalogId = argumentBundle.getString("recommend_catalog_id");
            mLinkSortType = argumentBundle.getInt("link_sort_type");
            // Turns the launch sort type into the orderby value sent to the service; this mirrors
            // the radio check done in initListener.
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
        // Created fresh on every afterCreate, so later code can call size, clear and addAll
        // without null checks.
        filterCondition = new HashMap<String, String>();
        mSearchConditionItems = new ArrayList<CourseSearchConditionItem>();
        mSearchListItems = new ArrayList<CourseSearchItem>();
        itemsFromDB = new ArrayList<CourseSearchItem>();
        itemsFromWeb = new ArrayList<CourseSearchItem>();
    }

    private void initView() {
        final Activity activity = getActivity();
        final LayoutInflater inflater = LayoutInflater.from(activity);


        mHeader = (SimpleHeader) findViewCall(R.id.ele_common__simple_header);
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.ele_srl_swipe);
        mTvToast = (TextView) findViewCall(R.id.ele_tv_toast);
        mEmptyView = (EmptyView) findViewCall(R.id.ele_fg_course_list_empty);
        mLvSearchResult = (ListView) findViewCall(R.id.ele_lv_search_result_list);
        mLlFloatCondition = (LinearLayout) findViewCall(R.id.ele_ll_float_condition);
        mTvFloatCondition = (TextView) findViewCall(R.id.ele_tv_float_condition);


        // Ties the load-more footer to the result list, using the same page size as the requests.
        mLvLoadMoreUtil = new ListViewLoadMoreUtil(getActivity(), mLvSearchResult, LIMIT);

        // 加载筛选条件
        conditionHeadView = inflater.inflate(R.layout.ele_common_condition_head, null);
        // The header views are inflated without a parent and are only added to the list once the
        // condition loader delivers data.
        mGvfsvCondition = (GrideViewForScrollView) conditionHeadView.findViewById(R.id.ele_gvfsv_condition);
        mVGetmoreSpace = conditionHeadView.findViewById(R.id.ele_v_getmore_space);
        mTvGetmore = (TextView) conditionHeadView.findViewById(R.id.ele_tv_getmore);
        mVBottom = conditionHeadView.findViewById(R.id.ele_v_bottom);

        // 加载排序栏
        sortHeadView = inflater.inflate(R.layout.ele_common_sort_head, null);
        mRgSortHead = (RadioGroup) sortHeadView.findViewById(R.id.ele_rg_common_sort_head);


        // 加载课程列表结果适配器
        mResultAdapter = new CourseSearchListAdapter(activity);
        // 加载课程筛选条件适配器
        eleCourseConditionAdapter = new EleCourseConditionAdapter(activity);

    }

    private void initListener() {
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down always starts again from the first page with the current sort and
                // filters.
                requestSearchRefresh();
            }
        });
        mLvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                    final long id) {
                UmengAnalyticsUtils.eventPublicList(getActivity());
                // The clicked position counts the header rows, so the header count is subtracted
                // to get the adapter index.
                CourseSearchItem courseSearch =  mResultAdapter.getItem(position - mLvSearchResult.getHeaderViewsCount());
                if(courseSearch != null){
                    CourseStudyLauncher.goFromPublicCourse(getActivity(), mProjectId, "2", courseSearch.convertPlatformCourse(), 1);
                }
               
            }
        });


        // 监听结果列表的滑动事件，上拉加载更多
        mLvSearchResult.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {

            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                    final int totalItemCount) {
                // 判断对mSrlContainer的enabled赋值
                if (firstVisibleItem == 0) {
                    View firstView = view.getChildAt(firstVisibleItem);
                    if (firstView != null) {
                        mSrlContainer.setEnabled(firstView.getY() == 0);
                    }
                    mLlFloatCondition.setVisibility(View.GONE);
                } else {
                    mSrlContainer.setEnabled(false);
                    mLlFloatCondition.setVisibility(View.VISIBLE);

                }

                // Skips the paging check until the list has laid out rows and the condition list
                // exists.
                if (mLvSearchResult.getLastVisiblePosition() == -1 || mSearchConditionItems == null) {
                    return;
                }

                // The total counts only data rows, so the header and footer counts are added because
                // the last visible position also counts header and footer views; reaching that sum
                // means everything the server reported is shown, and the bottom switches to state 2.
                final boolean isSlidingToLast = mLvSearchResult.getLastVisiblePosition() + 1 >= mDataTotalCount
                        + mLvSearchResult.getHeaderViewsCount() + mLvSearchResult.getFooterViewsCount();

                // With 2 headers, 1 footer and a total of 25, a last visible position of 27 gives
                // 28 >= 28, so the footer switches to state 2.
                if (isSlidingToLast) {
                    mLvLoadMoreUtil.setBottomState(2);
                } else if (mLvSearchResult.getLastVisiblePosition() >= mLvSearchResult.getAdapter().getCount() - 1
                        && mLvLoadMoreUtil.getLoadState() == 3) {
                    // Reached only when the last row is visible and a load is allowed (state 3).
                    // Switching to 0 first stops the next onScroll from firing a duplicate
                    // request.
                    mLvLoadMoreUtil.setBottomState(0);
                    requestSearchLoadMore();
                }
            }
        });
        // 为加载更多Bottom视图设置点击事件
        mLvLoadMoreUtil.setBottomClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A footer click loads more only after a failed request has left state 1.
                if (1 == mLvLoadMoreUtil.getLoadState()) {
                    mLvLoadMoreUtil.setBottomState(0);
                    requestSearchLoadMore();
                }
            }
        });

        // 初始化排序状态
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

        // The listener is attached after the initial check above, so the startup check does not
        // trigger a refresh. It refreshes only when the chosen order differs from orderby.
        mRgSortHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                boolean isChange = false;
                if (checkedId == R.id.ele_rb_sort_recommend) {
                    if (orderby != null) {
                        orderby = null;
                        isChange = true;
                    }
                } else if (checkedId == R.id.ele_rb_sort_new) {
                    if (orderby != ORDERBY_LAST) {
                        orderby = ORDERBY_LAST;
                        isChange = true;
                    }
                } else if (checkedId == R.id.ele_rb_sort_hot) {
                    if (orderby != ORDERBY_POP) {
                        orderby = ORDERBY_POP;
                        isChange = true;
                    }
                }
                if (isChange ) {
                    // Resets the footer to state 3 so that paging works again for the new order.
                    mLvLoadMoreUtil.setBottomState(3);
                    requestSearchRefresh();
                    UmengAnalyticsUtils.eventPublicsort(getActivity());




                }
            }
        });

        // 展开条件
        mTvGetmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Switches the condition grid to show every row, then refreshConditionView hides
                // the expand link because isHideMore now reports otherwise.
                eleCourseConditionAdapter.setShowAll(true);
                refreshConditionView();
            }
        });
        eleCourseConditionAdapter.setOnSelectChangeListener(new EleCourseConditionAdapter.OnSelectChangeListener() {
            @Override
            public void OnSelectChangeListener(final String id) {
                UmengAnalyticsUtils.eventPublicFliter(getActivity());
                // mCatalogId is replaced only when it is already non-empty, as in the recommend
                // flow; otherwise it stays empty.
                if(!StringUtils.isEmpty(mCatalogId)){
                    mCatalogId = id;
                }
                // Rebuilds the filter map from the selection positions before a first-page request
                // is made with it.
                filterCondition = getFilterCondition();
                requestSearchRefresh();
            }
        });
        // 点击弹出筛选悬浮窗
        mLlFloatCondition.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showConditionPopupWindow();

            }
        });

        mHeader.bindLeftView(R.drawable.ele_header_btn_back_selector,  null,  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();

            }
        });
    }

    private void refreshView() {
        // The header with its back button is shown only when the launching intent carries
        // KEY_ISSHOWBACK set to true; otherwise it is hidden.
        boolean isShowBack = getActivity().getIntent().getBooleanExtra("KEY_ISSHOWBACK", false);
        if(isShowBack){
            mHeader.setVisibility(View.VISIBLE);
            mHeader.setBackgroundResource(R.drawable.ele_include_toolbar_bg);
            mHeader.setPadding(20, 0, 20, 0);
            mHeader.setCenterText( getString(R.string.ele_learning_type_other));
            mHeader.getCenterView().setTextColor(getResources().getColor(R.color.ele_include_toolbar_title_color));
        }else{
            mHeader.setVisibility(View.GONE);
        }
        // Sets the footer to state 3 and attaches both adapters, then clears the flags so the
        // loaders add the headers again and the network condition call can run.
        mLvLoadMoreUtil.setBottomState(3);
        mLvSearchResult.setAdapter(mResultAdapter);
        mGvfsvCondition.setAdapter(eleCourseConditionAdapter);
        isAddHeader = false;
        isConditionLoaded = false;

    }

    private void initLoader() {
        // 获取过滤条件
        getLoaderManager().initLoader(
                LOAD_ID_COURSE_SEARCHCONDITION,
                null,
                EleLoaderFactory.createCourseSearchConditionLoader(mUserId, new IUpdateListener<List<CourseSearchConditionItem>>() {

                    @Override
                    public void onUpdate(final List<CourseSearchConditionItem> courseSearchConditionItems) {
                        try {
                            // An empty or null stored condition list changes nothing, so the
                            // headers stay off the list until real conditions arrive.
                            if (courseSearchConditionItems == null || courseSearchConditionItems.isEmpty()) {
                                return;
                            }
                            visibleResultView();
                            setFilterData(courseSearchConditionItems);
                            filterCondition = getFilterCondition();
                            refreshFloatCondition();
                            // The condition header is added before the sort header, which fixes
                            // their order at the top of the list.
                            if (!isAddHeader) {
                                mLvSearchResult.addHeaderView(conditionHeadView);
                                mLvSearchResult.addHeaderView(sortHeadView);
                                isAddHeader = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }));

        // 加载本地课程列表的loader
        getLoaderManager().initLoader(
                LOAD_ID_COURSE_SEARCHLIST,
                null,
                EleLoaderFactory.createPublicCourseSearchListLoader(mUserId, new IUpdateListener<CourseSearchList>() {

                    @Override
                    public void onUpdate(final CourseSearchList courseSearchList) {

                        try {
                            // A missing or empty stored list is ignored, so a later network result
                            // decides what is shown.
                            if (courseSearchList == null || courseSearchList.getCount() <= 0) {
                                return;
                            }

                            visibleResultView();

                            // Kept as a fallback; showResultList uses these items only while
                            // itemsFromWeb is empty.
                            itemsFromDB = courseSearchList.getItems();

                            showResultList(courseSearchList);
                            filterCondition = getFilterCondition();
                            refreshFloatCondition();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }));
    }

    private void initRequest() {

        // The catalog-based request is used only when both a recommend id and a catalog id were
        // passed in; otherwise the normal filtered search runs.
        if (!StringUtils.isEmpty(mRecommendId) && !StringUtils.isEmpty(mCatalogId)) {
            requestSearchRefreshByCids();
        } else {
            requestSearchRefresh();
        }
    }



    private void showConditionPopupWindow() {
        View view = getView();
        // A new popup is built on each tap from the current orderby. Its grid gets its own adapter
        // that shows all rows and is backed by the same mSearchConditionItems list.
        eleConditionPopupWindow = new EleConditionPopupWindow(getActivity(), orderby, new EleConditionPopupWindow.OnGridViewAfterCreat() {

            @Override
            public void OnGridViewAfterCreat(GridView gridView) {
                EleCourseConditionAdapter mConditionAdapter = new EleCourseConditionAdapter(getActivity());
                mConditionAdapter.setShowAll(true);
                mConditionAdapter.setDatas(mSearchConditionItems);
                gridView.setAdapter(mConditionAdapter);
                mConditionAdapter.setOnSelectChangeListener(new EleCourseConditionAdapter.OnSelectChangeListener() {
                    @Override
                    public void OnSelectChangeListener(final String id) {
                        if(!StringUtils.isEmpty(mCatalogId)){
                            mCatalogId = id;
                        }
                        // Redraws the header grid so it reflects the selection made in the popup
                        // before the list is refreshed with the new filters.
                        eleCourseConditionAdapter.notifyDataSetChanged();
                        filterCondition = getFilterCondition();
                        requestSearchRefresh();
                        eleConditionPopupWindow.dismiss();
                    }
                });

            }
        });
        // 同步排序选中状态
        eleConditionPopupWindow.setOnOrderChangeListener(new EleConditionPopupWindow.OnOrderChangeListener() {

            @Override
            public void OnOrderChangeListener(String newOrderby) {
                // Checking a radio button fires the sort listener, which makes the refresh request
                // when the order really changed.
                if (newOrderby == null) {
                    mRgSortHead.check(R.id.ele_rb_sort_recommend);
                } else if(newOrderby.equals(ORDERBY_LAST)){
                    mRgSortHead.check(R.id.ele_rb_sort_new);
                }else if(newOrderby.equals(ORDERBY_POP)){
                    mRgSortHead.check(R.id.ele_rb_sort_hot);
                }
            }
        });
        // Anchored to the fragment's root view, shifted right by its width and up by its height.
        eleConditionPopupWindow.showAsDropDown(view, view.getWidth(), -view.getHeight());
    }

    private void requestSearchCondition() {
        // After one non-empty response this returns early, but it still needs to run after each
        // successful search until that happens.
        if(isConditionLoaded){
            return;
        }
        refreshFloatCondition();

        bindLifecycle(getDataLayer().getCourseService().getCourseSearchCondition(mProjectId)).subscribe(

                new Action1<CourseSearchCondition>() {
                    @Override
                    public void call(CourseSearchCondition courseSearchCondition) {
                        // Only the non-empty check and the flag use the response here; its items
                        // are not stored by this method.
                        if(courseSearchCondition != null && courseSearchCondition.getItems() != null && courseSearchCondition.getItems().size() > 0){
                            visibleResultView();
                            isConditionLoaded = true;
                        }else{
                            isConditionLoaded = false;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable);
                    }
                });
    }

    /**
     * 设置筛选栏的数据
     */
    private void setFilterData(final List<CourseSearchConditionItem> conditionItems) {
        if (conditionItems == null) {
            return;
        }
        // addAllCondition changes each item's catalogs list in place before the list is stored and
        // handed to the adapter.
        addAllCondition(conditionItems);
        mSearchConditionItems = conditionItems;
        //设置推荐选中位置
        if (!StringUtils.isEmpty(mRecommendId) && !StringUtils.isEmpty(mCatalogId)) {
            // Runs after the "All" entries are inserted, because the selection index it sets must
            // count them.
            setRecommendSelectedPosition(conditionItems);
        }
        eleCourseConditionAdapter.setDatas(mSearchConditionItems);

        // 刷新筛选数据查看更多按钮状态
        refreshConditionView();

    }

    /**
     * 刷新筛选数据查看更多按钮状态
     */
    private void refreshConditionView() {
        if (mSearchConditionItems == null || mSearchConditionItems.size() <= 0) {
            mVBottom.setVisibility(View.GONE);
            mVGetmoreSpace.setVisibility(View.GONE);
            mTvGetmore.setVisibility(View.GONE);
        } else {
            mVBottom.setVisibility(View.VISIBLE);
            // The expand link and its spacer show only while the adapter reports that rows are
            // hidden.
            if (eleCourseConditionAdapter.isHideMore()) {
                mVGetmoreSpace.setVisibility(View.VISIBLE);
                mTvGetmore.setVisibility(View.VISIBLE);
            } else {
                mVGetmoreSpace.setVisibility(View.GONE);
                mTvGetmore.setVisibility(View.GONE);
            }
        }
        eleCourseConditionAdapter.notifyDataSetChanged();
        // The header view is re-measured so the list makes room for the grid's new height.
        conditionHeadView.requestLayout();
    }



    /**
     * 在每个CataLogType最前面加一个"全部"， 每个CataLogType补齐3的倍数
     */
    private void addAllCondition(final List<CourseSearchConditionItem> mConditionItems) {
        if (mConditionItems == null) {
            return;
        }

        try {
            // For example, 4 catalogs with no leading "-1" get "All" inserted to make 5; count++
            // also gives 5, 5 % 3 = 2, so one empty item is added for 6, two full rows of three.
            // An empty list becomes "All" plus 2 empty items.
            for (CourseSearchConditionItem courseSearchConditionItem : mConditionItems) {
                List<CatalogsItem> catalogs = courseSearchConditionItem.getCatalogs();
                if (catalogs != null) {
                    int count = catalogs.size();
                    if (count > 0) {
                        // No "All" is inserted when the first catalog already has id "-1".
                        if (!"-1".equals(catalogs.get(0).getId())) {
                            addDefaultCatalogsItem(courseSearchConditionItem, catalogs);
                        }
                        count++;
                        int addCount = count % 3;
                        if (addCount != 0) {
                            addCount = 3 - addCount;
                            for (int i = 0; i < addCount; i++) {
                                addEmptyCatalogsItem(catalogs);
                            }
                        }

                    } else {
                        addDefaultCatalogsItem(courseSearchConditionItem, catalogs);
                        for (int i = 0; i < 2; i++) {
                            addEmptyCatalogsItem(catalogs);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 补齐3的倍数时添加空数据项
    private void addEmptyCatalogsItem(final List<CatalogsItem> catalogs) {
        // An item with no fields set, added only to fill the last grid row.
        CatalogsItem catalogsItem = new CatalogsItem();
        catalogs.add(catalogsItem);
    }

    private void addDefaultCatalogsItem(CourseSearchConditionItem courseSearchConditionItem, List<CatalogsItem> catalogs) {
        // 在最前面添加"全部"项
        CatalogsItem catalogsItem = new CatalogsItem();
        // The title is the localized "All" prefix joined to the condition's own title.
        catalogsItem.setTitle(getString(R.string.ele_course_filter_all) + courseSearchConditionItem.getTitle());
        // The id "-1" marks this entry; getFilterCondition and refreshFloatCondition skip it, so
        // choosing it removes that filter.
        catalogsItem.setId("-1");
        catalogsItem.setCode("");
        catalogs.add(0, catalogsItem);
    }

    private void setRecommendSelectedPosition(List<CourseSearchConditionItem> conditionItems) {
        try {
            if (conditionItems == null || conditionItems.size() == 0) {
                return;
            }
            for (CourseSearchConditionItem courseSearchConditionItem : conditionItems) {
                // Walks every condition's catalogs and selects the first one whose id equals
                // mCatalogId, then stops. Indexes include the inserted "All" at 0.
                for (int i = 0; i < courseSearchConditionItem.getCatalogs().size(); i++) {
                    if (mCatalogId.equals((courseSearchConditionItem.getCatalogs().get(i).getId()))) {
                        courseSearchConditionItem.setSelectPos(i);
                        filterCondition = getFilterCondition();
                        return;
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private Map<String, String> getFilterCondition() {
        // Reads each condition's selected catalog. For example, condition A on its "All" entry and
        // condition B at position 2 with id "x" give {B: "x"}. If mSearchConditionItems is null,
        // the exception is caught and an empty map comes back.
        Map<String, String> filterCondition = new HashMap<String, String>();
        try {
            for (int i = 0; i < mSearchConditionItems.size(); i++) {
                CourseSearchConditionItem conditionItem = mSearchConditionItems.get(i);
                if (conditionItem.getCatalogs() != null && conditionItem.getCatalogs().size() > 0) {
                    CatalogsItem catalogsItem = conditionItem.getCatalogs().get(conditionItem.getSelectPos());
                    if (!"-1".equals(catalogsItem.getId())) {
                        filterCondition.put(conditionItem.getCode(), catalogsItem.getId());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filterCondition;
    }

    // 查询课程结果的下拉刷新方法
    public void requestSearchRefresh() {
        // Clearing the offset and the web items makes the first page replace the list instead of
        // being appended to it.
        offest = 0;
        itemsFromWeb.clear();
        mSrlContainer.setRefreshing(true);
        requestSearch(LIMIT);
    }

    // 推荐的查询课程结果方法
    public void requestSearchRefreshByCids() {
        offest = 0;
        refreshFloatCondition();
        mSrlContainer.setRefreshing(true);
        // offest was just set to 0, so this always asks for the first page of the recommended
        // catalog.
        bindLifecycle(getDataLayer().getCourseService().getCourseSearchListByCids(mProjectId, offest, LIMIT, orderby, mCatalogId))
                .subscribe(new SearchResultObserver(offest));
    }

    // 查询课程结果上拉刷新方法
    public void requestSearchLoadMore() {
        // With no network pages yet, offest may equal the number of stored items that
        // showResultList counted, so paging restarts from 0.
        if (itemsFromWeb.size() == 0)
            offest = 0;
        requestSearch(LIMIT); 
    }

    private void requestSearch(int limit) {
        refreshFloatCondition();
        // The observer records the offset at request time, so its handler can tell a first page,
        // which clears earlier web items, from a later one.
        bindLifecycle(getDataLayer().getCourseService().getCourseSearchList(mProjectId, offest, limit, orderby, filterCondition)).subscribe(new SearchResultObserver(offest));
    }

    /**
     * 刷新上方悬浮栏中的文字显示
     */
    private void refreshFloatCondition() {
        // 形式为：分类1 • 分类2 • 排序
        try {
            // Builds text such as "CatA • CatB • Hot": selected catalog titles, skipping "All",
            // then a label for the sort order. With nothing selected and orderby null, only the
            // recommended label is shown.
            String catalogType = "";
            if (mSearchConditionItems != null) {
                int conditionItemCount = mSearchConditionItems.size();

                for (int i = 0; i < conditionItemCount; i++) {
                    CourseSearchConditionItem conditionItem = mSearchConditionItems.get(i);
                    if (conditionItem.getCatalogs() != null && conditionItem.getCatalogs().size() > 0) {
                        CatalogsItem catalogsItem = conditionItem.getCatalogs().get(conditionItem.getSelectPos());
                        if (!"-1".equals(catalogsItem.getId())) {
                            if (!TextUtils.isEmpty(catalogType)) {
                                catalogType = catalogType + SEPARATOR;
                            }
                            catalogType = catalogType + catalogsItem.getTitle();
                        }
                    }
                }
            }

            if (orderby == null) {
                if (!TextUtils.isEmpty(catalogType)) {
                    catalogType = catalogType + SEPARATOR;
                }
                catalogType = catalogType + getString(R.string.ele_learning_type_recommend);
            } else if (orderby.equals(ORDERBY_LAST)) {
                if (!TextUtils.isEmpty(catalogType)) {
                    catalogType = catalogType + SEPARATOR;
                }
                catalogType = catalogType + getString(R.string.ele_search_condition_new);
            } else if (orderby.equals(ORDERBY_POP)) {
                if (!TextUtils.isEmpty(catalogType)) {
                    catalogType = catalogType + SEPARATOR;
                }
                catalogType = catalogType + getString(R.string.ele_search_condition_hot);
            }
            // Any exception while building the text is swallowed, and the bar keeps its previous
            // text.
            mTvFloatCondition.setText(catalogType);
        } catch (Exception e) {
        }

    }

    private void visibleResultView() {


        mTvToast.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);

        mLvSearchResult.setVisibility(View.VISIBLE);
    }

    private void showResultList(CourseSearchList courseSearchList){

        mLvSearchResult.setVisibility(View.VISIBLE);

        // getCount is treated as the total number of matches, not the size of this page, because
        // it is compared with the number of items shown below.
        mDataTotalCount = courseSearchList == null ? 0 : courseSearchList.getCount();
        // The empty view shows only when there are no results and also no conditions; with
        // conditions present, the headers still let the user change filters.
        if (mDataTotalCount <= 0 && mSearchConditionItems.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }

        mSearchListItems.clear();

        // Network pages take precedence; stored items are shown only before any network page
        // exists.
        if ( !itemsFromWeb.isEmpty()) {
            mSearchListItems.addAll(itemsFromWeb);
        } else {
            mSearchListItems.addAll(itemsFromDB);
        }

        // For example, after two pages of 10 with a total of 25, offest is 20 and the footer stays
        // at 3; after the third page offest is 25 and it turns to 2.
        offest = mSearchListItems.size();
        if (offest >= mDataTotalCount) {
            mLvLoadMoreUtil.setBottomState(2);
        } else {
            mLvLoadMoreUtil.setBottomState(3);
        }

        mResultAdapter.setData(mSearchListItems);

        mResultAdapter.notifyDataSetChanged();

        // Stops the spinner on the next pre-draw, after the new rows are laid out; the listener
        // removes itself so it runs once.
        mLvSearchResult.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {

                mLvSearchResult.getViewTreeObserver().removeOnPreDrawListener(this);

                mSrlContainer.setRefreshing(false);

                return true;

            }
        });

    }
    private class SearchResultObserver implements Observer<CourseSearchList> {

        /**
         * The fragment's offest at the time the request was made.
         */
        private int observerOffset;

        public SearchResultObserver(int observerOffest){
            observerOffset = observerOffest;
        }

        public void onCompleted() {
            mTvToast.setVisibility(View.GONE);
        }

        public void onError(Throwable error) {
            // State 1 makes the footer click listener retry the load.
            mLvLoadMoreUtil.setBottomState(1);
            mSrlContainer.setRefreshing(false);

            // Checks the fragment's current offest, not observerOffset, so the error text is set
            // only when no items are counted as shown.
            if(offest == 0 ){
                mTvToast.setText(R.string.ele_net_error);
            }
            showSnackBar(error);
        }

        @Override
        public void onNext(CourseSearchList courseSearchList) {

            handleResult(courseSearchList);
        }

        public void handleResult(CourseSearchList courseSearchList) {
            // Stored items are dropped once the network answers, so the list shows only network
            // data from then on.
            itemsFromDB.clear();
            mSrlContainer.setRefreshing(false);
            // An empty or null result sets the total to 0 and redraws whatever itemsFromWeb holds,
            // which is empty after a refresh cleared it.
            if (courseSearchList == null || courseSearchList.getCount() <= 0) {
                // 请求数据没有查到结果
                mSrlContainer.setRefreshing(false);
                showResultList(courseSearchList);
            } else {
                visibleResultView();
                // A first-page response replaces the earlier pages; later pages are appended. A
                // successful page also calls requestSearchCondition.
                if (observerOffset == 0)
                    itemsFromWeb.clear();
                itemsFromWeb.addAll(courseSearchList.getItems());
                showResultList(courseSearchList);
                //请求筛选条件
                requestSearchCondition();

            }

            // Hides the toast after every handled result; the Rx framework may also call
            // onCompleted itself when the stream ends.
            onCompleted();

        }

    }

}
