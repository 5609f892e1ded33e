/*
 * Runs the course study screen. launch packs the course info, the configuration, two policy
 * objects and optional tab items into intent extras; beforeCreate applies the configured theme;
 * afterCreate wires the views, action bar, tab pager and expander, then asks the data provider for
 * fresh course info. Layout and resource-opening decisions go to the study policy, and this
 * activity implements ICourseStudyPolicy by forwarding each call to it. Event-bus handlers do the
 * rest: they open, close and download resources, refresh course info, and save or replay the last
 * opened resource per user and course in shared preferences. Most handlers use the player launcher
 * and the expander, so afterCreate has to have run before those events are handled.
 */
package com.nd.hy.android.platform.course.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.share.MethodBridge;
import com.nd.hy.android.commons.share.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.base.BaseToolbarActivity;
import com.nd.hy.android.platform.course.view.common.BasePlatformDataProvider;
import com.nd.hy.android.platform.course.view.common.BaseStudyViewHolder;
import com.nd.hy.android.platform.course.view.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.view.common.IUserRecordPolicy;
import com.nd.hy.android.platform.course.view.common.ItemType;
import com.nd.hy.android.platform.course.view.common.SimpleCourseStudyPolicy;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.view.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.player.CoursePlayerLauncher;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import rx.Observable;
import rx.functions.Action1;

public class CourseStudyActivity extends BaseToolbarActivity implements ICourseStudyPolicy {

    public static final String COURSE_INFO = "courseInfo";
    public static final String COURSE_STUDY_CONFIGURATION = "courseStudyConfiguration";
    public static final String COURSE_STUDY_POLICY_CLASS = "courseStudyPolicyClass";
    public static final String USER_RECORD_POLICY_CLASS = "userRecordPolicyClass";
    public static final String STUDY_TAB_ITEMS = "studyTabItems";

    /**
     * Shared-preference file names: one stores the last opened resource id, the other the last
     * list scroll position, both keyed by user id plus course id.
     */
    public static final String STUDY_RECORD = "studyRecord";
    public static final String STUDY_RECORD_ITEM = "studyRecordItem";

    @Restore(COURSE_INFO)
    private PlatformCourseInfo mCourseInfo;
    @Restore(COURSE_STUDY_CONFIGURATION)
    private CourseStudyConfiguration mConfiguration;
    @Restore(COURSE_STUDY_POLICY_CLASS)
    private ICourseStudyPolicy mCourseStudyPolicy;
    @Restore(USER_RECORD_POLICY_CLASS)
    private IUserRecordPolicy mUserRecordPolicy;
    /**
     * Stays null when launch got an empty list, and then afterCreate sets up no pager or tab
     * listener.
     */
    private List<StudyTabItem> mStudyTabItems;

    private CoursePlayerLauncher mCoursePlayerLauncher;
    private CourseStudyExpander mCourseStudyExpander;

    AppBarLayout mAppBar;
    TabLayout mTabs;
    ViewPager mViewpager;
    CoordinatorLayout mMainContent;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    ImageView mCourseImage;
    Toolbar mToolbar;
    FloatingActionButton mFab;
    View mPlayerBackground;

    /**
     * 启动入口页
     *
     * @param context 上下文环境
     * @param info 课程信息
     * @param configuration 课程学习配置
     * @param policy 课程学习策略
     * @param userRecordPolicy 用户学习记录策略
     * @param studyTabItems 课程Tab内容
     */
    public static void launch(@NonNull Context context,
            @NonNull PlatformCourseInfo info,
            @NonNull CourseStudyConfiguration configuration,
            @NonNull ICourseStudyPolicy policy,
            @NonNull IUserRecordPolicy userRecordPolicy,
            @NonNull ArrayList<StudyTabItem> studyTabItems) {
        // The info, configuration and policies go in as Serializable, so each of these objects
        // must be serializable. Tab items are wrapped with Parceler instead.
        Bundle extras = new Bundle();
        extras.putSerializable(COURSE_INFO, info);
        extras.putSerializable(COURSE_STUDY_CONFIGURATION, configuration);
        extras.putSerializable(COURSE_STUDY_POLICY_CLASS, policy);
        extras.putSerializable(USER_RECORD_POLICY_CLASS, userRecordPolicy);
        // An empty list is left out, so the activity later treats it the same as having no tabs at
        // all.
        if (!studyTabItems.isEmpty()) {
            extras.putParcelable(STUDY_TAB_ITEMS, Parcels.wrap(studyTabItems));
        }
        Intent intent = new Intent(context, CourseStudyActivity.class);
        intent.putExtras(extras);
        // A flags value of 0 means no extra flags. Any other value is OR-ed onto the intent as it
        // is, for example to start the screen in a new task.
        if (configuration.getIntentFlags() != 0) {
            intent.addFlags(configuration.getIntentFlags());
        }
        context.startActivity(intent);
    }

