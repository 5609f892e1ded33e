/*
 * Shows the downloaded and downloading course resources and lets the user pause, resume, open or
 * delete them, with one layout for phones and one for pads. afterCreate looks up the views for the
 * current device mode and builds the adapter over the shared data list. loadData refills that list
 * from DownloadTaskDao only once the view exists and the fragment is visible, and it drops tasks
 * whose files are gone. A DownloadEventReceiver feeds onDownloadEvent; it is registered on resume
 * or when the fragment is shown, and unregistered on pause or when hidden. onDownloadEvent updates
 * the in-memory status cache before refreshing rows, or reloads the list after a delete. Select
 * mode is toggled from the header, the edit text or the menu; it switches taps from start, pause
 * and open to selection and drives the delete bar and counters.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.course.adapter.EleDownloadTaskAdapter;
import com.nd.hy.android.course.inject.ECourseConfigModule;
import com.nd.hy.android.course.utils.CourseViewUtil;
import com.nd.hy.android.course.view.CourseCommonHeaderView;
import com.nd.hy.android.course.widget.DownloadWifiPopupWindow;
import com.nd.hy.android.course.widget.dialog.CommonConfirmDlg;
import com.nd.hy.android.elearning.course.data.log.Logger;
import com.nd.hy.android.elearning.course.data.utils.CourseDeviceModeUtil;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.fragment.DownloadNotWifiDialogFragment;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.player.CoursePlayerLauncher;
import com.nd.hy.android.platform.course.core.player.reader.html5.WebViewActivity;
import com.nd.hy.ele.common.widget.util.ShowFragmentUtil;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.message.DownloadEventReceiver;
import com.nd.sdp.ele.android.download.core.message.OnDownloadEventCallback;
import com.nd.sdp.ele.android.download.core.service.EventDispatcher;
import com.nd.sdp.ele.android.download.ui.utils.AbsOnRecyclerItemClickListener;
import com.nd.sdp.ele.android.download.ui.utils.StoreUtil;
import com.nd.sdp.ele.android.download.ui.views.status.MemDownloadStatus;
import com.nd.sdp.ele.android.download.ui.views.status.MemDownloadStatusProvider;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkType;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 课程下载Fragment
 */
public class CourseDownloadFragment extends BaseCourseFragment implements OnDownloadEventCallback {


    /**
     * Tasks shown in the list. The adapter is constructed with this same list, and loadData clears
     * and refills it in place before notifying the adapter, so tap positions in onItemClick index
     * straight into it.
     */
    private List<DownloadTask> data = new ArrayList<>();

    private TextView mTvSelectAll;
    private LinearLayout mLlSelectAll;
    private TextView mTvDelete;
    private LinearLayout mLlDelete;
    private LinearLayout mllDelbar;
    /**
     * Shows the available storage text set by refreshStorageStatus; on phones it is hidden while
     * select mode is on.
     */
    private TextView tvStorageStatus;
    //Pad
    private RelativeLayout rlTop;
    /**
     * Pad-only views stay null on phones, which is why the header, wifi and storage-warning code
     * checks them for null before use.
     */
    private ImageButton ibSetup;
    private TextView tvEdit;
    private TextView tvInsuffStorage;
    /**
     * Filter value from ECourseConfigModule, passed as is to DownloadTaskDao.getTasks on every
     * load.
     */
    private String taskFilter;
    /**
     * Pad横屏模式不需要顶部Header
     */
    private CourseCommonHeaderView mCchvHead;


    private SuperRecyclerView srvDownloadTask;
    private EleDownloadTaskAdapter mDownloadTaskAdapter;
    private DownloadWifiPopupWindow wifiPopupWindow;
    private CoursePlayerLauncher mCoursePlayerLauncher;
    /**
     * loadData runs only when both flags are true: isVisible is set by onReadyResume and
     * onHiddenChanged, and isViewCreate is set once initRecyclerView has attached the adapter.
     */
    private boolean isVisible;
    private boolean isViewCreate;

    public CourseDownloadFragment() {

    }

