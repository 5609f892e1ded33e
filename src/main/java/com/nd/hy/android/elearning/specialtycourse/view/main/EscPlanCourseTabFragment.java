/*
 * Shows the course catalog of one specialty plan: a progress summary, an enroll area, three
 * filters (term, course type, score range) and a paged course list with pull-to-refresh. Loading
 * runs in two stages: refreshData loads the user's plan and its terms together, and the handler
 * for that result fills the summary, rebuilds the term filter, handles enrolment and then calls
 * requestByCondition to fetch one catalog page. The filter fields, `page` and `maxPage` are shared
 * by the filter popup, the scroll listener, the retry footer and the refresh paths, and each of
 * those resets or advances `page` before asking for data. Catalog pages are appended into
 * mDataList and handed to CourseCatalogAdapter, whose bottom state drives loading more.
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
import android.widget.FrameLayout;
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
import com.nd.hy.android.elearning.specialtycourse.module.AiMessage;
import com.nd.hy.android.elearning.specialtycourse.module.CommonSearchType;
import com.nd.hy.android.elearning.specialtycourse.module.EnrollVo;
import com.nd.hy.android.elearning.specialtycourse.module.PagerResultSpecialtyPlanCourseDetailVo;
import com.nd.hy.android.elearning.specialtycourse.module.SpecialtyPlanCourseDetailVo;
import com.nd.hy.android.elearning.specialtycourse.module.TermVo;
import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanVo;
import com.nd.hy.android.elearning.specialtycourse.module.UserTerm;
import com.nd.hy.android.elearning.specialtycourse.request.depend.BizClient;
import com.nd.hy.android.elearning.specialtycourse.store.PagerResultSpecialtyPlanCourseDetailVoStore;
import com.nd.hy.android.elearning.specialtycourse.store.UserPlanVoStore;
import com.nd.hy.android.elearning.specialtycourse.utils.AIManager;
import com.nd.hy.android.elearning.specialtycourse.utils.CommonUtil;
import com.nd.hy.android.elearning.specialtycourse.utils.StringUtil;
import com.nd.hy.android.elearning.specialtycourse.utils.ToastUtil;
import com.nd.hy.android.elearning.specialtycourse.utils.ViewUtil;
import com.nd.hy.android.elearning.specialtycourse.view.adapter.CourseCatalogAdapter;
import com.nd.hy.android.elearning.specialtycourse.view.adapter.StudyTermAdapter;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseFragment;
import com.nd.hy.android.elearning.specialtycourse.view.dialog.PreTipDialogFragment;
import com.nd.hy.android.elearning.specialtycourse.webview.EleSpeFullWebViewActivity;
import com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom.ElSpecCommonStateView;
import com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom.ElSpecSearchConditionPopupWindow;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class EscPlanCourseTabFragment extends BaseFragment implements View.OnClickListener, ElSpecSearchConditionPopupWindow.SearchPopMenuListener
        , IOnBottomLoadMoreClick, SwipeRefreshLayout.OnRefreshListener, CourseCatalogAdapter.ILockCallClick,
        PreTipDialogFragment.ICallBack {

    /**
     * Passed as the final argument to both catalog store queries.
     */
    public static final int UNIT_TYPE = 1;
    /**
     * Page size for every catalog request, and the divisor used to work out maxPage from the total
     * count.
     */
    private static final int SIZE = 10;
    private RelativeLayout mRlSearchConditionTermRoot, mRlSearchConditionCourseRoot, mRlSearchConditionScoreRoot;
    private ImageView mIVSearchConditionTerm, mIVSearchConditionCourse, mIVSearchConditionScore;
    private TextView mTvTerm, mTvCourse, mTvScore, mTvPassCourseCount, mTvCourseCount, mTvPassExamCount,
            mTvExamCount, mTvHasGotRequireScore, mTvRequireScore, mTvHasGotOptionScore, mTvOptionScore;
    private RecyclerView mRvCourseCatalog;
    private ElSpecSearchConditionPopupWindow mSearchMenuPopupWindow;
    private View mVDivider, mVMask;
    private SwipeRefreshLayout mSrlContainer;
    private ElSpecCommonStateView mCommonStateView;
    private CourseCatalogAdapter mAdapter;
    private NestedScrollView mNsvCommon;
    private FragmentActivity activity;
    /**
     * Accumulated rows across pages. It is cleared when page 0 arrives and when a filter changes,
     * and it is what the adapter displays.
     */
    private List<SpecialtyPlanCourseDetailVo> mDataList = new ArrayList<>();
    private List<CommonSearchType> typeOfTermList = new ArrayList<>();
    private List<CommonSearchType> typeOfCourseList = new ArrayList<>();
    private List<CommonSearchType> typeOfScoreRangeList = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    /**
     * "-1" means no filter for all three query fields. The "all" entries built in the
     * initSearchType methods carry the same id, and a termId of "-1" selects the all-term
     * endpoint.
     */
    private String termId = "-1";
    private String isRequired = "-1";
    private String scorerRange = "-1";
    @Restore
    private String planId;

    @Restore
    private boolean showAI;

    @Restore
    private boolean mIsOutJumpIn;

    /**
     * Number of catalog pages. showContent takes the ceiling of totalCount / SIZE, and
     * setBottomState compares it with the zero-based `page`.
     */
    private int maxPage = 1;
    /**
     * Set once the enroll component has been embedded, so later plan reloads only send the refresh
     * event instead of adding the component again.
     */
    private boolean isTriggerEnrollEvent = false;
    private TextView mTvGoMap;
    private FrameLayout mFlEnroll;
    private TextView mTvHintEnrollNotExist, mTvOpenCourseTime;
    /**
     * Formats the user's study start time shown when the enroll area stays hidden.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private LinearLayout mLlytScoreResult;
    private TextView mTvFold;
    private ListView mLvResult;
    private StudyTermAdapter mStudyTermAdapter;
    /**
     * Current expand state of the term result list. Each tap on mTvFold toggles it.
     */
    private boolean mIsExpand = false;
    /**
     * Latest plan result. It is set before the catalog request, the enroll events and the map
     * jump, because each of them reads it. It stays null until the first load succeeds.
     */
    private UserSpecialtyPlanVo mUserSpecialtyPlanVo;

    @Restore
    private int mFirstGoDetail = 0;

    /**
     * The three argument keys are read back in setRequestUserSpecialtyPlanVoCondition, so both
     * places must use the same names.
     */
    public static EscPlanCourseTabFragment newInstance(String planId, boolean showAI, boolean isOutJumpIn) {
        EscPlanCourseTabFragment escPlanCourseTabFragment = new EscPlanCourseTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ESC_PLAN_ID", planId);
        bundle.putBoolean("ESC_SHOW_AI", showAI);
        bundle.putBoolean("ESC_OUT_JUMP", isOutJumpIn);
        escPlanCourseTabFragment.setArguments(bundle);

        return escPlanCourseTabFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_spec_tab_course_catalog_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters. initView fills the view fields that initList, initEvents and request
        // use, and the popup must exist before initEvents attaches its dismiss listener. The
        // filter lists are built first, but their resetSelected calls have no effect because no
        // selected id is stored yet.
        activity = getActivity();
        initSearchTypeCourse();
        initSearchTyeScore();
        initView();
        initSearchMenuPopWindow();
        initList();
        initEvents();
        // request only reads the arguments, resets the filters and cancels any pending plan load.
        // The data itself is fetched later, through refreshData.
        request();
    }

    @Override
    public void onStart() {
        // AI messages are fetched on every start, but only when a plan id is known.
        if (!TextUtils.isEmpty(planId)) {
            getAiMessage();
        }
        super.onStart();
    }

    /**
     * 查询所有学期课程目录
     *
     * @param courseType
     * @param scoreRange
     * @param pageNum
     * @param sizeFigure
     */
    private void requestAllTermCourseCatalog(String courseType, String scoreRange, final int pageNum, final int sizeFigure) {
        // Used when no term is chosen (termId "-1"). The result goes through showContent, just
        // like the single-term query.
        bindLifecycle(PagerResultSpecialtyPlanCourseDetailVoStore.get()
                .getAllTermCourseCatalog(planId, courseType, scoreRange, pageNum, sizeFigure, UNIT_TYPE))
                .subscribe(new Action1<PagerResultSpecialtyPlanCourseDetailVo>() {
                    @Override
                    public void call(PagerResultSpecialtyPlanCourseDetailVo pagerResultSpecialtyPlanCourseDetailVo) {
                        showContent(pagerResultSpecialtyPlanCourseDetailVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the spinner is stopped. The full-page error view appears only
                        // if nothing has been shown yet, so rows from earlier pages stay visible.
                        // Bottom state 1 is the state onBottomLoadMoreClick accepts for a retry.
                        if (mSrlContainer.isRefreshing()) {
                            mSrlContainer.setRefreshing(false);
                        }
                        showMessage(throwable.getMessage());
                        if (mDataList.isEmpty()) {
                            mCommonStateView.showLoadFail();
                            mNsvCommon.setVisibility(View.VISIBLE);
                        }
                        mAdapter.setBottomState(1);
                    }
                });
    }

    /**
     * 查询某学期课程
     *
     * @param courseType
     * @param scoreRange
     * @param pageNum
     * @param sizeFigure
     * @param termId
     */
    private void requestCourseCatalog(String courseType, String scoreRange, final int pageNum, final int sizeFigure, String termId) {
        // Same flow as requestAllTermCourseCatalog, but limited to the chosen term.
        bindLifecycle(PagerResultSpecialtyPlanCourseDetailVoStore.get()
                .getCourseCatalog(planId, termId, courseType, scoreRange, pageNum, sizeFigure, UNIT_TYPE))
                .subscribe(new Action1<PagerResultSpecialtyPlanCourseDetailVo>() {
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
                        if (mDataList.isEmpty()) {
                            mCommonStateView.showLoadFail();
                            mNsvCommon.setVisibility(View.VISIBLE);
                        }
                        mAdapter.setBottomState(1);
                    }
                });
    }

    /**
     * Picks the footer state: 3 is what the scroll listener treats as more to load, and 2 is the
     * other state. Example with totalCount 25 and SIZE 10, so maxPage is 3. Page 0 returns 10
     * items, page is not 2, so the state is 3. Page 2 returns 5 items, which is fewer than 10, so
     * the state is 2. With totalCount 20, page 1 returns exactly 10 items and page equals maxPage
     * - 1, so the state is 2.
     */
    protected void setBottomState(PagerResultSpecialtyPlanCourseDetailVo pagerResultSpecialtyPlanCourseDetailVo, int sizeFigure) {
        if (!pagerResultSpecialtyPlanCourseDetailVo.getItems().isEmpty() && pagerResultSpecialtyPlanCourseDetailVo.getItems().size() >= sizeFigure) {
            if (page != maxPage - 1 || pagerResultSpecialtyPlanCourseDetailVo.getItems().size() != sizeFigure) {
                mAdapter.setBottomState(3);
            } else {
                mAdapter.setBottomState(2);
            }
        } else {
            mAdapter.setBottomState(2);
        }
    }

    protected void showContent(PagerResultSpecialtyPlanCourseDetailVo pagerResultSpecialtyPlanCourseDetailVo) {
        // Results can arrive after the fragment has lost its activity or views, and in that case
        // they are dropped.
        if (mCommonStateView == null || getActivity() == null) {
            return;
        }
        if (mSrlContainer.isRefreshing()) {
            mSrlContainer.setRefreshing(false);
        }
        // A non-empty page hides the state holder and updates maxPage. It then replaces the rows
        // on page 0, or appends them on later pages, and refreshes the adapter. The enrolled flag
        // is passed only once the plan has loaded.
        if (pagerResultSpecialtyPlanCourseDetailVo != null && pagerResultSpecialtyPlanCourseDetailVo.getItems() != null && pagerResultSpecialtyPlanCourseDetailVo.getItems().size() > 0) {
            mCommonStateView.showContent();
            mNsvCommon.setVisibility(View.GONE);
            // Ceiling division. 25 items give 25 / 10 + 1 = 3 pages, while 20 items give exactly
            // 2.
            if (pagerResultSpecialtyPlanCourseDetailVo.getTotalCount() % SIZE == 0) {
                maxPage = pagerResultSpecialtyPlanCourseDetailVo.getTotalCount() / SIZE;
            } else {
                maxPage = pagerResultSpecialtyPlanCourseDetailVo.getTotalCount() / SIZE + 1;
            }
            mRvCourseCatalog.setVisibility(View.VISIBLE);
            if (page == 0) {
                mDataList.clear();
            }
            mDataList.addAll(pagerResultSpecialtyPlanCourseDetailVo.getItems());
            setBottomState(pagerResultSpecialtyPlanCourseDetailVo, SIZE);
            mAdapter.setmDataList(mDataList, mUserSpecialtyPlanVo);
            if (mUserSpecialtyPlanVo != null) {
                mAdapter.setHasEnrolled(hasEnrolled(mUserSpecialtyPlanVo));
            }
            mAdapter.notifyDataSetChanged();
        } else if (mDataList.size() == 0) {
            mCommonStateView.showEmpty();
            mNsvCommon.setVisibility(View.VISIBLE);
        }
    }

    private void initSearchTyeScore() {
        // The four entries get ids "-1", "1", "2" and "3". The first entry is the "all" choice and
        // starts selected, with the same "-1" that scorerRange uses for no filter.
        String[] scoreRange = {
                getString(R.string.el_spec_search_all_score),
                getString(R.string.el_spec_score_range_score_one),
                getString(R.string.el_spec_score_range_score_two),
                getString(R.string.el_spec_score_range_score_three)};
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
        // Selects the entry whose id matches the stored selection, but only when
        // StringUtil.isNotBlank accepts that id. Otherwise the default first entry stays selected.
        resetSelected(typeOfScoreRangeListSelectId, typeOfScoreRangeList);
    }

    private void initSearchTypeCourse() {
        // The ids are i - 1, so the three entries get "-1", "0" and "1". The "-1" of the first
        // entry matches the default of isRequired.
        String[] courseType = {
                getString(R.string.el_spec_search_all_course),
                getString(R.string.el_spec_course_type_optional),
                getString(R.string.el_spec_course_type_required)};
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

    /**
     * Cancels the previous plan load first. Pull-to-refresh, resume and the enroll-state event can
     * all start a load, and without this an older response could arrive after a newer one.
     */
    private void requestUserSpecialtyPlanVo() {
        if (mSubscription1 != null) {
            mSubscription1.unsubscribe();
        }
        // zip waits for both the plan and the user's term list. The combining function runs before
        // observeOn switches to the main thread, and it builds the term adapter only when passType
        // is 1.
        mSubscription1 = Observable
                .zip(
                        UserPlanVoStore.get().getUserPlan(planId),
                        BizClient.getSpecialtyCourseServiceApi().getTerms(planId, UCManagerUtil.getUserId()),
                        new Func2<UserSpecialtyPlanVo, List<UserTerm>, UserSpecialtyPlanVo>() {
                            @Override
                            public UserSpecialtyPlanVo call(UserSpecialtyPlanVo userSpecialtyPlanVo, List<UserTerm> userTerms) {

                                if (userSpecialtyPlanVo != null && userSpecialtyPlanVo.getPassType() == 1) {
                                    mStudyTermAdapter = new StudyTermAdapter(getContext(), userTerms);
                                }

                                return userSpecialtyPlanVo;
                            }
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserSpecialtyPlanVo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed plan load also means no catalog request is made. The error view
                        // is shown, the spinner stops, and the hidden-loading event carries the
                        // error message.
                        showMessage(e.getMessage());
                        mCommonStateView.showLoadFail();
                        mSrlContainer.setRefreshing(false);
                        Ln.d(e.getMessage());
                        EventBus.postEvent("el_spec_event_hidden_loading", e.getMessage());
                    }

                    @Override
                    public void onNext(final UserSpecialtyPlanVo userSpecialtyPlanVo) {
                        if (null != userSpecialtyPlanVo){
                            // passType 0 shows the score summary block. passType 1 shows the
                            // per-term list instead, and that list's adapter was created in the
                            // zip function for exactly this case.
                            if (0==userSpecialtyPlanVo.getPassType()) {
                                mLlytScoreResult.setVisibility(View.VISIBLE);
                                mLvResult.setVisibility(View.GONE);
                                mTvFold.setVisibility(View.GONE);

                            }else if (1 == userSpecialtyPlanVo.getPassType()) {
                                mLlytScoreResult.setVisibility(View.GONE);
                                mLvResult.setVisibility(View.VISIBLE);

                                // The fold control appears only when there are more than 4 terms,
                                // for example 5 terms show it and 4 do not.
                                if (mStudyTermAdapter.getCount() > 4) {
                                    mTvFold.setVisibility(View.VISIBLE);
                                } else {
                                    mTvFold.setVisibility(View.GONE);
                                }
                                mLvResult.setAdapter(mStudyTermAdapter);
                            }

                            // Stored before the events, requestByCondition and the enroll calls
                            // below, since showContent, the enroll events and the map jump all
                            // read this field.
                            mUserSpecialtyPlanVo = userSpecialtyPlanVo;
                            EventBus.postEvent("el_spec_event_request_user_specialty_vo_success", userSpecialtyPlanVo);
                            // 刷新Logo
                            EventBus.postEvent("el_spec_event_refresh_logo", userSpecialtyPlanVo);
                            // A failure while filling the summary is logged, so the term filter,
                            // enrolment and catalog load still run.
                            try {
                                setPassDescriptionSpan(userSpecialtyPlanVo);
                            } catch (Exception e) {
                                Ln.e(e.getMessage());
                            }

                            // The term filter is rebuilt on every plan load. Without any terms,
                            // the previous list is kept.
                            if (null != userSpecialtyPlanVo.getTerms() && 0 < userSpecialtyPlanVo.getTerms().size()) {
                                initSearchTyeTerm(userSpecialtyPlanVo.getTerms());
                            }

                            // Only a logged-in user is auto-enrolled, and only for plans that
                            // isNeedAutoEnroll accepts.
                            if (UCManagerUtil.isUserLogin() && isNeedAutoEnroll(userSpecialtyPlanVo)) {
                                autoEnroll();
                            }

                            EventBus.postEvent("el_spec_event_train_info", userSpecialtyPlanVo);

                            // 根据条件查询课程目录
                            requestByCondition();

                            // 首次进入且开启地图时自动跳转地图页
                            if (mFirstGoDetail == 0 && userSpecialtyPlanVo.isMapEnabled() && !mIsOutJumpIn) {
                                // Incremented before jumping, so this automatic jump happens at
                                // most once while the counter is kept.
                                mFirstGoDetail++;
                                goEleSpecWebViewActivity();
                            }

                            // The enroll area and the start time are handled only when the
                            // fragment was opened with the out-jump flag.
                            if (mIsOutJumpIn) {
                                checkAndShowEnrollView(mUserSpecialtyPlanVo);
                            }
                        }
                    }
                });
    }

    /**
     * timeType 1 goes straight to the enroll decision. Any other timeType reads a status: the
     * specialty status for timeType 2, otherwise the user's own status. Status 2 shows the
     * el_spec_has_finish text, and 1 or 0 go to the enroll decision. For status 0, the start time
     * is shown only when the enroll area ended up hidden and a start time exists. Any other status
     * hides the time text.
     */
    private void checkAndShowEnrollView(UserSpecialtyPlanVo userSpecialtyPlanVo) {
        if (userSpecialtyPlanVo.getTimeType() == 1) {
            mTvOpenCourseTime.setVisibility(View.GONE);
            enrollBtnDisplayStrategy(userSpecialtyPlanVo);
        } else {
            int status = 0;
            if (userSpecialtyPlanVo.getTimeType() == 2) {
                status = userSpecialtyPlanVo.getSpecialtyStudyStatus() ;
            } else {
                status = userSpecialtyPlanVo.getUserStudyStatus();
            }
            if (2 == status) {
                mTvOpenCourseTime.setText(getString(R.string.el_spec_has_finish));
                mTvOpenCourseTime.setVisibility(View.VISIBLE);
            } else if (1 == status) {
                mTvOpenCourseTime.setVisibility(View.GONE);
                enrollBtnDisplayStrategy(userSpecialtyPlanVo);
            } else if(status == 0){
                mTvOpenCourseTime.setVisibility(View.GONE);
                enrollBtnDisplayStrategy(userSpecialtyPlanVo);
                if (!(mFlEnroll.getVisibility() == View.VISIBLE)) {
                    if (userSpecialtyPlanVo.getUserStudyStartTime() != null) {
                        String startTime = mSimpleDateFormat.format(userSpecialtyPlanVo.getUserStudyStartTime());
                        mTvOpenCourseTime.setVisibility(View.VISIBLE);
                        mTvOpenCourseTime.setText(getString(R.string.el_spec_open_course_time, startTime));
                    }
                }
            } else {
                mTvOpenCourseTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据报名与否对报名按钮展示的判断逻辑
     *
     * @param userSpecialtyPlanVo
     */
    private void enrollBtnDisplayStrategy(UserSpecialtyPlanVo userSpecialtyPlanVo) {
        boolean hasEnrolled;
        EnrollVo enrollVo = userSpecialtyPlanVo.getEnroll();
        // The enroll area is shown when the plan has an enroll setting with a type other than 0
        // and the user has not enrolled yet. Otherwise the user counts as enrolled, and the posted
        // event carries that result.
        if (enrollVo != null && enrollVo.getEnrollType() != 0 && !userSpecialtyPlanVo.isHaveEnrolled()) {
            mFlEnroll.setVisibility(View.VISIBLE);
            hasEnrolled = false;
            // The enroll component is embedded only once, and only if it is installed. If it is
            // missing, a hint is shown, and this check runs again on later loads until embedding
            // succeeds.
            if (!isTriggerEnrollEvent) {
                if (AppFactory.instance().getIApfComponent().componentExist("com.nd.sdp.component.elearn-enroll")) {
                    triggerEnrollEvent();
                    isTriggerEnrollEvent = true;
                } else {
                    mTvHintEnrollNotExist.setVisibility(View.VISIBLE);
                }
            }
            // Sent on every load while the enroll area is visible, including the load that first
            // embeds the component.
            triggerRefreshEnrollEvent();
        } else {
            mFlEnroll.setVisibility(View.GONE);
            hasEnrolled = true;
        }
        EventBus.postEvent("EL_SPEC_EVENT_HAS_ENROLLED", hasEnrolled);
    }

    /**
     * Identifies this fragment by its hashCode, the same target value used when embedding,
     * together with the plan id.
     */
    private void triggerRefreshEnrollEvent() {
        MapScriptable param = new MapScriptable();
        param.put("KEY_ELENROLL_UNIT_ID", mUserSpecialtyPlanVo.getSpecialtyPlanId());
        param.put("KEY_ELENROLL_TARGET_HASHCODE", EscPlanCourseTabFragment.this.hashCode());
        AppFactory.instance().triggerEvent(getActivity(), "ELENROLL_ENROLL_REFRESH", param);
    }

    /**
     * Hands over the activity and the id of mFlEnroll, so the enroll component can place itself
     * inside that frame.
     */
    private void triggerEnrollEvent() {
        MapScriptable param = new MapScriptable();
        param.put("KEY_ELENROLL_CONTAINER", getActivity());
        param.put("KEY_ELENROLL_UNIT_ID", mUserSpecialtyPlanVo.getSpecialtyPlanId());
        param.put("KEY_ELENROLL_TARGET_HASHCODE", EscPlanCourseTabFragment.this.hashCode());
        param.put("KEY_ELENROLL_CONTAINER_ID", R.id.fl_el_spec_course_enroll);
        AppFactory.instance().triggerEvent(getActivity(), "ELENROLL_ADD_ENROLL_WHOLE", param);
    }

    private void getAiMessage() {
        // Each message is passed to AIManager.showAI with its action, text and component. Errors
        // only produce a short toast.
        bindLifecycle(getmClienApi().getAiMessage(planId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<AiMessage>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(ArrayList<AiMessage> aiMessages) {
                        if (aiMessages != null) {
                            for (int i = 0; i < aiMessages.size(); i++) {
                                AIManager.showAI(aiMessages.get(i).getAiAction(),
                                        aiMessages.get(i).getMessage(), aiMessages.get(i).getCmp());
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // mSubscription1 is subscribed without bindLifecycle, and its handlers touch views, so it
        // has to be cancelled here.
        if (mSubscription1 != null) {
            mSubscription1.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * 是否需要自动报名
     *
     * @param userSpecialtyPlanVo
     * @return
     */
    private boolean isNeedAutoEnroll(UserSpecialtyPlanVo userSpecialtyPlanVo) {
        // True only for a plan the user has not enrolled in and that has no enroll setting or one
        // with type 0. For example, haveEnrolled false with enrollType 0 returns true, while
        // enrollType 2 returns false, and such a plan goes through the enroll area instead.
        return !userSpecialtyPlanVo.isHaveEnrolled()
                && (userSpecialtyPlanVo.getEnroll() == null || userSpecialtyPlanVo.getEnroll().getEnrollType() == 0);
    }

    /**
     * 是否报名
     *
     * @param userSpecialtyPlanVo
     * @return true 已报名  false 未报名
     */
    private boolean hasEnrolled(UserSpecialtyPlanVo userSpecialtyPlanVo) {
        // A plan without an enroll setting, or with type 0, counts as enrolled even before the
        // user has enrolled. The adapter receives this flag from showContent.
        return userSpecialtyPlanVo.getEnroll() == null || userSpecialtyPlanVo.getEnroll().getEnrollType() == 0 || userSpecialtyPlanVo.isHaveEnrolled();
    }

    private void autoEnroll() {
        if (!TextUtils.isEmpty(planId)) {
            // Both callbacks are empty, so neither success nor failure changes the screen, and no
            // reload is started from here.
            getmClienApi().autoEnroll(planId).compose(this.<String>applyIoSchedulers())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    private void initSearchTyeTerm(List<TermVo> termVoList) {
        // The "all terms" entry is always first, with id "-1" and marked selected. resetSelected
        // then moves the selection to a stored term id if the user picked one earlier.
        CommonSearchType type = new CommonSearchType();
        type.setName(getString(R.string.el_spec_search_all_term));
        type.setTypeId("-1");
        type.setSelected(true);
        if (typeOfTermList.size() != 0) {
            typeOfTermList.clear();
        }
        typeOfTermList.add(type);

        // Null terms are skipped. Each remaining term uses its own id as the filter value.
        for (TermVo termVo : termVoList) {
            if (termVo != null) {
                CommonSearchType commonSearchType = new CommonSearchType();
                commonSearchType.setName(termVo.getTermName());
                commonSearchType.setTypeId(termVo.getId());
                typeOfTermList.add(commonSearchType);
            }
        }

        resetSelected(typeOfTermListSelectId, typeOfTermList);
    }

    /**
     * A blank id or an empty list leaves every flag unchanged. Otherwise only entries whose id
     * equals selectedId stay selected, so an id that matches nothing clears all of them.
     */
    private void resetSelected(String selectedId, List<CommonSearchType> list) {
        if (StringUtil.isNotBlank(selectedId) && null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (selectedId.equals(list.get(i).getTypeId())) {
                    list.get(i).setSelected(true);
                } else {
                    list.get(i).setSelected(false);
                }
            }
        }
    }

    private void initList() {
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
                // More is loaded only when scrolling stops with the adapter's last position
                // visible and the footer in state 3. For example, with 11 items, lastVisibleItem
                // has to be 10. Setting state 0 first stops another idle event from requesting the
                // same page twice.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    if (mAdapter.getLoadState() == 3) {
                        mAdapter.setBottomState(0);
                        page++;
                        requestByCondition();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll, so the idle check above uses the position from the
                // latest movement.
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
        // The map link appears only for logged-in users on plans with the map enabled. The click
        // listener is attached on every call either way.
        if (userSpecialtyPlanVo.isMapEnabled() && UCManagerUtil.isUserLogin()) {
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
        // Each pair of views shows the user's value next to the plan's requirement, with the
        // requirement formatted into a template string.
        mTvPassCourseCount.setText(String.valueOf(userSpecialtyPlanVo.getPassedCourseCount()));
        mTvCourseCount.setText(String.format(getString(R.string.el_spec_passed_course),
                CommonUtil.formatDecimal(userSpecialtyPlanVo.getCourseCount())));

        mTvPassExamCount.setText(String.valueOf(userSpecialtyPlanVo.getPassedExamCount()));
        mTvExamCount.setText(String.format(getString(R.string.el_spec_passed_exam),
                CommonUtil.formatDecimal(userSpecialtyPlanVo.getExamCount())));

        mTvHasGotRequireScore.setText(CommonUtil.formatDecimal(userSpecialtyPlanVo.getUserRequiredScore()));
        mTvRequireScore.setText(String.format(getString(R.string.el_spec_has_got_require_score),
                CommonUtil.formatDecimal(userSpecialtyPlanVo.getPassRequiredScore())));

        mTvHasGotOptionScore.setText(CommonUtil.formatDecimal(userSpecialtyPlanVo.getUseroptiOnalScore()));
        mTvOptionScore.setText(String.format(getString(R.string.el_spec_has_got_option_score),
                CommonUtil.formatDecimal(userSpecialtyPlanVo.getPassOptionalScore())));
    }

    /**
     * 展开收起操作
     */
    protected void toggleExpandCollapse() {

        // This can only be reached through mTvFold, which is made visible only in the passType 1
        // branch where mStudyTermAdapter is created.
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
        // Does nothing before the plan has loaded or when the user is logged out. The empty unit
        // id opens the map for the whole plan, unlike goPreConditionMap.
        if (mUserSpecialtyPlanVo == null || !UCManagerUtil.isUserLogin()) {
            return;
        }
        EleSpeFullWebViewActivity.start(getContext(), mUserSpecialtyPlanVo.getSpecialtyPlanId(), "");
    }

    private void initView() {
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
        mTvHasGotRequireScore = (TextView) findViewCall(R.id.tv_has_got_require_score);
        mTvRequireScore = (TextView) findViewCall(R.id.tv_require_score);
        mTvHasGotOptionScore = (TextView) findViewCall(R.id.tv_has_got_option_score);
        mTvOptionScore = (TextView) findViewCall(R.id.tv_option_score);
        mFlEnroll = (FrameLayout) findViewCall(R.id.fl_el_spec_course_enroll);
        mTvHintEnrollNotExist = (TextView) findViewCall(R.id.tv_hint_enroll_not_exist);
        mTvOpenCourseTime = (TextView) findViewCall(R.id.tv_open_course_time);
        mLvResult = (ListView) findViewCall(R.id.lv_result);
        mTvFold = (TextView) findViewCall(R.id.tv_expand);
        mLlytScoreResult = (LinearLayout) findViewCall(R.id.llyt_score_result);
    }

    @Override
    public int getSubPageTitle() {
        return R.string.el_spec_tab_title_course_catalog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_el_spec_search_condition_term) {
            // The term filter cannot open until a plan load has filled its list.
            if (typeOfTermList == null || typeOfTermList.size() == 0) {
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
        // The popup and mask are shown for whichever filter was clicked. Only the three filter
        // roots register this listener.
        mSearchMenuPopupWindow.showPopupWindow(mVDivider);
        mVMask.setVisibility(View.VISIBLE);
    }

    private void initSearchMenuPopWindow() {
        // Created only once. The same popup is reused for all three filters, and setSearchType
        // tells them apart when a pick comes back.
        if (mSearchMenuPopupWindow == null) {
            mSearchMenuPopupWindow = new ElSpecSearchConditionPopupWindow(activity);
        }
    }

    @Override
    public void onSearchPopMenuClick(int position, String typeId, String searchType) {
        // position indexes the same list that was given to initPop for this search type. The
        // chosen id is saved both as the query value and as the selection that resetSelected
        // restores after the term list is rebuilt.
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
        // Any filter change starts again from the first page with an empty list.
        page = 0;
        clearData();
        requestByCondition();
    }

    private void clearData() {
        // With no rows present, nothing is cleared and the loading view is not shown.
        if (mDataList.size() != 0) {
            // 点击筛选选项时，先清空已有的数据列表，待追加数据重新加载一遍
            mDataList.clear();
            mCommonStateView.showLoading();
            mNsvCommon.setVisibility(View.VISIBLE);
        }
    }

    private void requestByCondition() {
        // Without a plan id, the only action is to stop a running refresh spinner. A logged-out
        // user gets no catalog request at all.
        if (TextUtils.isEmpty(planId)) {
            if (mSrlContainer != null && mSrlContainer.isRefreshing()) {
                mSrlContainer.setRefreshing(false);
            }
        } else if (UCManagerUtil.isUserLogin()) {
            // "-1" means all terms and uses the all-term query. Any other value restricts the
            // query to that term.
            if ("-1".equals(termId)) {
                requestAllTermCourseCatalog(isRequired, scorerRange, page, SIZE);
            } else {
                requestCourseCatalog(isRequired, scorerRange, page, SIZE, termId);
            }
        }
    }

    private void request() {
        setRequestUserSpecialtyPlanVoCondition();
        if (mSubscription1 != null) {
            mSubscription1.unsubscribe();
        }
        // mSubscription1 is cancelled here, right after the filter reset, so a pending plan load
        // cannot deliver into the fresh state.
        if (mSubscription2 != null) {
            mSubscription2.unsubscribe();
        }
    }

    private void setRequestUserSpecialtyPlanVoCondition() {
        // Arguments override the restored fields whenever they are present.
        if (getArguments() != null) {
            planId = (String) getArguments().get("ESC_PLAN_ID");
            showAI = getArguments().getBoolean("ESC_SHOW_AI");
            mIsOutJumpIn = getArguments().getBoolean("ESC_OUT_JUMP");
        }
        // A missing plan id shows the empty state at once. Otherwise the filters and any loaded
        // rows are reset.
        if (TextUtils.isEmpty(planId)) {
            if (mCommonStateView != null && getActivity() != null) {
                mCommonStateView.showEmpty();
                mNsvCommon.setVisibility(View.VISIBLE);
            }
        } else {
            resetRequestCondition();
            clearData();
        }
    }

    private void resetRequestCondition() {
        // Restores the query fields, labels and flags to "all". The stored selection ids and the
        // term list flags are left unchanged.
        termId = "-1";
        isRequired = "-1";
        scorerRange = "-1";
        page = 0;
        mTvTerm.setText(getString(R.string.el_spec_search_all_term));
        mTvCourse.setText(getString(R.string.el_spec_search_all_course));
        mTvScore.setText(getString(R.string.el_spec_search_all_score));
        clearSelectedStatus();
    }

    private void clearSelectedStatus() {
        // Index 0 is the "all" entry in both lists, so after this loop exactly that entry is
        // marked selected.
        for (int i = 0; i < typeOfCourseList.size(); i++) {
            if (i == 0) {
                typeOfCourseList.get(i).setSelected(true);
            } else {
                typeOfCourseList.get(i).setSelected(false);
            }
        }
        for (int i = 0; i < typeOfScoreRangeList.size(); i++) {
            if (i == 0) {
                typeOfScoreRangeList.get(i).setSelected(true);
            } else {
                typeOfScoreRangeList.get(i).setSelected(false);
            }
        }
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Each time the fragment is ready on resume, the plan and then the first catalog page are
        // reloaded.
        refreshData();
    }

    private int lastVisibleItem;
    /**
     * Zero-based catalog page index. It is advanced by the scroll listener and reset to 0 by
     * filter changes and refreshes.
     */
    private int page;

    /**
     * Last chosen id for each filter, kept across list rebuilds. An empty string means none has
     * been chosen yet.
     */
    String typeOfTermListSelectId = "";

    String typeOfCourseListSelectId = "";

    String typeOfScoreRangeListSelectId = "";

    @Override
    public void onBottomLoadMoreClick() {
        // Retries only from state 1, which is the state set after a failed page. page was not
        // changed by the failure, so the same page is requested again.
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            requestByCondition();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is set explicitly, because this method can also be called without a swipe
        // gesture.
        if (!mSrlContainer.isRefreshing()) {
            mSrlContainer.setRefreshing(true);
        }
        refreshData();
        if (!TextUtils.isEmpty(planId)) {
            getAiMessage();
        }
    }

    private void refreshData() {
        // The catalog restarts at page 0. With a plan id, the catalog load follows from the plan
        // result. Without one, requestByCondition only stops the spinner.
        page = 0;
        if (!TextUtils.isEmpty(planId)) {
            requestUserSpecialtyPlanVo();
        } else {
            requestByCondition();
        }
    }

    /**
     * Any enroll state change reloads the plan from the first page, so the enroll area and the
     * enrolled flag of the list are updated.
     */
    @ReceiveEvents(name = "ELENROLL_STATE_CHANGE")
    private void requestUserSpecialtyPlanVoAgain() {
        page = 0;
        requestUserSpecialtyPlanVo();
    }

    @Override
    public void onLockClick(final String unitId) {
        // The dialog's callback is this fragment, so its choice comes back through
        // goPreConditionMap.
        ViewUtil.safeShowDialogFragment(getChildFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                PreTipDialogFragment dialogFragment = PreTipDialogFragment.newInstance(unitId);
                dialogFragment.setCallBack(EscPlanCourseTabFragment.this);
                return dialogFragment;
            }
        }, PreTipDialogFragment.class.getSimpleName());
    }

    @Override
    public void goPreConditionMap(String unitId) {
        // Opens the map at the locked unit. Before the plan has loaded it does nothing.
        if (mUserSpecialtyPlanVo != null) {
            EleSpeFullWebViewActivity.start(getContext(), mUserSpecialtyPlanVo.getSpecialtyPlanId(), unitId);
        }
    }

    /**
     * mSubscription1 holds the current plan load, so a new load, request or onDestroyView can
     * cancel it.
     */
    Subscription mSubscription1, mSubscription2;
}
