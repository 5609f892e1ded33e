/*
 * Shows the course catalog as a flat list. onActivityCreated reads the course, the catalogs and
 * the download switch from the arguments that buildTabItem set, and takes the activity as its
 * ICourseStudyPolicy. It then either shows the given catalogs or loads them from the policy's data
 * provider. showCatalogs flattens each catalog tree depth first into mItems, the list that
 * ContentAdapter reads by position. The fragment talks to the study page only through named
 * EventBus events, and download progress arrives through mDownloadListener. Everything registered
 * in onActivityCreated is released in onDestroy.
 */
package com.nd.hy.android.platform.course.view.content;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.share.MethodBridge;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.ErrorType;
import com.nd.hy.android.download.core.SimpleDownloadListener;
import com.nd.hy.android.download.core.data.loader.DownloadTaskDao;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.base.BaseCourseFragment;
import com.nd.hy.android.platform.course.view.common.BasePlatformDataProvider;
import com.nd.hy.android.platform.course.view.common.BaseStudyViewHolder;
import com.nd.hy.android.platform.course.view.common.CatalogListItem;
import com.nd.hy.android.platform.course.view.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.view.common.ItemType;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.content.status.ResDownloadStatus;
import com.nd.hy.android.platform.course.view.content.status.ResourceStatusProvider;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 课程目录 Tab: the course's catalogs and their resources, each with its study and download state;
 * a resource opens in the study page's player and downloads from its row.
 */
public class StudyContentFragment extends BaseCourseFragment {
    private static final String TAG = "StudyContent";
    /**
     * Bundle keys written by buildTabItem and read back in onActivityCreated; both sides must use
     * the same strings.
     */
    private static final String ARG_COURSE = "course";
    private static final String ARG_CATALOGS = "catalogs";
    private static final String ARG_DOWNLOAD = "download";

    private PlatformCourseInfo mCourseInfo;
    private boolean mDownloadEnabled;
    /**
     * The host activity, which must implement ICourseStudyPolicy, or the cast in onActivityCreated
     * throws ClassCastException.
     */
    private ICourseStudyPolicy mPolicy;
    /**
     * Rows in display order: each catalog, then its own resources, then its children's rows.
     * showCatalogs clears and refills it, and ContentAdapter reads it by position.
     */
    private final List<CatalogListItem> mItems = new ArrayList<>();
    private final ContentAdapter mAdapter = new ContentAdapter();
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mTvEmpty;
    /**
     * The current catalog load, kept so a newer load or onDestroy can cancel one still running.
     */
    private Subscription mSubscription;