    /**
     * Called from afterCreate. It looks up the views, makes sure a policy exists, restores the tab
     * items, sizes the header, loads the cover and creates the player launcher, in that order.
     */
    private void initFields(Bundle savedInstanceState) {
        mToolbar = findViewFromId(R.id.tb_common);
        mTabs = findViewFromId(R.id.tab_course_study);
        mAppBar = findViewFromId(R.id.abl_course_study);
        mViewpager = findViewFromId(R.id.vp_course_study);
        mMainContent = findViewFromId(R.id.main_content);
        mCollapsingToolbarLayout = findViewFromId(R.id.ctb_course_study);
        mCourseImage = findViewFromId(R.id.sdv_cover);
        mPlayerBackground = findViewFromId(R.id.player_background);

        // Must come before anything asks the policy for layouts or providers; it also gives the
        // policy this activity's fragment manager.
        createPolicy();

        // getExData is given the saved state, so after a restore the tab items come from what
        // onSaveInstanceState wrote rather than from the original launch extras.
        Bundle extras = getExData(savedInstanceState);
        if (extras != null && extras.containsKey(STUDY_TAB_ITEMS)) {
            mStudyTabItems = Parcels.unwrap(extras.getParcelable(STUDY_TAB_ITEMS));
        }
        setHeaderSize();
        setCover();

        mCoursePlayerLauncher = new CoursePlayerLauncher(this);
    }

    private void setCover() {
        if (mCourseImage != null) {
            // The cover image view is optional in the layout; when it is present, Glide loads the
            // course image URL into it.
            Glide.with(this).load(mCourseInfo.getImageUrl()).into(mCourseImage);
        }
    }

    /**
     * Makes the collapsing header as wide as the screen and sets its height either from the
     * configuration or from a fixed width ratio.
     */
    private void setHeaderSize() {
        ViewGroup.LayoutParams layoutParams = mCollapsingToolbarLayout.getLayoutParams();
        //获取系统分辨率
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        layoutParams.width = dm.widthPixels;
        // A configured height of 0 means no height was set, and the ratio below is used.
        if (mConfiguration != null && mConfiguration.getCollapsingToolbarHeight() != 0) {
            layoutParams.height = mConfiguration.getCollapsingToolbarHeight();
        } else {
            // Integer arithmetic multiplies before dividing. For example, a 1080 px wide screen
            // gives 1080 * 8 / 15 = 8640 / 15 = 576 px.
            layoutParams.height = layoutParams.width * 8 / 15;
        }
        mCollapsingToolbarLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here so that initFields can read the tabs back through getExData after the
        // activity is recreated.
        if (mStudyTabItems != null) {
            outState.putParcelable(STUDY_TAB_ITEMS, Parcels.wrap(mStudyTabItems));
        }
        //防止fragment重复加载
        outState.putParcelable("android:support:fragments", null);
    }

    private void createPolicy() {
        // When the launch extras supplied no policy, SimpleCourseStudyPolicy is the default.
        if (mCourseStudyPolicy == null) {
            mCourseStudyPolicy = new SimpleCourseStudyPolicy();
        }
        mCourseStudyPolicy.setFragmentManager(getSupportFragmentManager());
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // A toolbar is installed only when the theme gives no action bar; after this,
        // getSupportActionBar is assumed to be non-null.
        if (actionBar == null) {
            setSupportActionBar(mToolbar);
        }
        // The back icon comes from the theme attribute plt_course_study_ic_back and falls back to
        // ic_course_study_back. The TypedArray is recycled before use because only the resource id
        // is needed.
        TypedArray a = getTheme()
            .obtainStyledAttributes(new int[] { R.attr.plt_course_study_ic_back});
        int resourceId = a.getResourceId(0, R.drawable.ic_course_study_back);
        a.recycle();
        getSupportActionBar().setHomeAsUpIndicator(resourceId);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        setupActionBar(getSupportActionBar());
    }

