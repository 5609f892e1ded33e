/*
 * Shows a paged, filterable catalogue of a learner's study-plan courses, plus either a summary of
 * passed courses, exams and scores or a per-term list. An
 * "el_spec_event_refresh_user_specialty_plan" event supplies enrollment info, from which the plan
 * id, node and start year are set. The plan and its terms are then loaded together, the summary is
 * filled, the learner may be auto-enrolled, and only after that is the first course page
 * requested. The term, course-type and score-range filters and the page counter are shared fields
 * read by requestByCondition. showContent merges each page into mDataList and sets the adapter's
 * footer state, and scrolling to the end or tapping the footer fetches another page.
 */
package com.nd.hy.android.elearning.specialtycourse.view.main;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.specialtycourse.impl.IOnBottomLoadMoreClick;
import com.nd.hy.android.elearning.specialtycourse.module.CommonSearchType;
import com.nd.hy.android.elearning.specialtycourse.module.PagerResultSpecialtyPlanCourseDetailVo;
import com.nd.hy.android.elearning.specialtycourse.module.SpecialtyPlanCourseDetailVo;
import com.nd.hy.android.elearning.specialtycourse.module.TermVo;
import com.nd.hy.android.elearning.specialtycourse.module.UserPlanEnrollInfo;
import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanVo;
import com.nd.hy.android.elearning.specialtycourse.module.UserTerm;
import com.nd.hy.android.elearning.specialtycourse.request.depend.BizClient;
import com.nd.hy.android.elearning.specialtycourse.store.PagerResultSpecialtyPlanCourseDetailVoStore;
import com.nd.hy.android.elearning.specialtycourse.store.UserSpecialtyPlanVoStore;
import com.nd.hy.android.elearning.specialtycourse.utils.CommonUtil;
import com.nd.hy.android.elearning.specialtycourse.utils.StringUtil;
import com.nd.hy.android.elearning.specialtycourse.utils.ViewUtil;
import com.nd.hy.android.elearning.specialtycourse.view.adapter.CourseCatalogAdapter;
import com.nd.hy.android.elearning.specialtycourse.view.adapter.StudyTermAdapter;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseFragment;
import com.nd.hy.android.elearning.specialtycourse.view.dialog.PreTipDialogFragment;
import com.nd.hy.android.elearning.specialtycourse.webview.EleSpeFullWebViewActivity;
import com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom.ElSpecCommonStateView;
import com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom.ElSpecSearchConditionPopupWindow;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Description :课程目录
 */
public class EscTabCourseCatalogFragment  extends BaseFragment implements View.OnClickListener, ElSpecSearchConditionPopupWindow.SearchPopMenuListener, IOnBottomLoadMoreClick, SwipeRefreshLayout.OnRefreshListener, CourseCatalogAdapter.ILockCallClick, PreTipDialogFragment.ICallBack {

    private SwipeRefreshLayout mSrlContainer;
    private ListView mLvResult;

    private LinearLayout mLlytScoreResult;
    private RecyclerView mRvCourseCatalog;
    private NestedScrollView mNsvCommon;
    private LinearLayoutManager mLayoutManager;
    private CourseCatalogAdapter mAdapter;
    /**
     * Rows from every page loaded so far. It is replaced when page 0 arrives and emptied by
     * clearData when a filter or the plan changes.
     */
    private List<SpecialtyPlanCourseDetailVo> mDataList = new ArrayList<>();
    private FragmentActivity activity;

    private ElSpecCommonStateView mCommonStateView;
    private RelativeLayout mRlSearchConditionTermRoot;
    private RelativeLayout mRlSearchConditionCourseRoot;
    private RelativeLayout mRlSearchConditionScoreRoot;
    private ImageView mIVSearchConditionTerm;
    private ImageView mIVSearchConditionCourse;
    private ImageView mIVSearchConditionScore;
    private TextView mTvTerm;
    private TextView mTvCourse;
    private TextView mTvScore;
    private TextView mTvGoMap;
    private View mVDivider;

    private ElSpecSearchConditionPopupWindow mSearchMenuPopupWindow;
    private View mVMask;
    private List<CommonSearchType> typeOfTermList = new ArrayList<>();
    private List<CommonSearchType> typeOfCourseList = new ArrayList<>();
    private List<CommonSearchType> typeOfScoreRangeList = new ArrayList<>();
    /**
     * "-1" means no filter. A termId of "-1" also routes requestByCondition to the all-terms call
     * instead of the single-term call.
     */
    private String termId = "-1";
    private String isRequired = "-1";
    private String scorerRange = "-1";
    /**
     * Zero-based page index. It is reset to 0 by every filter change, refresh and plan reload, and
     * is incremented only by the scroll-to-end listener.
     */
    private int page;
    public static final int COURETYPE =0;
    public static final int UNITTYPE =1;