    /**
     * Each state change goes through refreshStatus, which re-reads the task and redraws the whole
     * list. A deletion instead clears every cached status in ResourceStatusProvider, not only that
     * task's, before redrawing.
     */
    private final SimpleDownloadListener mDownloadListener = new SimpleDownloadListener() {
        @Override
        public void onStart(long taskId, int progress) {
            refreshStatus(taskId);
        }

        @Override
        public void onPause(long taskId, DownloadStatus status) {
            refreshStatus(taskId);
        }

        @Override
        public void onError(long taskId, ErrorType type) {
            refreshStatus(taskId);
        }

        @Override
        public void onComplete(long taskId) {
            refreshStatus(taskId);
        }

        @Override
        public void onProgress(long taskId, int progress) {
            // Fires on each progress step, so the full list is redrawn as often as the download
            // reports progress.
            refreshStatus(taskId);
        }

        @Override
        public void onWait(long taskId) {
            refreshStatus(taskId);
        }

        @Override
        public void onDeleted(long taskId) {
            ResourceStatusProvider.INSTANCE.clearAll();
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 创建课程目录 Tab
     *
     * @param titleResId      Tab 标题
     * @param courseInfo      课程信息
     * @param catalogs        已有的目录；为空时从页面的数据源加载
     * @param downloadEnabled 资源是否可下载
     */
    public static StudyTabItem buildTabItem(int titleResId, PlatformCourseInfo courseInfo,
                                            List<PlatformCatalog> catalogs, boolean downloadEnabled) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_COURSE, courseInfo);
        // Copied into an ArrayList because putSerializable needs a Serializable value and the
        // caller's List may not be one. A null list stays null, so the tab loads its catalogs
        // instead.
        args.putSerializable(ARG_CATALOGS, catalogs == null ? null : new ArrayList<>(catalogs));
        args.putBoolean(ARG_DOWNLOAD, downloadEnabled);
        StudyTabItem item = new StudyTabItem();
        item.setTitleResId(titleResId);
        item.setFragmentClazz(StudyContentFragment.class);
        item.setArguments(args);
        return item;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.plt_fragment_study_content;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // Arguments must be present, as buildTabItem sets them; a fragment created without
        // arguments throws NullPointerException here.
        mCourseInfo = (PlatformCourseInfo) args.getSerializable(ARG_COURSE);
        mDownloadEnabled = args.getBoolean(ARG_DOWNLOAD);
        // The cast fails with ClassCastException if the host activity does not implement
        // ICourseStudyPolicy.
        mPolicy = (ICourseStudyPolicy) getActivity();
        View root = getView();
        mRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.srl_study_content);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.rv_study_content);
        mTvEmpty = (TextView) root.findViewById(R.id.tv_study_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Each time scrolling stops, posts the first visible row's position under
        // eventscrollposition, whether or not that position changed.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventBus.postEvent("eventscrollposition",
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
                }
            }
        });
        // Pull-to-refresh is off unless the policy allows it. When it is on, a pull only posts
        // eOnRefreshCourseInfo, and the spinner keeps turning until loadCatalogs runs on
        // eAfterRefreshCourseInfo.
        mRefreshLayout.setEnabled(mPolicy.isSwipeRefreshEnabled());
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                EventBus.postEvent("eOnRefreshCourseInfo");
            }
        });
        // Registered before showCatalogs can run below, because showCatalogs posts the ready event
        // whose eOnRecordResource reply this fragment must receive.
        EventBus.registerAnnotatedReceiver(this);
        // The listener is added here and removed in onDestroy; without that removal, callbacks
        // would keep reaching a destroyed fragment.
        DownloadManager.getInstance().addDownloadListener(mDownloadListener);
        List<PlatformCatalog> catalogs = (List<PlatformCatalog>) args.getSerializable(ARG_CATALOGS);
        // An empty list counts as missing, so a tab built with no catalogs loads them from the
        // provider.
        if (catalogs != null && !catalogs.isEmpty()) {
            showCatalogs(catalogs);
        } else {
            loadCatalogs();
        }
    }

    /**
     * Runs at first display when no catalogs were passed, and again on each
     * eAfterRefreshCourseInfo, so a pull-to-refresh reloads the catalog through the provider.
     */
    @ReceiveEvents(name = "eAfterRefreshCourseInfo")
    private void loadCatalogs() {
        BasePlatformDataProvider provider = mPolicy.getPlatformDataProvider();
        Observable<List<PlatformCatalog>> observable = provider == null ? null : provider.getCatalogs();
        // With no provider, or a provider with nothing to load, the spinner stops and the empty
        // text shows instead of subscribing.
        if (observable == null) {
            mRefreshLayout.setRefreshing(false);
            showCatalogs(new ArrayList<PlatformCatalog>());
            return;
        }
        // Cancels a load still running, so an older reply can't overwrite the newer list.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // The request runs on the io scheduler and the result arrives on the main thread, where
        // the views and mItems are touched.
        mSubscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<PlatformCatalog>>() {
                    @Override
                    public void call(List<PlatformCatalog> catalogs) {
                        mRefreshLayout.setRefreshing(false);
                        showCatalogs(catalogs);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure, the rows already shown are kept; only the message text is
                        // replaced and made visible.
                        Log.e(TAG, "getCatalogs()", throwable);
                        mRefreshLayout.setRefreshing(false);
                        mTvEmpty.setText(R.string.plt_catalog_load_failed);
                        mTvEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showCatalogs(List<PlatformCatalog> catalogs) {
        // mItems is rebuilt in full and the adapter is told of a full change, so positions from
        // before this call no longer hold.
        mItems.clear();
        for (PlatformCatalog catalog : catalogs) {
            addCatalog(catalog);
        }
        // The empty text is reset here because a failed load may have left the failure message in
        // it.
        mTvEmpty.setText(R.string.plt_catalog_empty);
        mTvEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
        // the study page answers with the id of the resource last opened here
        EventBus.postEvent("eOnReadyRecordResourceEx");
    }

    /** The resource last opened (its id, 0 for none): the page hands it on to its expander. */
    @ReceiveEvents(name = "eOnRecordResource")
    private void onRecordResource(Integer resourceId) {
        // Ids are compared as strings: resourceId 42 matches a resource whose id is "42". A null
        // resourceId becomes "null". The first matching row wins, and nothing is posted when none
        // matches.
        for (CatalogListItem item : mItems) {
            PlatformResource resource = item.getResource();
            if (resource != null && String.valueOf(resourceId).equals(resource.getResourceId())) {
                EventBus.postEvent("eOnRecordResourceEx", resource);
                return;
            }
        }
    }

    /**
     * Depth-first flattening: a catalog with resources r1 and r2 and a child c1 holding r3 gives
     * the rows catalog, r1, r2, c1, r3. Null resource or child lists are skipped, and the method
     * recurses once per level of nesting.
     */
    private void addCatalog(PlatformCatalog catalog) {
        mItems.add(new CatalogListItem(catalog));
        if (catalog.getPlatformResources() != null) {
            for (PlatformResource resource : catalog.getPlatformResources()) {
                mItems.add(new CatalogListItem(resource));
            }
        }
        if (catalog.getChildren() != null) {
            for (PlatformCatalog child : catalog.getChildren()) {
                addCatalog(child);
            }
        }
    }

    /**
     * Reached through the eAfterDownloadResource event; when downloads are disabled for this tab,
     * it does nothing.
     */
    @ReceiveEvents(name = "eAfterDownloadResource")
    private void downloadResource(PlatformResource resource) {
        if (!mDownloadEnabled) {
            return;
        }
        // Prefers the course info returned through MethodBridge, and falls back to the one from
        // the arguments when that call gives null.
        PlatformCourseInfo courseInfo = MethodBridge.call("com.nd.hy.android.platform.course.GetCourseInfo");
        DownloadHelper.download(courseInfo != null ? courseInfo : mCourseInfo, resource, null);
    }

    private void refreshStatus(long taskId) {
        // A task no longer in the store leaves its cached status as it was; the list is redrawn
        // either way.
        DownloadTask task = DownloadTaskDao.getTask(taskId);
        if (task != null) {
            ResourceStatusProvider.INSTANCE.putDownloadStatus(taskId,
                    new ResDownloadStatus(task.getStatus(), task.getProgress(), task.getFileSize()));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Undoes each registration from onActivityCreated, so no events, download callbacks or
        // catalog results reach the fragment after it is destroyed.
        EventBus.unregisterAnnotatedReceiver(this);
        DownloadManager.getInstance().removeDownloadListener(mDownloadListener);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private class ContentAdapter extends RecyclerView.Adapter<BaseStudyViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // The ordinal is the view type: CATALOG gives 0 and RESOURCE gives 1, and
            // onCreateViewHolder maps it back through values().
            return mItems.get(position).getItemType().ordinal();
        }

        @Override
        public BaseStudyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemType type = ItemType.values()[viewType];
            // The policy chooses both the layout and the holder for the type, so its two answers
            // must match.
            View view = LayoutInflater.from(parent.getContext()).inflate(mPolicy.getItemLayoutId(type), parent, false);
            BaseStudyViewHolder holder = mPolicy.getViewHolderFromType(view, type);
            // Hides the download view once per created row when downloads are off; layouts without
            // tv_resource_download are left alone.
            View download = view.findViewById(R.id.tv_resource_download);
            if (download != null && !mDownloadEnabled) {
                download.setVisibility(View.GONE);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(BaseStudyViewHolder holder, int position) {
            // A recycled holder is reused for any row of the same type, so onPopulateView must set
            // every view it shows, not only the ones that changed.
            holder.onPopulateView(position, mItems.get(position));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