    @Override
    protected int getLayoutId() {
        // Pad and phone use different layouts, so afterCreate must look up a different set of
        // views for each mode.
        return CourseDeviceModeUtil.isPad() ? R.layout.pad_course_fragment_download : R.layout.course_fragment_download;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        taskFilter =  ECourseConfigModule.getTaskFilter();

        // Each branch leaves the other mode's fields null; later code either checks them for null
        // or tests isPad before using them.
        if (CourseDeviceModeUtil.isPad()) {
            //Pad画面
            tvEdit = (TextView) findViewCall(R.id.tv_edit);
            ibSetup = (ImageButton) findViewCall(R.id.ib_setup);
            rlTop = (RelativeLayout) findViewCall(R.id.rl_top);
            tvInsuffStorage = (TextView) findViewCall(R.id.tv_storage_insufficient);
        } else {
            //手机画面
            mCchvHead = (CourseCommonHeaderView) findViewCall(R.id.cchv_head);
            mllDelbar = (LinearLayout) findViewCall(R.id.ll_delete_bar);
            mLlDelete = (LinearLayout) findViewCall(R.id.ll_delete);
            mLlSelectAll = (LinearLayout) findViewCall(R.id.ll_select_all);
        }

        // These views are looked up in both modes, so click binding and updateDeleteBtnText use
        // them without null checks.
        tvStorageStatus = (TextView) findViewCall(R.id.tv_storage_status);
        srvDownloadTask = (SuperRecyclerView) findViewCall(R.id.srv_download_task);


        mTvSelectAll = (TextView) findViewCall(R.id.tv_select_all);
        mTvDelete = (TextView) findViewCall(R.id.tv_delete);


        mCoursePlayerLauncher = new CoursePlayerLauncher(getActivity());

        // initRecyclerView creates mDownloadTaskAdapter, which the header listeners and the
        // handlers from bindListeners call when clicked, and it also attempts the first load.
        initHeaderView();
        initRecyclerView();

        bindListeners();
    }


    /**
     * 初始化顶部HeaderView
     */
    private void initHeaderView() {
        // Only the phone layout has the common header; its right text toggles select mode, and
        // changeSelectMode later swaps that text between edit and cancel.
        if (mCchvHead != null) {
            mCchvHead.setBackOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });

            mCchvHead.setTitle(R.string.course_download_manager);
            mCchvHead.setRightText(R.string.course_edit);
            mCchvHead.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeSelectMode(!mDownloadTaskAdapter.isSelectMode());

                }
            });
        }

        // Pad counterpart of the header's right button, toggling select mode the same way.
        if (tvEdit != null) {
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeSelectMode(!mDownloadTaskAdapter.isSelectMode());
                }
            });
        }
    }


    protected void initRecyclerView() {
        //RecyclerView
        mDownloadTaskAdapter = new EleDownloadTaskAdapter(getActivity(), data);
        srvDownloadTask.setLayoutManager(new LinearLayoutManager(getActivity()));
        srvDownloadTask.setAdapter(mDownloadTaskAdapter);

        srvDownloadTask.addOnItemTouchListener(new AbsOnRecyclerItemClickListener(getActivity()) {
            @Override
            public void onItemClick(final View view, final int position) {
                try {
                    // Ignores taps past the end of the list: with 3 items, position 3 gives 3 < 4
                    // and returns.
                    if (data != null && data.size() < position + 1) {
                        return;
                    }
                    final DownloadTask downloadTask = data.get(position);
                    // In select mode a tap only toggles the task's checked state and refreshes the
                    // cached count and delete bar; it never starts, pauses or opens the task.
                    if (mDownloadTaskAdapter.isSelectMode()) {
                        if (mDownloadTaskAdapter.isChecked(downloadTask.getTaskId())) {
                            mDownloadTaskAdapter.unselect(downloadTask.getTaskId());
                        } else {
                            mDownloadTaskAdapter.select(downloadTask.getTaskId());
                        }
                        mSelectCount = getCheckedCount();
                        updateDeleteBtnText();
                    } else {
                        //如果禁止下载,不触发播放器启动.
                        if (DownloadHelper.isForbidDownload(downloadTask)) {
                            return;
                        }
                        // The status is read from the in-memory cache that onDownloadEvent fills
                        // through updateDownloadStatus, not from a fresh query to the manager.
                        DownloadStatus downloadStatus = MemDownloadStatusProvider.INSTANCE.getDownloadStatus(downloadTask.getTaskId()).getStatus();
                        // The tap acts by state: completed opens the resource, waiting, preparing
                        // or downloading pauses, and paused or failed resumes; any other state
                        // does nothing.
                        if (downloadStatus.isCompleted()) {
                            onResourceOpen(downloadTask);
                        } else if (downloadStatus.isWaiting() || downloadStatus.isPreparing() || downloadStatus.isDownloading()) {
                            DownloadManager.getInstance().pause(downloadTask.getTaskId());
                        } else if (downloadStatus.isPause() || downloadStatus.isError()) {
                            //只有wifi下载且当前为移动网络时,显示提示框.
                            if (DownloadManager.getInstance().isDownloadOnlyWifi() && NetworkUtil.getConnectivityStatus(getContext()) == NetworkType.TypeMobile) {


                                // Only the dialog's confirm callback starts the task on this path.
                                ShowFragmentUtil.safeShowDialogFragment(getFragmentManager(), new ShowFragmentUtil.IDialogBuilder<DialogFragment>() {
                                    @Override
                                    public DialogFragment build() {

                                        DownloadNotWifiDialogFragment downloadTypeDialogFragment = new DownloadNotWifiDialogFragment();
                                        downloadTypeDialogFragment.setOnDownloadClickListener(new DownloadNotWifiDialogFragment.OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                DownloadManager.getInstance().start(downloadTask.getTaskId());
                                            }
                                        });
                                        return downloadTypeDialogFragment;
                                    }
                                },"DownloadTypeDialogFragment");


                            } else {
                                DownloadManager.getInstance().start(downloadTask.getTaskId());
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Any exception thrown while handling the tap is printed and the tap is
                    // dropped.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // Set before loading so that loadData's gate passes once the fragment is also visible; if
        // isVisible is still false here, the list stays empty until onReadyResume or
        // onHiddenChanged loads it.
        isViewCreate = true;
        loadData();
        mSelectCount = getCheckedCount();
        updateDeleteBtnText();
    }

    /**
     * fragment显示或隐藏时调用，显示时注册下载事件，隐藏时注销，并重新加载数据。
     * @param hidden fragment是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.d("onHiddenChanged:" + hidden);
        super.onHiddenChanged(hidden);
        // Showing registers the receiver and hiding unregisters it, so a hidden fragment gets no
        // download events; the following loadData only refills the list when the fragment is now
        // visible.
        isVisible = !hidden;
        if(isVisible){
            registerDownloadEvent();
        }else{
            unregisterDownloadEvent();
        }
        loadData();
    }

    protected void bindListeners() {
        //针对PAD点击删除
        if (CourseDeviceModeUtil.isPad()) {
            mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doDelete();
                }
            });
            mTvSelectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect();
                }
            });
        } else {
            //手机删除和全选
            mLlDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doDelete();
                }
            });
            mLlSelectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doSelect();
                }
            });
        }

        //设置Wifi
        if (ibSetup != null) {
            wifiPopupWindow = new DownloadWifiPopupWindow(getActivity());
            Logger.d("download activity:" + getActivity());
            ibSetup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wifiPopupWindow.showPopupWindow(ibSetup);
                }
            });
        }
    }

    /**
     * 执行删除操作
     */
    private void doDelete() {
        final Set<Long> selectIds = mDownloadTaskAdapter.getSelectTaskId();
        // An empty selection shows a message instead of the confirmation dialog, so the dialog
        // always names at least one task.
        if (selectIds.isEmpty()) {
            showMessage(R.string.course_delete_task_empty);
        } else {
            showDownloadDeleteDlg(selectIds);
        }
    }

    private void doSelect() {
        // Acts as a toggle: when every task is already selected it clears all, otherwise it
        // selects all, and with an empty list it does nothing. For example, with 5 tasks and
        // mSelectCount 5 it unselects all; with mSelectCount 3 it selects all.
        int allSize = data.size();

        if (allSize > 0) {
            if (allSize == mSelectCount) {
                mDownloadTaskAdapter.unselectAll();
            } else {
                mDownloadTaskAdapter.selectAll();
            }
            mSelectCount = getCheckedCount();
            updateDeleteBtnText();
        }
    }

    /**
     * 下载删除确认对话框
     */
    private void showDownloadDeleteDlg(final Set<Long> selectIds) {
        // The dialog is built lazily by the builder and shown under CommonConfirmDlg.TAG through
        // CourseViewUtil's helper.
        CourseViewUtil.safeShowDialogFragment(this.getActivity().getSupportFragmentManager(), new CourseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return getDownloaderDeleteConfirmDlg(selectIds);
            }
        }, CommonConfirmDlg.TAG);

    }

    /**
     * 获取下载删除确认对话框
     *
     * @param selectIds 选中的任务id
     */
    private CommonConfirmDlg getDownloaderDeleteConfirmDlg(final Set<Long> selectIds) {
        final CommonConfirmDlg downloaderDeleteConfirmDlg = new CommonConfirmDlg();
        downloaderDeleteConfirmDlg.setTitle(R.string.course_download_delet_title);
        // The content string is formatted with the number of selected tasks.
        downloaderDeleteConfirmDlg.setContent(getString(R.string.course_download_delet_content, selectIds.size()));
        downloaderDeleteConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {

            }

            @Override
            public void OnLeftClickListener() {
                downloaderDeleteConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                // Deletes every selected task through DownloadManager and then leaves select mode.
                // The list is not edited here; it is reloaded when the resulting deleted events
                // reach onDownloadEvent while the receiver is registered.
                for (long taskId : selectIds) {
                    DownloadManager.getInstance().delete(taskId, true);
                }
                changeSelectMode(false);
                downloaderDeleteConfirmDlg.dismiss();
            }
        });
        return downloaderDeleteConfirmDlg;
    }

    /**
     * 加载数据
     */
    private void loadData() {
        Logger.d("isVisible:" + isVisible + ",isViewCreate:" + isViewCreate);
        // Skips all work until the view exists and the fragment is visible, since the adapter is
        // created in initRecyclerView.
        if (isVisible && isViewCreate) {
            data.clear();
            List<DownloadTask> downloadTasks = DownloadTaskDao.getTasks(taskFilter);
            // Tasks whose files are gone are deleted from the manager during filtering, so loading
            // the list can itself cause deletions and deleted events.
            downloadTasks = filterDownloadTask(downloadTasks);
            data.addAll(downloadTasks);
            mDownloadTaskAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 过滤下载任务，文件已不存在的任务会被删除并提示
     *
     * @param downloadTasks 待过滤的任务
     */
    private List<DownloadTask> filterDownloadTask(List<DownloadTask> downloadTasks) {
        List<DownloadTask> result = new ArrayList<>();
        StringBuilder removeTaskTitles = new StringBuilder();
        // A null or empty task list yields an empty result and no message.
        if (downloadTasks != null && !downloadTasks.isEmpty()) {
            for (DownloadTask downloadTask : downloadTasks) {
                if (DownloadHelper.checkDownloadFileExist(downloadTask)) {
                    result.add(downloadTask);
                } else {
                    removeTaskTitles.append(downloadTask.getTitle()).append(",");
                    DownloadManager.getInstance().delete(downloadTask.getTaskId(), true);
                }
            }

            // Titles are joined with a trailing comma, which the substring drops: removing tasks
            // titled A and B builds "A,B," and the message shows "A,B".
            String titles = removeTaskTitles.toString();
            if (!TextUtils.isEmpty(titles)) {
                showMessage(getString(R.string.ele_cs_download_file_deleted, titles.substring(0, titles.length() - 1)));
            }

        }
        return result;
    }

    /**
     * 获取选中数量
     */
    public int getCheckedCount() {
        // Returns 0 before the adapter exists, so early callers see no selection.
        if (mDownloadTaskAdapter != null) {
            return mDownloadTaskAdapter.getSelectedCount();
        }

        return 0;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The delete menu item toggles select mode; the event is still passed on to the
        // superclass.
        if (item.getItemId() == R.id.menu_delete) {
            changeSelectMode(!mDownloadTaskAdapter.isSelectMode());
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateDownloadTotalByte() {
        // Posting to the status view's queue runs the refresh on the UI thread after the current
        // work, whichever thread delivered the download event.
        tvStorageStatus.post(new Runnable() {
            @Override
            public void run() {
                refreshStorageStatus();
            }
        });

    }

    private void refreshStorageStatus() {
        long available = StoreUtil.getAvailable();
        if (tvInsuffStorage != null) {
            // Only the pad layout has this warning view. Zero available space shows the
            // insufficient-space text, less than 5 percent of the total shows the 5 percent text,
            // and otherwise the warning is hidden. With a total of 1000 and 40 available, 40 < 50
            // picks the 5 percent message.
            if (available == 0) {
                tvInsuffStorage.setVisibility(View.VISIBLE);
                tvInsuffStorage.setText(R.string.course_download_insufficient_space);
            } else if (available < StoreUtil.getTotalSize() * 0.05) {
                tvInsuffStorage.setVisibility(View.VISIBLE);
                tvInsuffStorage.setText(R.string.course_download_insufficient_space_5_percent);
            } else {
                tvInsuffStorage.setVisibility(View.GONE);
            }
        }
        // The available amount is formatted by StoreUtil and inserted into the bottom hint; this
        // runs in both layouts.
        tvStorageStatus.setText(String.format(CourseDownloadFragment.this.getString(R.string.course_download_bottom_hit),
                StoreUtil.formatSize2Str(available)));
    }

    protected void changeSelectMode(boolean targetSelectMode) {
        //手机端
        if (!CourseDeviceModeUtil.isPad()) {
            // On phones the storage line and the delete bar swap places: the storage line is
            // hidden in select mode and shown otherwise.
            tvStorageStatus.setVisibility(targetSelectMode ? View.GONE : View.VISIBLE);
        }

        //手机编辑模式
        if (mllDelbar != null) {
            mllDelbar.setVisibility(targetSelectMode ? View.VISIBLE : View.GONE);
        }

        if (mTvSelectAll != null) {
            mTvSelectAll.setVisibility(targetSelectMode ? View.VISIBLE : View.GONE);
        }

        if (mTvDelete != null) {
            mTvDelete.setVisibility(targetSelectMode ? View.VISIBLE : View.GONE);
        }

        mDownloadTaskAdapter.setSelectMode(targetSelectMode);
        // Leaving select mode resets the cached count to 0 and refreshes the delete text and
        // select-all label; entering it keeps the current count.
        if (!mDownloadTaskAdapter.isSelectMode()) {
            mSelectCount = 0;
            updateDeleteBtnText();
        }

        // Relies on the mode's edit control being present: tvEdit on pad and mCchvHead on phone,
        // both set in afterCreate.
        if (targetSelectMode) {
            if (CourseDeviceModeUtil.isPad()) {
                tvEdit.setText(R.string.course_confirm_cancel);
            } else {
                mCchvHead.setRightText(R.string.course_confirm_cancel);
            }
        } else {
            if (CourseDeviceModeUtil.isPad()) {
                tvEdit.setText(R.string.course_edit);
            } else {
                mCchvHead.setRightText(R.string.course_edit);
            }
        }
    }

    /**
     * 打开缓存资源
     *
     * @param downloadTask 要打开的下载任务
     */
    protected void onResourceOpen(final DownloadTask downloadTask){

        // When the file is missing, the task is removed from the manager and from the list right
        // away and its title is reported; nothing is opened.
        if(!DownloadHelper.checkDownloadFileExist(downloadTask)){
            DownloadManager.getInstance().delete(downloadTask.getTaskId(), true);
            data.remove(downloadTask);
            mDownloadTaskAdapter.notifyDataSetChanged();
            showMessage(getString(R.string.ele_cs_download_file_deleted, downloadTask.getTitle()));
            return;
        }
        try {
            // Only the first repository and the first resource of the task are used. The
            // repository's extra data is a JSON object, and its platform resource entry decides
            // how the task is opened.
            ResourceRepository resourceRepository = (ResourceRepository) downloadTask.getRepositories().get(0);
            String jsonString = resourceRepository.getExtraData();
            JSONObject extraDataJson = new JSONObject(jsonString);
            String platformResourceStr = extraDataJson.getString("repoExtraDataPlatformResource");
            PlatformResource platformResource = ObjectMapperUtils.getMapperInstance().readValue(platformResourceStr,PlatformResource.class);
            // Documents with play format 1 open their local path in WebViewActivity and break.
            // Other documents, including those without a document entry, fall through to the
            // player launcher below.
            switch (platformResource.getType()) {
                case DOCUMENT:
                case NDR_DOCUMENT:
                    String json = null;
                    // A missing document entry makes getString throw; the exception is logged and
                    // json stays null, so the document falls through to the player.
                    try {
                        json = extraDataJson.getString("repoExtraDataDocument");
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                    if(json != null){
                        DocumentResource documentResource = ObjectMapperUtils.getMapperInstance().readValue(json,DocumentResource.class);
                        if (documentResource != null && documentResource.getPlayFormat() == 1) {
                            Document document = new Document(documentResource.getTitle());
                            String packPath = ((DownloadResource)downloadTask.getResources().get(0)).getLocalPath();
                            document.setDocUri(packPath);

                            WebViewActivity.start(getActivity(), document);
                            break;
                        }
                    }

                case VIDEO:
                case NDR_VIDEO:
                    // The plugin path depends on the type: video types get the video
                    // configuration, and documents that fell through get the reader configuration.
                    // Playback runs offline from the downloaded task.
                    mCoursePlayerLauncher.start(new CoursePlayerLauncher.ConfigBuilder()
                            .setDownloadTask(downloadTask)
                            .setScaleType(ScaleType.FitFill)
                            .setReaderFitWidth(true)
                            .setOffline(true)
                            .setPluginPath(platformResource.getType() == ResourceType.VIDEO || platformResource.getType() == ResourceType.NDR_VIDEO ? "e_course_video_configuration.xml" : "e_course_reader_configuration.xml")
                            .build());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any failure while parsing the extra data or launching is logged and handed to the
            // app through the EVENT_LESSON_OPEN_RESOURCE event, with the task and the activity as
            // parameters.
            Ln.e(e);
            MapScriptable param = new MapScriptable();
            param.put("download_task", downloadTask);
            param.put("fragment_activity", getActivity());
            // 打开失败时，触发打开资源事件
            AppFactory.instance().getIApfEvent().triggerEvent(
                    this.getContext(),
                    "EVENT_LESSON_OPEN_RESOURCE",
                    param);
        }


    }

    /**
     * Non-null exactly while registered; register and unregister check it, so repeated calls from
     * resume, pause and hide neither register twice nor unregister an absent receiver.
     */
    private DownloadEventReceiver mDownloadEventReceiver;

    private void registerDownloadEvent() {
        if(mDownloadEventReceiver == null){
            mDownloadEventReceiver = new DownloadEventReceiver(this, 1000L);
            mDownloadEventReceiver.registerDownloadEvent(getContext());
        }
    }

    private void unregisterDownloadEvent() {
        if (mDownloadEventReceiver != null) {
            mDownloadEventReceiver.unregisterDownloadEvent(getContext());
            mDownloadEventReceiver = null;
        }
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();

        Logger.d("onReadyResume");
        registerDownloadEvent();
        // Clears the shared in-memory status cache and redraws the rows before the reload; new
        // statuses then arrive through onDownloadEvent.
        MemDownloadStatusProvider.INSTANCE.clearAll();
        if (mDownloadTaskAdapter != null) {
            mDownloadTaskAdapter.notifyDataSetChanged();
        }

        // Resume counts as visible, so loadData can fill the list; the storage line is refreshed
        // afterwards.
        isVisible = true;
        this.loadData();
        updateDownloadTotalByte();


    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops event delivery while paused; onReadyResume registers again.
        unregisterDownloadEvent();
    }

    /**
     * Cached number of selected tasks. It is recomputed from the adapter after each selection
     * change and reset to 0 on leaving select mode; doSelect and updateDeleteBtnText compare it
     * with the list size.
     */
    private int mSelectCount;

    /**
     * 更新底部编辑栏显示
     */
    protected void updateDeleteBtnText() {
        // The delete text carries the count, and the phone delete bar is enabled only when at
        // least one task is selected.
        mTvDelete.setText(String.format(getResources().getString(R.string.course_download_delete), mSelectCount));

        if (mllDelbar != null) {
            if (mSelectCount > 0) {
                mllDelbar.setEnabled(true);
            } else {
                mllDelbar.setEnabled(false);
            }
        }

        // The select-all label reads as cancel-select-all only when the list is non-empty and
        // every task is selected, matching doSelect's toggle rule.
        int allSize = data.size();
        if(allSize > 0 && allSize == mSelectCount){
            //全选按钮为取消全选
            mTvSelectAll.setText(R.string.course_train_2_course_apply_select_all_cannal);
        }else{
            mTvSelectAll.setText(R.string.course_train_2_course_apply_select_all);
        }

    }

    @Override
    public void onDestroy() {
        //如果销毁fragment时,还在编辑,做一下取消.
        if(mDownloadTaskAdapter != null && mDownloadTaskAdapter.isSelectMode()){
            changeSelectMode(false);
        }
        super.onDestroy();
    }

    @Override
    public void onDownloadEvent(Bundle data) {
        // Progress and delete events change the used space, so both refresh the storage line.
        // Inside this method, data names the event Bundle, not the task list.
        if (EventDispatcher.isProgress(data) || EventDispatcher.isDeleted(data)) {
            updateDownloadTotalByte();
        }
        long taskId = EventDispatcher.getTaskId(data);
        if (EventDispatcher.isDeleted(data)) {
            //删除缓存
            removeDownloadStatus(taskId);

            //重新加载任务列表
            loadData();

        } else {
            //针对除删除事件之外的所有事件,先刷新缓存,再刷新UI.
            updateDownloadStatus(taskId);
            mDownloadTaskAdapter.updateDownloadViewHolder(data);
        }

    }

    /**
     * 从DM中获取任务详情,并且写入到内存缓存中.
     *
     * @param taskId 任务id
     */
    private void updateDownloadStatus(long taskId) {
        // Tasks the manager no longer returns leave the cache unchanged. Errored tasks store their
        // error along with status, progress and file size.
        DownloadTask downloadTask = DownloadManager.getInstance().getDownloadTask(taskId);
        if (downloadTask != null) {
            if (downloadTask.isError()) {
                MemDownloadStatusProvider.INSTANCE.putDownloadStatus(taskId, new MemDownloadStatus(taskId, downloadTask.getStatus(), downloadTask.getProgress(), downloadTask.getFileSize(), downloadTask.getError()));
            } else {
                MemDownloadStatusProvider.INSTANCE.putDownloadStatus(taskId, new MemDownloadStatus(taskId, downloadTask.getStatus(), downloadTask.getProgress(), downloadTask.getFileSize()));
            }
        }
    }

    /**
     * 删除task的缓存
     *
     * @param taskId 任务id
     */
    private void removeDownloadStatus(long taskId) {
        // Called for deleted events before the list is reloaded, so no stale status stays cached
        // for the removed task.
        MemDownloadStatusProvider.INSTANCE.removeDownloadStatus(taskId);
    }

}