    /**
     * Page size. Together with the total count it sets maxPage in showContent.
     */
    private int size = 10;
    /**
     * Number of pages from the last response. setBottomState uses it so that an exactly full last
     * page does not offer more.
     */
    private int maxPage = 1;
    private TextView mTvPassCourseCount;
    private TextView mTvCourseCount;
    private TextView mTvPassExamCount;
    private TextView mTvExamCount;
    private TextView mTvHasGotRequireeScore;
    private TextView mTvRequireScore;
    private TextView mTvHasGotOptionScore;
    private TextView mTvOptionScore;
    private UserSpecialtyPlanVo mUserSpecialtyPlanVo;
    private TextView mTvFold;
    private boolean mIsExpand = false;
    @Restore
    int planType; //0 为专业课程目录，1为应修课程
    @Restore
    private String specialtyPlanId;
    @Restore
    private String planId;
    @Restore
    private String nodeId; //专业代码
    @Restore
    private int startYear; //入学年

    private StudyTermAdapter mStudyTermAdapter;
    /**
     * Last visible adapter position, updated on each scroll and read when scrolling stops.
     */
    private int lastVisibleItem;
    @Restore
    private UserPlanEnrollInfo userPlanEnrollInfo;

    @Restore
    private int mFirstGoDetail = 0;

    /**
     * Holds the plan-and-terms subscription so that a newer load or onDestroyView can cancel it.
     */
    Subscription mSubscription1;
    Subscription mSubscription2;

    /**
     * Type ids last picked in each filter popup. resetSelected uses them to restore the tick when
     * a filter list is rebuilt, and a blank id keeps the default "all" tick.
     */
    String typeOfTermListSelectId = "";
    String typeOfCourseListSelectId = "";
    String typeOfScoreRangeListSelectId = "";

    public EscTabCourseCatalogFragment() {
        // Boolean.FALSE unboxes to false, so the print never runs. Apart from naming the ImAppFix
        // class, the constructor does nothing.
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_spec_tab_course_catalog_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        activity = getActivity();
        initSearchTypeCourse();
        initSearchTyeScore();
        initView();
        initSearchMenuPopWindow();
        initList();
        initEvents();
    }