    /**
     * Adds an empty, square custom view at the right end of the action bar, sized and spaced from
     * dimension resources. setDisplayShowCustomEnabled above is what makes it visible.
     */
    private void setupActionBar(ActionBar actionBar) {
        View view = new View(this);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
            ActionBar.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        params.width = params.height = getResources().getDimensionPixelSize(R.dimen.video_common_40dp);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.video_common_15dp);
        actionBar.setCustomView(view, params);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just closes the screen, so it runs the custom exit animation in finish;
        // returning false stops any further up handling.
        finish();
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.plt_activity_course_study;
    }

    /**
     * Runs before the layout is inflated, so the theme set here applies to the views.
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // The configuration is read from the intent here when it is not yet set, because setTheme
        // has to happen earlier than the usual field restore.
        if (mConfiguration == null && getIntent().getExtras() != null) {
            mConfiguration = (CourseStudyConfiguration) getIntent().getExtras()
                .getSerializable(COURSE_STUDY_CONFIGURATION);
        }
        // A style id of 0 means keep the activity's default theme.
        if (mConfiguration != null && mConfiguration.getStudyActivityStyle() != 0) {
            setTheme(mConfiguration.getStudyActivityStyle());
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Registers this activity so that getPlatformCourseInfo can be reached through
        // MethodBridge; onDestroy unregisters it.
        MethodBridge.registerAnnotatedSharer(this);
        initFields(savedInstanceState);
        setupActionBar();
        setupTitle();
        // The download filters are static state on DownloadHelper, so the most recently created
        // study screen decides them.
        if (mUserRecordPolicy != null) {
            DownloadHelper.setTaskFilter(mUserRecordPolicy.getTaskFilter());
            DownloadHelper.setDocType(mUserRecordPolicy.getDocType());
        }
        if (mStudyTabItems != null) {
            // The pager is only built when tab items exist. mConfiguration is dereferenced here
            // without a null check, so a launch with tabs needs a configuration.
            mViewpager.setOffscreenPageLimit(mConfiguration.getOffscreenPageLimit());
            mViewpager.setAdapter(new StudyTabPagerAdapter(getApplicationContext(), getSupportFragmentManager(), mStudyTabItems));
            if (mTabs != null) {
                mTabs.setupWithViewPager(mViewpager);
            }
            // An out-of-range default index is ignored. For example, index 3 with 3 tabs leaves
            // the pager on tab 0.
            if (mConfiguration.getDefaultTabIndex() < mViewpager.getAdapter().getCount()) {
                mViewpager.setCurrentItem(mConfiguration.getDefaultTabIndex());
            }
            // Replaces the listener that setupWithViewPager installed, so this callback is what
            // moves the pager. A tab position indexes mStudyTabItems directly because the adapter
            // was built from the same list.
            mTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override public void onTabSelected(TabLayout.Tab tab) {
                    StudyTabItem curItem = mStudyTabItems.get(tab.getPosition());
                    mCourseStudyExpander.onStudyTabChanged(curItem);
                    mViewpager.setCurrentItem(tab.getPosition());
                }

                @Override public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        // Posts the saved resource id before the expander exists; only listeners already on the
        // bus receive it.
        restoreRecord();
        // The expander is created after the tab listener is set, but that listener only runs on
        // later user taps, when the expander exists.
        mCourseStudyExpander = CourseStudyExpander.start(this, mConfiguration, R.id.fr_expand_entry, mCourseInfo);
        // Fetches fresh course info right away; the same method also runs whenever an
        // eOnRefreshCourseInfo event arrives.
        requestCourseInfo();
    }

    private void setupTitle() {
        if (mCourseInfo != null) {
            getSupportActionBar().setTitle(mCourseInfo.getTitle());
            mCollapsingToolbarLayout.setTitle(mCourseInfo.getTitle());
        }
    }

    /**
     * The pager's current page index selects the tab item, so this needs tab items to have been
     * supplied.
     */
    public StudyTabItem getCurrentTabItem() {
        return mStudyTabItems.get(mViewpager.getCurrentItem());
    }

    /**
     * Study state means the player is currently showing a resource.
     */
    public boolean isStudyState() {
        return mCoursePlayerLauncher.isRunning();
    }

    @Override public int getItemLayoutId(ItemType itemType) {
        return mCourseStudyPolicy.getItemLayoutId(itemType);
    }

    @Override public BaseStudyViewHolder getViewHolderFromType(View rootView,
            ItemType itemType) {
        return mCourseStudyPolicy.getViewHolderFromType(rootView, itemType);
    }

    @Override
    public BasePlatformDataProvider getPlatformDataProvider() {
        return mCourseStudyPolicy.getPlatformDataProvider();
    }

    @Override public boolean isSwipeRefreshEnabled() {
        return mCourseStudyPolicy.isSwipeRefreshEnabled();
    }

    @Override
    public boolean openUnsupportedResource(FragmentActivity activity, PlatformResource resource) {
        return mCourseStudyPolicy.openUnsupportedResource(activity, resource);
    }

    @Override public boolean hasListHeader() {
        return mCourseStudyPolicy.hasListHeader();
    }

    @Override public void setFragmentManager(FragmentManager fragmentManager) {
        //no-op 内部调用 mCourseStudyPolicy.setFragmentManager(fragmentManager)
    }

    @ReceiveEvents(name = "eOnRefreshCourseInfo")
    private void requestCourseInfo() {
        // The sticky event is cleared first so that it is not delivered again to a later
        // subscriber.
        EventBus.clearStickyEvents("eOnRefreshCourseInfo");
        Log.d("CourseStudy", "start refresh course info! hasDataProvider? " + hasDataProvider());
        if (hasDataProvider()) {
            Observable<PlatformCourseInfo> observable = mCourseStudyPolicy.getPlatformDataProvider().getCourseInfo();
            // A provider may return no observable, and then nothing is refreshed.
            if (observable != null) {
                bind(observable).subscribe(new Action1<PlatformCourseInfo>() {
                    @Override public void call(PlatformCourseInfo courseInfo) {
                        Log.d("CourseStudy", "catch new CourseInfo");
                        // The new info replaces the launch-time info that the title, the expander
                        // and getPlatformCourseInfo use. The list is told last, through
                        // eAfterRefreshCourseInfo.
                        mCourseInfo = courseInfo;
                        // 更新标题
                        setupTitle();
                        // 更新expander
                        mCourseStudyExpander.onCourseUpdate(mCourseInfo);
                        // 更新列表
                        EventBus.postEvent("eAfterRefreshCourseInfo");
                    }
                }, new Action1<Throwable>() {
                    // A failure leaves the old course info in place and shows the error message in
                    // a toast.
                    @Override public void call(Throwable throwable) {
                        Log.e("CourseStudy", "getCourseInfo()", throwable);
                        Toast.makeText(CourseStudyActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Both the policy and its data provider must be non-null for a refresh to run.
     */
    private boolean hasDataProvider() {
        return mCourseStudyPolicy != null && mCourseStudyPolicy.getPlatformDataProvider() != null;
    }

    /**
     * Handles a request to open a resource: it checks for duplicates and expander veto, announces
     * the open, then either plays the resource in the built-in player or passes it to the policy.
     */
    @ReceiveEvents(name = "eOnOpenResource")
    private void openResource(PlatformResource resource) {
        EventBus.clearStickyEvents("eOnOpenResource");
        // 防止重复打开同一个资源
        if (mCoursePlayerLauncher.isResourceOpening(resource)) {
            return;
        }
        // 是否指定该资源是否可继续进行
        if (!mCourseStudyExpander.onBeforeResourceAction(OnResourceListener.Action.OPEN, resource)) {
            return;
        }
        // 通知列表该资源正在打开
        EventBus.postEvent("eAfterOpenResource", resource);

        // Types the launcher can play are recorded as the last resource and then started in a mini
        // player the size of the collapsing header.
        if (mCoursePlayerLauncher.isSupport(resource.getType())) {
            // 记录用户行为
            saveRecord(resource);
            // 启动播放器并播放
            mCoursePlayerLauncher.setPlayerBackground(mPlayerBackground);
            mCoursePlayerLauncher.start(new CoursePlayerLauncher.ConfigBuilder()
                .setPlatformCourseInfo(mCourseInfo)
                .setPlatformResource(resource)
                .setMiniSize(mCollapsingToolbarLayout.getWidth(), mCollapsingToolbarLayout.getHeight())
                .setFullScreen(mConfiguration.isFullScreenPlayer())
                .setScaleType(mConfiguration.getScaleTypePlayer())
                .setReaderFitWidth(mConfiguration.isEnableReaderFitWidth())
                .build());
        } else {
            // 更新播放器状态，退出播放
            if (mCoursePlayerLauncher.isRunning()) {
                mCoursePlayerLauncher.stop();
            }
            CoursePlayerLauncher.Config unSupportConfig = new CoursePlayerLauncher.Config();
            unSupportConfig.setPlatformResource(resource);
            mCoursePlayerLauncher.setUnSupportResourceConfig(unSupportConfig);

            // 打开该资源
            if (mCourseStudyPolicy.openUnsupportedResource(this, resource)) {
                // 通知列表播放该资源
                mCourseStudyExpander.onResourceAction(OnResourceListener.Action.OPEN, resource);
            } else {
                // The policy returning false means nobody could open the resource, and the user
                // sees an unknown-player message.
                Toast.makeText(this, getString(R.string.unknown_resource_player), Toast.LENGTH_LONG).show();
            }
        }
    }

    @ReceiveEvents(name = "eOnCloseResource")
    private void closeResource(PlatformResource resource) {
        EventBus.clearStickyEvents("eOnCloseResource");
        // 通知该资源已关闭
        mCourseStudyExpander.onResourceAction(OnResourceListener.Action.CLOSE, resource);
    }

    @ReceiveEvents(name = "eOnDownloadResource")
    private void downloadResource(PlatformResource resource) {
        EventBus.clearStickyEvents("eOnDownloadResource");
        // The expander can veto a download; only approved resources are passed on as
        // eAfterDownloadResource.
        if (!mCourseStudyExpander.onBeforeResourceAction(OnResourceListener.Action.DOWNLOAD, resource)) {
            return;
        }
        EventBus.postEvent("eAfterDownloadResource", resource);
    }

    @ReceiveEvents(name = "eOnRecordResourceEx")
    private void recordResource(PlatformResource platformResource) {
        mCourseStudyExpander.onRecordResource(platformResource);
    }

    @Override
    public void onBackPressed() {
        if (mCoursePlayerLauncher.isRunning()) {
            mCoursePlayerLauncher.stop();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Stores the resource id as an int. The key is the string joining user id and course id, so
     * each user keeps one last resource per course and each new save overwrites it.
     */
    private void saveRecord(PlatformResource platformResource) {
        SharedPreferences resourceShared = getSharedPreferences(STUDY_RECORD, Context.MODE_PRIVATE);
        resourceShared.edit()
            .putInt(mUserRecordPolicy.getUserId() + mCourseInfo.getCourseId(),
                Integer.valueOf(platformResource.getResourceId()))
            .commit();
    }

    /**
     * Keeps the list scroll position under the same user-plus-course key, in a separate preference
     * file.
     */
    @ReceiveEvents(name = "eventscrollposition")
    private void saveItemPosition(int position) {
        SharedPreferences editor = getSharedPreferences(STUDY_RECORD_ITEM, Context.MODE_PRIVATE);
        editor.edit()
                .putInt(mUserRecordPolicy.getUserId() + mCourseInfo.getCourseId(), position)
                .commit();
    }

    @ReceiveEvents(name = "eOnReadyRecordResourceEx")
    private void restoreRecord() {
        SharedPreferences resourceShared = getSharedPreferences(STUDY_RECORD, Context.MODE_PRIVATE);
        Integer resourceId = resourceShared.getInt(mUserRecordPolicy.getUserId() + mCourseInfo.getCourseId(), 0);
        EventBus.postEvent("eOnRecordResource", resourceId);
    }

    @ReceiveEvents(name = "eOnRefreshRecordResourceEx")
    private void restoreRecord(PlatformResource mCurRecordResource) {
        // While the player is running the record is left unchanged. Otherwise this saves the given
        // resource and then posts it back as the current record.
        if (!mCoursePlayerLauncher.isRunning()) {
            saveRecord(mCurRecordResource);
            restoreRecord();
        }
    }

    @ReceiveEvents(name = "eventPlayerFullScreenChanged")
    private void onPlayerFullScreenChanged(boolean isFullScreen) {
        EventBus.clearStickyEvents("eventPlayerFullScreenChanged");
        mCourseStudyExpander.onPlayerScreenSizeChanged(isFullScreen);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MethodBridge.unregisterAnnotatedSharer(this);
        // The expander started in afterCreate is stopped here, after the bridge registration is
        // removed.
        mCourseStudyExpander.stop();
    }

    @Override public void finish() {
        super.finish();
        // Every close path, including up navigation, goes through here and plays the study
        // screen's exit animation.
        overridePendingTransition(R.anim.plt_anim_course_study_enter,
            R.anim.plt_anim_course_study_exit);
    }

    /**
     * Reachable through MethodBridge under this name while the activity is registered; it returns
     * the latest info, which a refresh may have replaced.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.GetCourseInfo")
    public PlatformCourseInfo getPlatformCourseInfo() {
        return mCourseInfo;
    }

}
