/*
 * Shows the appraisals of one object as a tabbed list of pages, with a header of up to three
 * star-score rows and a button that opens the appraisal entry page. The Config is read from saved
 * state, arguments or the activity intent in onCreate. Views are looked up in onActivityCreated,
 * and then the presenter is started; it answers through the AppraisalContainerView callbacks,
 * which fill the star rows, build the tabs and toggle the entry button. The isAssessmentViable
 * flag, once cleared, blocks most of those callbacks. EventBus events received between onStart and
 * onStop trigger a delayed reload of the presenter and of every tab page.
 */
package com.nd.sdp.android.appraise.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.ann.ReceiveEvents;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.appraise.base.CustomLemonMvpDiFragment;
import com.nd.sdp.android.appraise.cloudaltas.CloudAltasManager;
import com.nd.sdp.android.appraise.config.ConfigCenterHelper;
import com.nd.sdp.android.appraise.constract.AppraisalContainerView;
import com.nd.sdp.android.appraise.di.AppComponent;
import com.nd.sdp.android.appraise.di.AppComponentFactory;
import com.nd.sdp.android.appraise.model.appraisal.LabelInfo;
import com.nd.sdp.android.appraise.model.appraisal.StartAppraisalStatistics;
import com.nd.sdp.android.appraise.model.appraisal.TabConfig;
import com.nd.sdp.android.appraise.model.appraisal.TabInfo;
import com.nd.sdp.android.appraise.model.dto.AppraiseTemplates;
import com.nd.sdp.android.appraise.model.wrapper.TabWrapper;
import com.nd.sdp.android.appraise.presenter.AppraisalContainerPresenter;
import com.nd.sdp.android.appraise.utils.AppraisalDataUtils;
import com.nd.sdp.android.appraise.utils.CommonUtils;
import com.nd.sdp.android.appraise.utils.IsRoleTabUtil;
import com.nd.sdp.android.appraise.utils.MediaPlayerHelper;
import com.nd.sdp.android.appraise.view.widget.NoScrollViewPager;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.AppFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AppraisalContainerFragment extends CustomLemonMvpDiFragment<AppraisalContainerView, AppraisalContainerPresenter>
        implements AppraisalContainerView, View.OnClickListener, ConfigCenterHelper.Callback {
    /**
     * Template for the entry page when the config has no biz code; the three %s are filled with
     * the biz id, object id and object name, in that order, in onClick.
     */
    private static final String APPRAISE_ENTRANCE_URL = "cmp://com.nd.sdp.component.elearning-appraise-pro/comment?biz_id=%s&object_id=%s&object_name=%s";
    //带 biz_code 参数的评价入口
    private static final String APPRAISE_ENTRANCE_URL_NEW = "cmp://com.nd.sdp.component.elearning-appraise-pro/comment?biz_code=%s&object_id=%s";
    private static final String TAG = "AppraisalContainerFrg";
    /**
     * Bundle key under which the Config is stored, both in the arguments and in the saved instance
     * state.
     */
    private static final String CONFIG = "config";


    private TabLayout mTableLayout;
    private NoScrollViewPager mViewPager;
    /**
     * 顶部标题
     */
    private ImageView mIvBack;
    private TextView mTvTitle;
    /**
     * Set by initData in onCreate. Later lifecycle methods, event handlers and the pager adapter
     * all read it. showTabLayout may replace it with a copy whose container type is 0.
     */
    private Config mConfig;

    /**
     * 评论入口
     */
    private Button mBtnToComment;

    /**
     * 星级统计
     */
    private LinearLayout mLlScore;

    private LinearLayout mLlFirst;

    private LinearLayout mLlSecond;

    private LinearLayout mLlThird;
    /**
     * 星级统计控件
     */
    private TextView mTvFirstTitle;
    private TextView mTvSecondTitle;
    private TextView mTvThirdTitle;

    private TextView mTvFirstScore;
    private TextView mTvSecondScore;
    private TextView mTvThirdScore;

    private RatingBar mRbFirstRating;
    private RatingBar mRbSecondRating;
    private RatingBar mRbThirdRating;

    private View mViewStartDivider;
    /**
     * 分隔线
     */
    private View mViewDivider;

    private StateViewManager mStateViewManager;

    /**
     * Created by the first showTabLayout call and reused, with a new tab list, on every later
     * call.
     */
    private ContainerPagerAdapter mPagerAdapter;
    /**
     * 标记是否点击评论
     */
    private boolean mHaveBeenCommented;
    private TabWrapper mTabWrapper;
    /**
     * Kept from showTabLayout because the adapter's getItem reads its operation and id when it
     * creates each page fragment.
     */
    private AppraiseTemplates mAppraiseTemplates;

    /**
     * Stored even when assessment is not viable, so that goBack can still return the first row's
     * counts as the activity result.
     */
    private StartAppraisalStatistics mFirstStarStattistics;
    /**
     * Computed once in onCreate. It selects the ink loading layout, disables pager swiping and
     * hides the score divider.
     */
    private boolean isInkDisplay;

    private View viewTitle;
    /**
     * Starts true. Once onAssessmentViableAndLimit sets it false, the show/hide callbacks and
     * showContent do nothing, so the empty state shown there is not covered over.
     */
    private boolean isAssessmentViable = true;

    /**
     * Only set through setContext. When it is null, onAssessmentViableAndLimit shows no empty
     * state.
     */
    private Context mContext;

    /**
     * Putting the config in the arguments lets initData find it on first creation.
     */
    public static AppraisalContainerFragment newInstance(Config config) {
        Bundle args = new Bundle();
        args.putSerializable(CONFIG, config);
        AppraisalContainerFragment fragment = new AppraisalContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext() can be null here, so the application context from AppFactory is used for
        // the ink-display check instead.
        Context context = getContext();
        if (context == null) {
            context = AppFactory.instance().getIApfApplication().getApplicationContext();
        }
        isInkDisplay = CommonUtils.isInkDisplay(context);
        // Must run before onCreateView, which reads mConfig.mIsNested to pick the layout.
        initData(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(
                mConfig.mIsNested ?
                        R.layout.apc_activity_appraisal_container_nested :
                        R.layout.apc_activity_appraisal_container,
                container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first, because initEvent uses mIvBack, viewTitle and mViewPager,
        // which initView looks up.
        initView();
        initEvent();

        // Container type 3 also asks ConfigCenterHelper for its config, with this fragment as the
        // callback.
        if(mConfig != null && 3 == mConfig.getContainerType()) {
            ConfigCenterHelper.INSTANCE().getConfig(this);
        }
        
        // The presenter loads the statistics and tabs, then reports back through
        // showFirstStarStatistics, showTabLayout, the entry-button methods and the indicator
        // methods.
        mPresenter.start(mConfig.getBizId(), mConfig.getBizCode(), mConfig.getObjectId(),
                mConfig.getGroupCode(), mConfig.getBizContainer(),
                mConfig.getContainerType(), mConfig.getShowAppraiseEntrance());
    }

    @Override
    public void onDestroy() {
        // Releases the shared MediaPlayerHelper instance when this fragment is destroyed.
        MediaPlayerHelper.getInstance().destroy();
        super.onDestroy();
    }

    @Override
    public void inject(AppComponent appComponent) {
        // The passed component is not used; a component is fetched for the hosting activity
        // instead.
        AppComponentFactory.getAppComponent(getActivity()).inject(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the current config means that a recreated fragment reads it in initData ahead of
        // the arguments. This keeps any container type rewritten by showTabLayout.
        outState.putSerializable(CONFIG, mConfig);
    }

    private void initData(Bundle savedInstanceState) {
        // The source order is saved state, then arguments, then the activity's intent extras. If
        // the chosen bundle is null, or has no CONFIG entry, mConfig stays null.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            if (getArguments() != null) {
                bundle = getArguments();
            } else {
                bundle = getActivity().getIntent().getExtras();
            }
        }

        if (bundle != null) {
            mConfig = (Config) bundle.getSerializable(CONFIG);
        }
    }

    /**
     * All lookups run only when the fragment view exists.
     */
    private void initView() {
        if (getView() != null) {
            mIvBack = (ImageView) getView().findViewById(R.id.iv_back);
            mTvTitle = (TextView) getView().findViewById(R.id.tv_title);
            mLlScore = (LinearLayout) getView().findViewById(R.id.ll_score);
            mLlFirst = (LinearLayout) getView().findViewById(R.id.ll_first);
            mLlSecond = (LinearLayout) getView().findViewById(R.id.ll_second);
            mLlThird = (LinearLayout) getView().findViewById(R.id.ll_third);

            mTvFirstTitle = (TextView) getView().findViewById(R.id.tv_first_title);
            mTvSecondTitle = (TextView) getView().findViewById(R.id.tv_second_title);
            mTvThirdTitle = (TextView) getView().findViewById(R.id.tv_third_title);

            mTvFirstScore = (TextView) getView().findViewById(R.id.tv_first_value);
            mTvSecondScore = (TextView) getView().findViewById(R.id.tv_second_value);
            mTvThirdScore = (TextView) getView().findViewById(R.id.tv_third_value);

            mRbFirstRating = (RatingBar) getView().findViewById(R.id.rb_first_star);
            mRbSecondRating = (RatingBar) getView().findViewById(R.id.rb_second_star);
            mRbThirdRating = (RatingBar) getView().findViewById(R.id.rb_third_star);

            mViewStartDivider = getView().findViewById(R.id.view_start_divider);
            mViewDivider = getView().findViewById(R.id.view_divider);

            mTableLayout = (TabLayout) getView().findViewById(R.id.tl_tab);
            mViewPager = (NoScrollViewPager) getView().findViewById(R.id.vp_list);
            mBtnToComment = (Button) getView().findViewById(R.id.btn_to_comment);
            mBtnToComment.setOnClickListener(this);


            TextView tvSubmit = (TextView) getView().findViewById(R.id.tv_submit);

            // The title layout includes a submit label; this screen never uses it, so it is
            // hidden.
            tvSubmit.setVisibility(View.GONE);

            // The state manager wraps the content frame. On ink displays it uses a dedicated
            // loading layout and also stops the pager from swiping.
            StateViewManager.Builder builder = StateViewManager.in((FrameLayout) getView().findViewById(R.id.fl_container_state));
            if (isInkDisplay) {
                builder.loading(R.layout.apc_dialog_loading_ink);
                mViewPager.setNoScroll(true);
            }
            // Retry repeats exactly the presenter.start call made in onActivityCreated, using the
            // current config.
            mStateViewManager = builder.retry(
                    new RetryListener() {
                        @Override
                        public void onRetry() {
                            mPresenter.start(mConfig.getBizId(), mConfig.getBizCode(), mConfig.getObjectId(), mConfig.getGroupCode(), mConfig.getBizContainer(),
                                    mConfig.getContainerType(), mConfig.getShowAppraiseEntrance());
                        }
                    }).build();

            viewTitle = getView().findViewById(R.id.layout_title_bar);
            // All star rows start hidden; each showXStarStatistics callback reveals its own row.
            hindStarStatistics();
        }
    }

    private void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // A nested container hides its own title bar, and the back button with it.
        if (mConfig.mIsNested) {
            viewTitle.setVisibility(View.GONE);
        } else {
            viewTitle.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mConfig.getTitle())) {
                int titleResId;

                // Used only when the config has no title. Types 0, 1 and 2 each have their own
                // string; any other type, such as 3, gets the same string as type 0.
                switch (mConfig.getContainerType()) {
                    case 0:
                        titleResId = R.string.apc_appraisal_other;
                        break;
                    case 1:
                        titleResId = R.string.apc_appraisal_mine;
                        break;
                    case 2:
                        titleResId = R.string.apc_appraisal_other_me;
                        break;
                    default:
                        titleResId = R.string.apc_appraisal_other;
                }

                mTvTitle.setText(titleResId);

            } else {
                mTvTitle.setText(mConfig.getTitle());
            }
        }

        // The listener is given the container type as it is at this moment, before any rewrite by
        // showTabLayout.
        mViewPager.addOnPageChangeListener(new OnContainerPagerChangeListener(mConfig.getContainerType()));
    }

    /**
     * Posts the refresh event sticky, then finishes the hosting activity. If the caller asked for
     * a result, it first returns the first star row's counts, mean and title.
     */
    public void goBack() {
        if (getActivity() != null) {
            EventBus.postEventSticky("appraise_refresh_star");
            // The result is set only when the first statistics have arrived. Otherwise the
            // activity finishes without calling setResult.
            if (mConfig.isForResult() && mFirstStarStattistics != null) {
                Intent intent = new Intent();
                intent.putExtra("ttl_one", mFirstStarStattistics.getTtlOne());
                intent.putExtra("ttl_three", mFirstStarStattistics.getTtlThree());
                intent.putExtra("ttl_poor", mFirstStarStattistics.getTtlPoor());
                intent.putExtra("ttl_five", mFirstStarStattistics.getTtlFive());
                intent.putExtra("ttl_normal", mFirstStarStattistics.getTtlNormal());
                intent.putExtra("ttl_four", mFirstStarStattistics.getTtlFour());
                intent.putExtra("mean_value", mFirstStarStattistics.getMeanValue());
                intent.putExtra("ttl_two", mFirstStarStattistics.getTtlTwo());
                intent.putExtra("title", mFirstStarStattistics.getTitle());
                intent.putExtra("ttl_fine", mFirstStarStattistics.getTtlFine());
                intent.putExtra("ttl", mFirstStarStattistics.getTtl());
                getActivity().setResult(Activity.RESULT_OK, intent);
            }
            getActivity().finish();
        }
    }

    /**
     * 隐藏星级统计控件
     */
    private void hindStarStatistics() {
        mLlScore.setVisibility(View.GONE);
        mLlFirst.setVisibility(View.GONE);
        mLlSecond.setVisibility(View.GONE);
        mLlThird.setVisibility(View.GONE);
        mViewDivider.setVisibility(View.GONE);
        mViewStartDivider.setVisibility(View.GONE);
    }

    @Override
    public void showFirstStarStatistics(StartAppraisalStatistics statistics) {
        // The statistics are saved before the viability check, so goBack can use them even when
        // the header stays hidden.
        mFirstStarStattistics = statistics;
        if (isAssessmentViable) {
            mLlScore.setVisibility(View.VISIBLE);
            // On ink displays the divider under the score area stays hidden, even though the score
            // area is shown.
            mViewDivider.setVisibility(isInkDisplay ? View.GONE : View.VISIBLE);
            mLlFirst.setVisibility(View.VISIBLE);
            mTvFirstTitle.setText(statistics.getTitle());
            mTvFirstScore.setText(statistics.getMeanValue());
            // The mean arrives as a string and is parsed to a float for the rating bar. Only the
            // first bar is made a read-only indicator here.
            float value = AppraisalDataUtils.transformString2Float(statistics.getMeanValue());
            mRbFirstRating.setRating(value);
            mRbFirstRating.setIsIndicator(true);
        }

    }

    @Override
    public void showSecondStarStatistics(StartAppraisalStatistics statistics) {
        if (isAssessmentViable) {
            mLlSecond.setVisibility(View.VISIBLE);
            // The divider between star rows appears only once a second row exists.
            mViewStartDivider.setVisibility(View.VISIBLE);
            mTvSecondTitle.setText(statistics.getTitle());
            mTvSecondScore.setText(statistics.getMeanValue());
            float value = AppraisalDataUtils.transformString2Float(statistics.getMeanValue());
            mRbSecondRating.setRating(value);
        }

    }

    @Override
    public void showThirdStarStatistics(StartAppraisalStatistics statistics) {
        if (isAssessmentViable) {
            mLlThird.setVisibility(View.VISIBLE);
            mTvThirdTitle.setText(statistics.getTitle());
            mTvThirdScore.setText(statistics.getMeanValue());
            float value = AppraisalDataUtils.transformString2Float(statistics.getMeanValue());
            mRbThirdRating.setRating(value);
        }

    }


    @Override
    public void showTabLayout(TabWrapper tabWrapper, AppraiseTemplates appraiseTemplates) {
        if (isAssessmentViable) {
            this.mTabWrapper = tabWrapper;
            this.mAppraiseTemplates = appraiseTemplates;

            // The tabs are built from the container type before any rewrite. The type only matters
            // for hiding the star tabs when it equals 1.
            List<TabInfo> tabInfos = getTabInfos(mConfig.getContainerType(), tabWrapper);
            // When the data is not role tabs but the container type is one that IsRoleTabUtil
            // treats as a role type, the config is rebuilt with type 0. Pages created later,
            // retries and event reloads then use type 0.
            if (mTabWrapper.isRoleTab() == false && IsRoleTabUtil.isRoleTab(mConfig.getContainerType())) {
                mConfig = new Config.Builder(mConfig).setContainerType(0).build();
            }


            //显示 tabLayout
            if (mPagerAdapter == null) {
                mPagerAdapter = new ContainerPagerAdapter(getChildFragmentManager(), tabInfos);
                mViewPager.setAdapter(mPagerAdapter);
                // Keeps up to two pages on each side of the current one alive, so switching
                // between nearby tabs does not recreate their lists.
                mViewPager.setOffscreenPageLimit(2);
                mTableLayout.setupWithViewPager(mViewPager);
            } else {
                mPagerAdapter.setmTabInfos(tabInfos);
                // FragmentPagerAdapter reuses fragments it has already created for each position.
                // This call updates the count and titles, but existing pages keep the list type
                // they were built with.
                mPagerAdapter.notifyDataSetChanged();
            }


            // With zero or one tab, the tab strip is hidden.
            if (tabInfos.size() <= 1) {
                mTableLayout.setVisibility(View.GONE);
            }

            // More than five tabs scroll. The non-role layout makes at most five tabs, so it
            // always stays fixed; six role labels would scroll.
            mTableLayout.setTabMode(tabInfos.size() > 5 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
            // In right-to-left layouts the pager is mirrored, and every page is mirrored back. The
            // content reads normally while the swipe direction is reversed.
            if (CommonUtils.isRTL(getActivity())) {
                this.mViewPager.setRotationY(180);
                this.mViewPager.setPageTransformer(false,
                        new ViewPager.PageTransformer() {
                            @Override
                            public void transformPage(@NonNull View view, float position) {
                                view.setRotationY(180);
                            }
                        });
            }
        }
    }

    @Override
    public void showAppraiseEntrance() {
        if (isAssessmentViable) {
            mBtnToComment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideAppraiseEntrance() {
        if (isAssessmentViable) {
            mBtnToComment.setVisibility(View.GONE);
        }
    }

    /**
     * Role data gives one tab per label, named as label name, newline, count, with the label code
     * as its type. Otherwise the tabs are "all" with type 0, "picture" with type 1 when showPic is
     * set, and favourable, common and negative with types 2, 3 and 4 when showStar is set and the
     * container type is not 1. For example, with showPic and showStar set, type 0 gives 5 tabs and
     * type 1 gives 2 tabs.
     */
    private List<TabInfo> getTabInfos(int containerType, TabWrapper wrapper) {
        List<TabInfo> tabInfoList = new ArrayList<>();
        if (wrapper.isRoleTab()) {
            // Unchecked cast: getData() must hold a list of LabelInfo when isRoleTab() is true,
            // and a TabConfig otherwise.
            List<LabelInfo> data = (List<LabelInfo>) wrapper.getData();
            for (LabelInfo tabInfo : data) {
                tabInfoList.add(new TabInfo(tabInfo.getName() + "\n" + tabInfo.getCount(),
                        tabInfo.getCode()));
            }
        } else {
            TabConfig tabConfig = (TabConfig) wrapper.getData();
            tabInfoList.add(new TabInfo(getString(R.string.apc_appraisal_all) + "\n" + tabConfig.getTotal(),
                    String.valueOf(0)));
            if (tabConfig.isShowPic()) {
                tabInfoList.add(new TabInfo(getString(R.string.apc_appraisal_picture) + "\n" + tabConfig.getPicTotal(),
                        String.valueOf(1)));
            }

            if (containerType != 1 && tabConfig.isShowStar()) {
                tabInfoList.add(new TabInfo(getString(R.string.apc_appraisal_favourable) + "\n" + tabConfig.getTtlFine(),
                        String.valueOf(2)));
                tabInfoList.add(new TabInfo(getString(R.string.apc_appraisal_common) + "\n" + tabConfig.getTtlNormal(),
                        String.valueOf(3)));
                tabInfoList.add(new TabInfo(getString(R.string.apc_appraisal_negative) + "\n" + tabConfig.getTtlPoor(),
                        String.valueOf(4)));
            }


        }
        return tabInfoList;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Loading is always shown, but content is restored only when assessment is viable, so a
        // disabled screen keeps its empty state.
        if (active) {
            mStateViewManager.showLoading();
        } else {
            if (isAssessmentViable) {
                mStateViewManager.showContent();
            }
        }
    }

    @Override
    public void showErrorIndicator(String msg) {
        if (isAssessmentViable) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
            mStateViewManager.showLoadFail();
        }
    }

    @Override
    public void onStart() {
        // Annotated receivers such as refresh get events only between onStart and onStop.
        EventBus.registerAnnotatedReceiver(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onStop();
    }

    /**
     * Reloads the screen after an appraisal is added, edited or a refresh is requested. The sticky
     * "update" and "edit" events are cleared only when this is not a second page; "success" and
     * "refresh all" are always cleared. The screen then shows loading and, after 1500 ms on the
     * main thread, restarts the presenter and refreshes every page.
     */
    @ReceiveEvents(name = {"appraise_success", "update_appraisal_container",
            "appraise_refresh_all", "edit_appraise_success"})
    private void refresh(final String eventName) {
        Log.e("Container", eventName);

        if (!mConfig.mIsSecondPage) {
            EventBus.clearStickyEvents("update_appraisal_container");
            EventBus.clearStickyEvents("edit_appraise_success");
        }

        EventBus.clearStickyEvents("appraise_success");
        EventBus.clearStickyEvents("appraise_refresh_all");
        mStateViewManager.showLoading();

        Observable.timer(1500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // After "appraise_success" the entry button is requested hidden; every
                        // other event uses the configured flag.
                        mPresenter.start(mConfig.getBizId(), mConfig.getBizCode(), mConfig.getObjectId(),
                                mConfig.getGroupCode(), mConfig.getBizContainer(),
                                mConfig.getContainerType(), eventName.equalsIgnoreCase("appraise_success") ? false : mConfig.getShowAppraiseEntrance());
                        refreshFragment("edit_appraise_success".equalsIgnoreCase(eventName));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }


    /**
     * instantiateItem returns the page already held for each position, or creates one through
     * getItem. Every page is refreshed, and on an edit the page currently shown also scrolls to
     * the top. It needs mPagerAdapter to exist, which first happens in showTabLayout.
     */
    private void refreshFragment(boolean isEdit) {
        AppraisalListFragment listFragment;
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            // The cast holds because getItem only ever creates AppraisalListFragment pages.
            listFragment = (AppraisalListFragment) mPagerAdapter.instantiateItem(mViewPager, i);
            listFragment.refresh();
            if (mViewPager != null && isEdit && mViewPager.getCurrentItem() == i) {
                listFragment.needScrollTop(true);
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_to_comment) {
            // When there is a biz code, the newer template is used and each optional parameter is
            // appended only if non-empty. For example, biz code x, object 7 and role r give
            // "...biz_code=x&object_id=7&role=r".
            if (!TextUtils.isEmpty(mConfig.getBizCode())){
            //有 bizCode 时使用带 biz_code 的入口
            String cmp = String.format(APPRAISE_ENTRANCE_URL_NEW,mConfig.getBizCode(), mConfig.getObjectId());
            StringBuilder sb = new StringBuilder(cmp);
            if (!TextUtils.isEmpty(mConfig.getObjectName())) {
                sb.append("&object_name=").append(mConfig.getObjectName());
            }
            if (!TextUtils.isEmpty(mConfig.getBizContainer())) {
                sb.append("&biz_container=").append(mConfig.getBizContainer());
            }

            if (!TextUtils.isEmpty(mConfig.getBizField1())) {
                sb.append("&biz_field1=").append(mConfig.getBizField1());
            }

            if (!TextUtils.isEmpty(mConfig.getBizField2())) {
                sb.append("&biz_field2=").append(mConfig.getBizField2());
            }

            if (!TextUtils.isEmpty(mConfig.getRole())) {
                sb.append("&role=").append(mConfig.getRole());
            }

            if (!TextUtils.isEmpty(mConfig.getTitle())) {
                sb.append("&title=").append(mConfig.getTitle());
            }
            AppFactory.instance().getIApfPage().goPage(getContext(), sb.toString());
            }else{
            // Without a biz code, the older template takes the biz id, object id and object name
            // directly, and only the role may be appended.
            String cmp = String.format(APPRAISE_ENTRANCE_URL, mConfig.getBizId(), mConfig.getObjectId(), mConfig.getObjectName());
            StringBuilder sb = new StringBuilder(cmp);
            if (!TextUtils.isEmpty(mConfig.getRole())) {
                sb.append("&role=").append(mConfig.getRole());
            }

            AppFactory.instance().getIApfPage().goPage(getContext(), sb.toString());
            }
        }

    }
    @Override
    public void onAssessmentViableAndLimit(boolean isAssessmentViable, boolean isUserAssessmentLimit) {
        // Setting the flag to false freezes the later view callbacks. The empty state, with the
        // no-data icon and the disabled text, is shown only if setContext supplied a context.
        this.isAssessmentViable = isAssessmentViable;
        if (!isAssessmentViable && mContext != null) {
            mStateViewManager.showEmpty(mContext.getResources().getDrawable(R.drawable.apc_icon_no_data), mContext.getResources().getString(R.string.apc_disable), "");
            mStateViewManager.showEmpty();
        }
    }

    /**
     * Launch settings for the container, serialized into bundles. Fields are set only through
     * Builder. A new field must be added to the Builder fields, the copy constructor and build, or
     * it is lost on copies such as the one made in showTabLayout.
     */
    public static class Config implements Serializable {

        private String mBizId;
        private int mContainerType;
        private String mObjectId;
        private String mBizCode;

        private boolean mShowAppraiseEntrance;
        private boolean mIsNested;
        private boolean mIsForResult;
        private String mGroupCode;
        private String mObjectName;
        private String mBizContainer;
        private String mBizField1;
        private String mBizField2;
        private String mTitle;
        private String mRole;
        /**
         * When true, refresh leaves the sticky "update_appraisal_container" and
         * "edit_appraise_success" events in place.
         */
        private boolean mIsSecondPage = false;

        public String getBizId() {
            return mBizId;
        }

        public String getBizCode() {
            return mBizCode;
        }

        public String getObjectId() {
            return mObjectId;
        }

        public String getGroupCode() {
            return mGroupCode;
        }

        public String getObjectName() {
            return mObjectName;
        }

        public String getBizContainer() {
            return mBizContainer;
        }

        public String getBizField1() {
            return mBizField1;
        }

        public String getBizField2() {
            return mBizField2;
        }

        public String getRole() {
            return mRole;
        }

        public String getTitle() {
            return mTitle;
        }

        public int getContainerType() {
            return mContainerType;
        }

        public boolean getShowAppraiseEntrance() {
            return mShowAppraiseEntrance;
        }

        public boolean isForResult() {
            return mIsForResult;
        }

        public static class Builder {
            private String mBizId;
            private String mBizCode;
            private int mContainerType;
            private String mObjectId;
            private String mGroupCode;
            private boolean mIsNested;
            private boolean mIsForResult;
            private boolean mShowAppraiseEntrance;
            private String mObjectName;
            private String mBizContainer;
            private String mBizField1;
            private String mBizField2;
            private String mRole;
            private String mTitle;
            private boolean mIsSecondPage = false;

            public Builder() {
            }

            /**
             * Copies every field, so one value can be changed and a new Config built without
             * altering the original.
             */
            public Builder(Config config) {
                mBizId = config.mBizId;
                mBizCode = config.mBizCode;
                mContainerType = config.mContainerType;
                mObjectId = config.mObjectId;
                mGroupCode = config.mGroupCode;
                mIsNested = config.mIsNested;
                mIsForResult = config.mIsForResult;
                mShowAppraiseEntrance = config.mShowAppraiseEntrance;
                mObjectName = config.mObjectName;
                mBizContainer = config.mBizContainer;
                mBizField1 = config.mBizField1;
                mBizField2 = config.mBizField2;
                mRole = config.mRole;
                mTitle = config.mTitle;
                mIsSecondPage = config.mIsSecondPage;
            }

            public AppraisalContainerFragment.Config.Builder setBizId(String bizId) {
                mBizId = bizId;
                return this;
            }

            public AppraisalContainerFragment.Config.Builder setBizCode(String bizCode) {
                mBizCode = bizCode;
                return this;
            }

            public AppraisalContainerFragment.Config.Builder setObjectId(String objectId) {
                mObjectId = objectId;
                return this;
            }

            public AppraisalContainerFragment.Config.Builder setGroupCode(String groupCode) {
                mGroupCode = groupCode;
                return this;
            }

            public AppraisalContainerFragment.Config.Builder setObjectName(String objectName) {
                mObjectName = objectName;
                return this;
            }

            public AppraisalContainerFragment.Config.Builder setBizContainer(String bizContainer) {
                mBizContainer = bizContainer;
                return this;
            }

            public AppraisalContainerFragment.Config.Builder setBizField1(String bizField1) {
                mBizField1 = bizField1;
                return this;
            }

            public AppraisalContainerFragment.Config.Builder setBizField2(String bizField2) {
                mBizField2 = bizField2;
                return this;
            }

            public AppraisalContainerFragment.Config.Builder setRole(String role) {
                mRole = role;
                return this;
            }

            public AppraisalContainerFragment.Config.Builder setTitle(String title) {
                mTitle = title;
                return this;
            }

            public AppraisalContainerFragment.Config.Builder setShowAppraiseEntrance(boolean showAppraiseEntrance) {
                mShowAppraiseEntrance = showAppraiseEntrance;
                return this;
            }

            public AppraisalContainerFragment.Config.Builder setContainerType(int containerType) {
                mContainerType = containerType;
                return this;
            }

            public AppraisalContainerFragment.Config.Builder setNested(boolean isNested) {
                mIsNested = isNested;
                return this;
            }
            public AppraisalContainerFragment.Config.Builder setForResult(boolean isForResult) {
                mIsForResult = isForResult;
                return this;
            }

            public AppraisalContainerFragment.Config.Builder setIsSecondPage(boolean isSecondPage) {
                mIsSecondPage = isSecondPage;
                return this;
            }

            /**
             * Each call creates a fresh Config, so later builder changes do not affect configs
             * already built.
             */
            public AppraisalContainerFragment.Config build() {
                AppraisalContainerFragment.Config config = new AppraisalContainerFragment.Config();
                config.mBizId = mBizId;
                config.mBizCode = mBizCode;
                config.mContainerType = mContainerType;
                config.mObjectId = mObjectId;
                config.mGroupCode = mGroupCode;
                config.mIsNested = mIsNested;
                config.mIsForResult = mIsForResult;
                config.mShowAppraiseEntrance = mShowAppraiseEntrance;
                config.mObjectName = mObjectName;
                config.mBizContainer = mBizContainer;
                config.mBizField1 = mBizField1;
                config.mBizField2 = mBizField2;
                config.mRole = mRole;
                config.mTitle = mTitle;
                config.mIsSecondPage = mIsSecondPage;
                return config;
            }
        }
    }

    /**
     * Holds its own copy of the tab list. Each page is built from the outer mConfig and
     * mAppraiseTemplates as they are when the page is first requested, so showTabLayout must store
     * the templates before the adapter is attached.
     */
    private class ContainerPagerAdapter extends FragmentPagerAdapter {

        List<TabInfo> mTabInfos;

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabInfos.get(position).getName();
        }

        public ContainerPagerAdapter(FragmentManager fm, List<TabInfo> tabInfos) {
            super(fm);
            mTabInfos = new ArrayList<>(tabInfos);
        }

        public void setmTabInfos(List<TabInfo> tabInfos) {
            mTabInfos = new ArrayList<>(tabInfos);
        }

        @Override
        public Fragment getItem(int position) {
            return AppraisalListFragment.newInstance(
                    new AppraisalListFragment.Config.Builder()
                            .setBizId(mConfig.getBizId())
                            .setBizCode(mConfig.getBizCode())
                            .setObjectId(mConfig.getObjectId())
                            .setBizContainer(mConfig.getBizContainer())
                            .setBizField1(mConfig.getBizField1())
                            .setBizField2(mConfig.getBizField2())
                            .setGroupCode(mConfig.getGroupCode())
                            .setRole(mConfig.getRole())
                            .setContainerType(mConfig.getContainerType())
                            .setListType(mTabInfos.get(position).getType())
                            .setOperation(mAppraiseTemplates.getOperation())
                            .setNested(mConfig.mIsNested)
                            .setTemplateId(mAppraiseTemplates.id)
                            .build()
            );
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return mTabInfos == null ? 0 : mTabInfos.size();
        }
    }

    /**
     * Reports the name of each newly selected tab to CloudAltasManager.
     */
    private class OnContainerPagerChangeListener implements ViewPager.OnPageChangeListener {
        private int mContainerType;

        private OnContainerPagerChangeListener(int containerType) {
            mContainerType = containerType;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The name reported includes the newline and count that getTabInfos appended to it.
            if (mPagerAdapter != null && mPagerAdapter.mTabInfos != null && mPagerAdapter.mTabInfos.get(position) != null) {
                CloudAltasManager.vieweValScreenClick(mPagerAdapter.mTabInfos.get(position).getName());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