    //请求所有学期的课程目录
    private void requestAllTermCourseCatalog(String specialtyPlanId, String isRequired, String scoreRange, int page, int size) {
        bindLifecycle(PagerResultSpecialtyPlanCourseDetailVoStore.get().getAllTermCourseCatalog(specialtyPlanId, isRequired, scoreRange, page, size,planType)).subscribe(new Action1<PagerResultSpecialtyPlanCourseDetailVo>() {
            @Override
            public void call(PagerResultSpecialtyPlanCourseDetailVo pagerResultSpecialtyPlanCourseDetailVo) {
                showContent(pagerResultSpecialtyPlanCourseDetailVo);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mSrlContainer.isRefreshing()) {
                    mSrlContainer.setRefreshing(false);
                }
                showMessage(throwable.getMessage());
                if (mDataList.size() == 0) {
                    mCommonStateView.showLoadFail();
                    mNsvCommon.setVisibility(View.VISIBLE);
                }
                mAdapter.setBottomState(1);
            }
        });
    }
    //请求课程目录：判断按学期、按应修课程请求
    private void requestCourseCatalog(String specialtyPlanId, String termId, String isRequired, String scoreRange, int page, int size) {
        bindLifecycle(PagerResultSpecialtyPlanCourseDetailVoStore.get().getCourseCatalog(specialtyPlanId, termId, isRequired, scoreRange, page, size,planType)).subscribe(new Action1<PagerResultSpecialtyPlanCourseDetailVo>() {
            @Override
            public void call(PagerResultSpecialtyPlanCourseDetailVo pagerResultSpecialtyPlanCourseDetailVo) {
                showContent(pagerResultSpecialtyPlanCourseDetailVo);

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showMessage(throwable.getMessage());
                if (mSrlContainer.isRefreshing()) {
                    mSrlContainer.setRefreshing(false);
                }
                if (mDataList.size() == 0) {
                    mCommonStateView.showLoadFail();
                    mNsvCommon.setVisibility(View.VISIBLE);
                }
                mAdapter.setBottomState(1);
            }
        });
    }

    protected void setBottomState(PagerResultSpecialtyPlanCourseDetailVo results, int size) {
        // State 3 means more pages exist and arms the scroll listener; state 2 means the end. With
        // 25 total and size 10, maxPage is 3, and page 2 returns 5 items, which is fewer than 10,
        // so state 2. With 20 total, maxPage is 2, and page 1 returns 10 items while page equals
        // maxPage-1, so state 2 and no empty extra request is made.
        if (!results.getItems().isEmpty() && results.getItems().size() >= size && (page != maxPage - 1 || results.getItems().size() != size)) {
            //还有更多数据可加载
            mAdapter.setBottomState(3);
        } else {
            //没有更多数据
            mAdapter.setBottomState(2);
        }
    }

    protected void showContent(PagerResultSpecialtyPlanCourseDetailVo results) {
        // Skipped once the state view or the activity is gone, so a late response does not touch
        // detached views.
        if (mCommonStateView != null && getActivity() != null) {

            if (mSrlContainer.isRefreshing()) {
                mSrlContainer.setRefreshing(false);
            }

            if (results != null && results.getItems() != null && results.getItems().size() > 0) {
                mCommonStateView.showContent();
                mNsvCommon.setVisibility(View.GONE);
                // maxPage is the total count divided by size, rounded up: 25 and 10 give 2 plus 1,
                // which is 3, while 20 and 10 give 2.
                if (results.getTotalCount() % size == 0) {
                    maxPage = results.getTotalCount() / size;
                } else {
                    maxPage = (results.getTotalCount() / size) + 1;
                }
                mRvCourseCatalog.setVisibility(View.VISIBLE);
                // Page 0 replaces the list, and later pages append to it.
                if (page == 0) {
                    mDataList.clear();
                }
                mDataList.addAll(results.getItems());
                setBottomState(results,size);

                mAdapter.setmDataList(mDataList, mUserSpecialtyPlanVo);
                // mUserSpecialtyPlanVo is set in onNext before any catalogue request, so a plan
                // loaded this way is available here for the adapter's enrollment flag.
                if (mUserSpecialtyPlanVo != null) {
                    mAdapter.setHasEnrolled(hasEnrolled(mUserSpecialtyPlanVo));
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // An empty later page leaves existing rows in place; only an empty list shows the
                // empty state.
                if (mDataList.size() == 0) {
                    mCommonStateView.showEmpty();
                    mNsvCommon.setVisibility(View.VISIBLE);

                }
            }
        }
    }

    private void initSearchTyeScore() {
        // Builds four score-range options. Entry 0 ("all") gets id "-1" and starts selected, and
        // the others get their index as id, so i = 2 gives "2". resetSelected then moves the tick
        // to a previously chosen id, if one is remembered.
        String[] scoreRange = new String[]{getString(R.string.el_spec_search_all_score), getString(R.string.el_spec_score_range_score_one), getString(R.string.el_spec_score_range_score_two), getString(R.string.el_spec_score_range_score_three)};
        for (int i = 0; i < scoreRange.length; i++) {
            CommonSearchType type = new CommonSearchType();
            type.setName(scoreRange[i]);
            type.setTypeId(String.valueOf(i));
            if (i == 0) {
                type.setSelected(true);
                type.setTypeId(String.valueOf(-1));
            }
            typeOfScoreRangeList.add(type);
        }
        resetSelected(typeOfScoreRangeListSelectId, typeOfScoreRangeList);
    }

    private void initSearchTypeCourse() {
        // Ids are the index minus 1, giving "-1", "0" and "1" for the all, optional and required
        // entries. That makes "-1" the no-filter value, matching the isRequired default.
        String[] courseType = new String[]{getString(R.string.el_spec_search_all_course), getString(R.string.el_spec_course_type_optional), getString(R.string.el_spec_course_type_required)};
        for (int i = 0; i < courseType.length; i++) {
            CommonSearchType type = new CommonSearchType();
            type.setName(courseType[i]);
            type.setTypeId(String.valueOf(i - 1));
            if (i == 0) {
                type.setSelected(true);
            }
            typeOfCourseList.add(type);
        }
        resetSelected(typeOfCourseListSelectId, typeOfCourseList);
    }

    private void requestUserSpecialtyPlanVo() {

        // Stays null for planType 0, so the plan is then looked up only by nodeId and startYear.
        String specialtyPlanIdtemp = null;

        if(planType == 1){
            specialtyPlanIdtemp = planId;
        }

         // Waits for both the plan and the user's terms. The term adapter is built inside the
         // combiner, before onNext runs, so it exists whenever pass type is 1.
         // The terms are those of the plan that answers: a plan asked for by specialty and grade has no id before.
         Observable<UserSpecialtyPlanVo> plan = UserSpecialtyPlanVoStore.get().getUserSpecialtyPlan(nodeId,startYear,specialtyPlanIdtemp).cache();
         // Cancels any earlier plan load so that an older response cannot overwrite a newer one.
         if (null != mSubscription1)
             mSubscription1.unsubscribe();
         mSubscription1 = Observable.zip(plan, plan.flatMap(new Func1<UserSpecialtyPlanVo, Observable<List<UserTerm>>>() {
                    @Override
                    public Observable<List<UserTerm>> call(UserSpecialtyPlanVo vo) {
                        return BizClient.getSpecialtyCourseServiceApi().getTerms(vo.getSpecialtyPlanId(), UCManagerUtil.getUserId());
                    }
                }),
                new Func2<UserSpecialtyPlanVo, List<UserTerm>, UserSpecialtyPlanVo>() {

                    @Override
                    public UserSpecialtyPlanVo call(UserSpecialtyPlanVo userSpecialtyPlanVo, List<UserTerm> userTerms) {

                        // The term adapter exists only for pass type 1; other pass types leave
                        // mStudyTermAdapter as it was.
                        if (null != userSpecialtyPlanVo && userSpecialtyPlanVo.getPassType() == 1)
                            mStudyTermAdapter = new StudyTermAdapter(getContext(),userTerms);
                        return userSpecialtyPlanVo;
                    }
                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserSpecialtyPlanVo>() {
            @Override
            public void onCompleted() {

            }

            // On failure it shows the fail state, stops the spinner, logs the message and posts
            // "el_spec_event_hidden_loading" so other listeners can drop their loading indicators.
            // No catalogue request follows.
            @Override
            public void onError(Throwable e) {
                showMessage(e.getMessage());
                mCommonStateView.showLoadFail();
                mSrlContainer.setRefreshing(false);
                Ln.d(e.getMessage());
                EventBus.postEvent("el_spec_event_hidden_loading", e.getMessage());
            }

            @Override
            public void onNext(UserSpecialtyPlanVo userSpecialtyPlanVo) {

                if (null != userSpecialtyPlanVo) {
                    // Pass type 0 shows the score summary and hides the term list and fold button.
                    // Pass type 1 shows the term list, with the fold button only when there are
                    // more than 4 terms, so 5 terms shows it and 4 does not.
                    if (userSpecialtyPlanVo.getPassType() == 0) {
                        mLlytScoreResult.setVisibility(View.VISIBLE);
                        mLvResult.setVisibility(View.GONE);
                        mTvFold.setVisibility(View.GONE);
                    } else if (userSpecialtyPlanVo.getPassType() == 1) {
                        mLlytScoreResult.setVisibility(View.GONE);
                        mLvResult.setVisibility(View.VISIBLE);
                        if (mStudyTermAdapter.getCount() > 4) {
                            mTvFold.setVisibility(View.VISIBLE);
                        } else {
                            mTvFold.setVisibility(View.GONE);
                        }
                        mLvResult.setAdapter(mStudyTermAdapter);
                    }

                    // Stored before requestByCondition so that showContent can give the plan to
                    // the adapter and work out the enrollment flag.
                    mUserSpecialtyPlanVo = userSpecialtyPlanVo;

                    EventBus.postEvent("el_spec_event_request_user_specialty_vo_success", userSpecialtyPlanVo);
                    EventBus.postEvent("el_spec_event_refresh_logo", userSpecialtyPlanVo);

                    // Guarded so that a failure while filling the summary does not stop the plan
                    // id update and the catalogue request below.
                    try {
                        setPassDescriptionSpan(userSpecialtyPlanVo);
                    } catch (Exception e) {
                        Ln.e(e.getMessage());
                    }

                    // The server's plan id replaces the provisional value. For planType 0 that
                    // value came from a blank planId, and requestByCondition needs a non-null id
                    // to send requests.
                    specialtyPlanId = userSpecialtyPlanVo.getSpecialtyPlanId();

                    // The term filter is built only when the plan lists terms. Until then the term
                    // header's click returns early on an empty list.
                    if (null != userSpecialtyPlanVo.getTerms() && userSpecialtyPlanVo.getTerms().size() > 0) {
                        initSearchTyeTerm(userSpecialtyPlanVo.getTerms());
                    }

                    // Auto-enrollment runs only for a logged-in user whom isNeedAutoEnroll reports
                    // as not enrolled, with no enroll info or enroll type 0.
                    if (UCManagerUtil.isUserLogin() && isNeedAutoEnroll(userSpecialtyPlanVo)) {
                        autoEnroll();
                    }

                    EventBus.postEvent("el_spec_event_train_info",userSpecialtyPlanVo);
                    // The first catalogue page is requested only here, after the plan has loaded
                    // and specialtyPlanId is set.
                    requestByCondition();

                    // The map page opens automatically once when the plan enables it; later loads
                    // leave it to the map link.
                    if(mFirstGoDetail == 0 && userSpecialtyPlanVo.isMapEnabled()){
                        mFirstGoDetail = mFirstGoDetail + 1;
                        goEleSpecWebViewActivity();
                    }
                }
            }
        });
    }

    private boolean isNeedAutoEnroll(UserSpecialtyPlanVo vo) {
        // True when the user has not enrolled and the enrollment is missing or of type 0. For
        // example, not enrolled with enroll type 1 gives false.
        return !vo.isHaveEnrolled() && (null == vo.getEnroll() || vo.getEnroll().getEnrollType() == 0);
    }



    private boolean hasEnrolled(UserSpecialtyPlanVo vo){
        // True when enrollment needs no action (no enroll info, or type 0) or the user has already
        // enrolled; type 1 and not enrolled gives false. The result goes to the adapter.
        return (null == vo.getEnroll() || vo.getEnroll().getEnrollType() == 0) || vo.isHaveEnrolled();
    }

    private void autoEnroll() {
        // Skipped when no plan id is known. Success and failure are both ignored, and nothing is
        // refreshed afterwards here.
        if (!TextUtils.isEmpty(specialtyPlanId)){
            getmClienApi().autoEnroll(specialtyPlanId).compose(this.<String>applyIoSchedulers()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    //自主注册成功
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    //自主注册失败，忽略
                }
            });
        }
    }



    private void initSearchTyeTerm(List<TermVo> terms) {
        // Rebuilt on each plan load so that terms from an earlier plan do not remain. The "all"
        // entry with id "-1" always comes first, null terms are skipped, and each remaining term
        // keeps its own id.
        CommonSearchType type = new CommonSearchType();
        type.setName(getString(R.string.el_spec_search_all_term));
        type.setTypeId("-1");
        type.setSelected(true);
        if(typeOfTermList.size() != 0){
            typeOfTermList.clear();
        }
        typeOfTermList.add(type);
        for (TermVo termVo : terms) {
            if (null != termVo) {
                CommonSearchType commonSearchType = new CommonSearchType();
                commonSearchType.setName(termVo.getTermName());
                commonSearchType.setTypeId(termVo.getId());
                typeOfTermList.add(commonSearchType);
            }
        }
        resetSelected(typeOfTermListSelectId, typeOfTermList);
    }

    private void resetSelected( String typeId ,List<CommonSearchType> datas) {
            // Does nothing for a blank id, so the default ticks stay. A non-blank id that matches
            // no entry unticks every entry.
            if (StringUtil.isNotBlank(typeId) && datas != null && datas.size() >0){
                for (int i = 0; i < datas.size(); i++) {
                    if (typeId.equals(datas.get(i).getTypeId())){
                        datas.get(i).setSelected(true);
                    }else{
                        datas.get(i).setSelected(false);
                    }
                }
            }
    }

    private void initList() {
        // Single-column list. setHasFixedSize tells the RecyclerView that item changes do not
        // resize it.
        mLayoutManager = new LinearLayoutManager(activity);
        mAdapter = new CourseCatalogAdapter(activity);
        mRvCourseCatalog.setLayoutManager(mLayoutManager);
        mRvCourseCatalog.setAdapter(mAdapter);
        mRvCourseCatalog.setHasFixedSize(true);
    }

    private void initEvents() {
        mRlSearchConditionTermRoot.setOnClickListener(this);
        mRlSearchConditionCourseRoot.setOnClickListener(this);
        mRlSearchConditionScoreRoot.setOnClickListener(this);
        // Dismissing the popup in any way hides the mask and returns all three headers to the
        // normal colour and down arrow.
        mSearchMenuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mVMask.setVisibility(View.GONE);

                mTvTerm.setTextColor(getResources().getColor(R.color.el_spec_color_1));
                mTvCourse.setTextColor(getResources().getColor(R.color.el_spec_color_1));
                mTvScore.setTextColor(getResources().getColor(R.color.el_spec_color_1));
                mIVSearchConditionTerm.setImageResource(R.drawable.el_spec_arrow_down);
                mIVSearchConditionCourse.setImageResource(R.drawable.el_spec_arrow_down);
                mIVSearchConditionScore.setImageResource(R.drawable.el_spec_arrow_down);
            }
        });

        mRvCourseCatalog.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops with the last adapter item visible and the
                // footer in state 3. With 11 items, for example, lastVisibleItem must be 10.
                // Setting state 0 first stops repeat triggers while the next page loads.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && mAdapter.getLoadState() == 3) {
                    mAdapter.setBottomState(0);
                    page++;
                    requestByCondition();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tracked on every scroll because onScrollStateChanged does not supply positions.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });

        mAdapter.setiOnBottomLoadMoreClick(this);
        mAdapter.setOnLockCallClick(this);
        mSrlContainer.setOnRefreshListener(this);

        mTvFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpandCollapse();
            }
        });
    }

    protected void setPassDescriptionSpan(UserSpecialtyPlanVo userSpecialtyPlanVo) {
        getResources().getConfiguration().locale.getLanguage();
        // The map link is shown only when the plan enables it, although its click listener is set
        // either way.
        if (userSpecialtyPlanVo.isMapEnabled()) {
            mTvGoMap.setVisibility(View.VISIBLE);
        } else {
            mTvGoMap.setVisibility(View.GONE);
        }
        mTvGoMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goEleSpecWebViewActivity();
            }
        });
        // Each "passed" number is shown on its own, while each total is formatted into a template
        // string through CommonUtil.formatDecimal.
        mTvPassCourseCount.setText(String.valueOf(userSpecialtyPlanVo.getPassedCourseCount()));
        mTvCourseCount.setText(String.format(getString(R.string.el_spec_passed_course), CommonUtil.formatDecimal(userSpecialtyPlanVo.getCourseCount())));
        mTvPassExamCount.setText(String.valueOf(userSpecialtyPlanVo.getPassedExamCount()));
        mTvExamCount.setText(String.format(getString(R.string.el_spec_passed_exam), CommonUtil.formatDecimal(userSpecialtyPlanVo.getExamCount())));
        mTvHasGotRequireeScore.setText(CommonUtil.formatDecimal(userSpecialtyPlanVo.getUserRequiredScore()));
        mTvRequireScore.setText(String.format(getString(R.string.el_spec_has_got_require_score), CommonUtil.formatDecimal(userSpecialtyPlanVo.getPassRequiredScore())));
        mTvHasGotOptionScore.setText(CommonUtil.formatDecimal(userSpecialtyPlanVo.getUseroptiOnalScore()));
        mTvOptionScore.setText(String.format(getString(R.string.el_spec_has_got_option_score), CommonUtil.formatDecimal(userSpecialtyPlanVo.getPassOptionalScore())));
    }



    protected void toggleExpandCollapse() {
        // The fold button is made visible only in the pass type 1 branch, where mStudyTermAdapter
        // has been built. The adapter is told the new open state, and the label and arrow switch
        // between collapse and look-all.
        mIsExpand = !mIsExpand;
        mStudyTermAdapter.setIsOpen(mIsExpand);

        if (mIsExpand) {
            mTvFold.setText(R.string.el_spec_intro_collapse);
            mTvFold.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.el_spec_arrow_course_up), null);
        } else {
            mTvFold.setText(R.string.el_spec_look_all);
            mTvFold.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.el_spec_arrow_course_down), null);
        }
    }

    private void goEleSpecWebViewActivity() {
        // Does nothing until a plan has loaded. The empty unit id opens the map without a target
        // unit.
        if (null != mUserSpecialtyPlanVo){
            EleSpeFullWebViewActivity.start(getContext(), mUserSpecialtyPlanVo.getSpecialtyPlanId(),"");
        }
    }

    private void initView() {
        // Binds every view field. The rest of the fragment assumes these are non-null, so this
        // must run before initList and initEvents.
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.sr_el_spec_course_catalog);
        mSrlContainer.setColorSchemeResources(R.color.el_spec_color_14);
        mCommonStateView = (ElSpecCommonStateView) findViewCall(R.id.ele_fl_common_state_learning);
        mTvGoMap = (TextView) findViewCall(R.id.tv_go_map);
        mRlSearchConditionTermRoot = (RelativeLayout) findViewCall(R.id.rl_el_spec_search_condition_term);
        mRlSearchConditionCourseRoot = (RelativeLayout) findViewCall(R.id.rl_el_spec_search_condition_course);
        mRlSearchConditionScoreRoot = (RelativeLayout) findViewCall(R.id.rl_el_spec_search_condition_score);
        mIVSearchConditionTerm = (ImageView) findViewCall(R.id.iv_el_spec_search_condition_term);
        mIVSearchConditionCourse = (ImageView) findViewCall(R.id.iv_el_spec_search_condition_course);
        mIVSearchConditionScore = (ImageView) findViewCall(R.id.iv_el_spec_search_condition_score);

        mTvTerm = (TextView) findViewCall(R.id.tv_el_spec_search_condition_term);
        mTvCourse = (TextView) findViewCall(R.id.tv_el_spec_search_condition_course);
        mTvScore = (TextView) findViewCall(R.id.tv_el_spec_search_condition_score);
        mRvCourseCatalog = (RecyclerView) findViewCall(R.id.rv_el_spec_course_catalog);
        mVDivider = findViewCall(R.id.v_el_spec_divider);
        mVMask = findViewCall(R.id.v_el_spec_mask_view);
        mNsvCommon = (NestedScrollView) findViewCall(R.id.nsv_common);
        mTvPassCourseCount = (TextView) findViewCall(R.id.tv_pass_course_count);
        mTvCourseCount = (TextView) findViewCall(R.id.tv_course_count);
        mTvPassExamCount = (TextView) findViewCall(R.id.tv_pass_exam_count);
        mTvExamCount = (TextView) findViewCall(R.id.tv_exam_count);
        mTvHasGotRequireeScore = (TextView) findViewCall(R.id.tv_has_got_require_score);
        mTvRequireScore = (TextView) findViewCall(R.id.tv_require_score);
        mTvHasGotOptionScore = (TextView) findViewCall(R.id.tv_has_got_option_score);
        mTvOptionScore = (TextView) findViewCall(R.id.tv_option_score);
        mLvResult = (ListView) findViewCall(R.id.lv_result);
        mTvFold = (TextView) findViewCall(R.id.tv_expand);
        mLlytScoreResult = (LinearLayout) findViewCall(R.id.llyt_score_result);
    }

    public static EscTabCourseCatalogFragment newInstance() {
        EscTabCourseCatalogFragment fragment = new EscTabCourseCatalogFragment();
        return fragment;

    }

    @Override
    public int getSubPageTitle() {
        return R.string.el_spec_tab_title_course_catalog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_el_spec_search_condition_term) {
            // With no terms loaded yet, the term header does nothing and no popup is shown.
            if (null == typeOfTermList  || typeOfTermList.size() == 0) {
                return;
            }
            mIVSearchConditionTerm.setImageResource(R.drawable.el_spec_arrow_up);
            mTvTerm.setTextColor(getResources().getColor(R.color.el_spec_color_14));
            mTvCourse.setTextColor(getResources().getColor(R.color.el_spec_color_1));
            mTvScore.setTextColor(getResources().getColor(R.color.el_spec_color_1));

            mSearchMenuPopupWindow.setSearchType("EL_SPEC_SEARCH_TYPE_TERM");
            mSearchMenuPopupWindow.initPop(typeOfTermList, this);
        } else if (id == R.id.rl_el_spec_search_condition_course) {
            mIVSearchConditionCourse.setImageResource(R.drawable.el_spec_arrow_up);
            mTvTerm.setTextColor(getResources().getColor(R.color.el_spec_color_1));
            mTvCourse.setTextColor(getResources().getColor(R.color.el_spec_color_14));
            mTvScore.setTextColor(getResources().getColor(R.color.el_spec_color_1));
            mSearchMenuPopupWindow.setSearchType("EL_SPEC_SEARCH_TYPE_COURSE");
            mSearchMenuPopupWindow.initPop(typeOfCourseList, this);
        } else if (id == R.id.rl_el_spec_search_condition_score) {
            mIVSearchConditionScore.setImageResource(R.drawable.el_spec_arrow_up);
            mTvTerm.setTextColor(getResources().getColor(R.color.el_spec_color_1));
            mTvCourse.setTextColor(getResources().getColor(R.color.el_spec_color_1));
            mTvScore.setTextColor(getResources().getColor(R.color.el_spec_color_14));

            mSearchMenuPopupWindow.setSearchType("EL_SPEC_SEARCH_TYPE_SCORE_RANGE");
            mSearchMenuPopupWindow.initPop(typeOfScoreRangeList, this);
        }
        // The popup is anchored below the divider, and the mask stays visible until the dismiss
        // listener hides it.
        mSearchMenuPopupWindow.showPopupWindow(mVDivider);
        mVMask.setVisibility(View.VISIBLE);
    }

    private void initSearchMenuPopWindow() {
        if (null == mSearchMenuPopupWindow) {
            mSearchMenuPopupWindow = new ElSpecSearchConditionPopupWindow(activity);
        }
    }

    @Override
    public void onSearchPopMenuClick(int position, String typeId, String searchType) {
        if ("EL_SPEC_SEARCH_TYPE_TERM".equals(searchType)) {
            termId = typeId;
            typeOfTermListSelectId = typeId;
            mTvTerm.setText(typeOfTermList.get(position).getName());
            mTvTerm.setTextColor(getResources().getColor(R.color.el_spec_color_1));
        } else if ("EL_SPEC_SEARCH_TYPE_COURSE".equals(searchType)) {
            isRequired = typeId;
            typeOfCourseListSelectId = typeId;
            mTvCourse.setText(typeOfCourseList.get(position).getName());
            mTvCourse.setTextColor(getResources().getColor(R.color.el_spec_color_1));
        } else if ("EL_SPEC_SEARCH_TYPE_SCORE_RANGE".equals(searchType)) {
            scorerRange = typeId;
            typeOfScoreRangeListSelectId = typeId;
            mTvScore.setText(typeOfScoreRangeList.get(position).getName());
            mTvScore.setTextColor(getResources().getColor(R.color.el_spec_color_1));
        }
        page = 0;
        clearData();
        requestByCondition();
    }

    private void clearData() {
        // The loading state is shown only when rows existed; an already empty list keeps its
        // current state.
        if (mDataList.size() != 0) {
            mDataList.clear();
            mCommonStateView.showLoading();
            mNsvCommon.setVisibility(View.VISIBLE);
        }
    }

    private void requestByCondition() {

        // A null plan id means no plan has loaded yet, so only the spinner is stopped. Otherwise
        // "-1" picks the all-terms request and any other termId picks the per-term request.
        if(specialtyPlanId == null){
            if (mSrlContainer != null && mSrlContainer.isRefreshing()) {
                mSrlContainer.setRefreshing(false);
            }
        }else if ("-1".equals(termId)) {
            requestAllTermCourseCatalog(specialtyPlanId, isRequired, scorerRange, page, size);
        } else {
            requestCourseCatalog(specialtyPlanId, termId, isRequired, scorerRange, page, size);
        }
    }

    @ReceiveEvents(name = "el_spec_event_refresh_user_specialty_plan")
    private void request(UserPlanEnrollInfo userPlanEnrollInfo) {
        this.userPlanEnrollInfo = userPlanEnrollInfo;
        setRequestUserSpecialtyPlanVoCondition();
        if (null != mSubscription1)
            mSubscription1.unsubscribe();
        if (null != mSubscription2)
            mSubscription2.unsubscribe();
        requestUserSpecialtyPlanVo();
    }

    private void setRequestUserSpecialtyPlanVoCondition() {

        // Null info shows the empty state and leaves the ids unchanged. Otherwise planType becomes
        // 1 when the info has a non-blank plan id, and specialtyPlanId is provisional until onNext
        // replaces it with the server's value.
        if (null == userPlanEnrollInfo) {
            if (mCommonStateView != null && getActivity() != null) {
                //暂无数据显示空页面
                mCommonStateView.showEmpty();
                mNsvCommon.setVisibility(View.VISIBLE);
            }

        } else {
            nodeId = userPlanEnrollInfo.getNodeId();
            startYear = userPlanEnrollInfo.getStartYear();
            planId = userPlanEnrollInfo.getPlanId();
            specialtyPlanId = userPlanEnrollInfo.getPlanId();

            if(!StringUtil.isBlank(planId)){
                planType = 1;
            }else
            {
                planType = 0;
            }
            resetRequestCondition();
            clearData();
        }
    }


    private void resetRequestCondition() {
        // Returns all three filters and the page to their defaults and resets the header labels.
        // clearSelectedStatus then ticks the first entry of the course and score lists.
        termId = "-1";
        isRequired = "-1";
        scorerRange = "-1";
        page = 0;

        mTvTerm.setText(getString(R.string.el_spec_search_all_term));
        mTvCourse.setText(getString(R.string.el_spec_search_all_course));
        mTvScore.setText(getString(R.string.el_spec_search_all_score));

        clearSelectedStatus();
    }

    private void clearSelectedStatus(){
        for (int i = 0; i < typeOfCourseList.size(); i++) {
            if(i == 0){
                typeOfCourseList.get(i).setSelected(true);
            }else{
                typeOfCourseList.get(i).setSelected(false);
            }
        }

        for (int i = 0; i < typeOfScoreRangeList.size(); i++) {
            if(i == 0){
                typeOfScoreRangeList.get(i).setSelected(true);
            }else{
                typeOfScoreRangeList.get(i).setSelected(false);
            }
        }
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        refreshData();
    }

    @Override
    public void onBottomLoadMoreClick() {
        // Acts only on footer state 1, the failed state. page is not changed, so the page that
        // failed, including one advanced by scrolling, is requested again.
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            requestByCondition();
        }
    }

    @Override
    public void onRefresh() {
        // Keeps the spinner showing even when the refresh is started by code rather than by a
        // swipe.
        if(!mSrlContainer.isRefreshing()) {
            mSrlContainer.setRefreshing(true);
        }
        refreshData();
    }

    private void refreshData() {
        // With enrollment info the plan is reloaded, and its onNext requests page 0. Without it,
        // only the catalogue is requested, and that stops the spinner when no plan id is known.
        page = 0;
        if (userPlanEnrollInfo != null)
            requestUserSpecialtyPlanVo();
        else
            requestByCondition();
    }

    @ReceiveEvents(name = "ELENROLL_STATE_CHANGE")
    private void requestUserSpecialtyPlanVoAgain(){
        page = 0;
        requestUserSpecialtyPlanVo();
    }

    @Override
    public void onDestroyView() {
        // Cancels the plan load so that its callbacks do not touch destroyed views; catalogue
        // requests are handled through bindLifecycle.
        if (null != mSubscription1)
            mSubscription1.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onLockClick(final String unitId) {
        ViewUtil.safeShowDialogFragment(getChildFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
               PreTipDialogFragment dialogFragment = PreTipDialogFragment.newInstance(unitId);
                dialogFragment.setCallBack(EscTabCourseCatalogFragment.this);
                return dialogFragment;
            }
        }, PreTipDialogFragment.class.getSimpleName());
    }

    @Override
    public void goPreConditionMap(String unitId) {
        // Opens the map focused on the given unit, and does nothing before a plan has loaded.
        if(null != mUserSpecialtyPlanVo)
            EleSpeFullWebViewActivity.start(getContext(), mUserSpecialtyPlanVo.getSpecialtyPlanId(), unitId);
    }
}
