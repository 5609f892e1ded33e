/*
 * Shows the download tasks that match a filter string, lets the user pause, resume or open each
 * one, and offers a select mode for deleting several at once. onCreate reads the filter from the
 * launching intent, builds the header, fills the shared data list from EleDownloadTaskDao and
 * wires the bottom delete bar. While the screen is resumed, a local broadcast receiver listens for
 * download events: it caches each task's status in MemDownloadStatusProvider and redraws one row,
 * or reloads the whole list after a delete. mSelectCount mirrors the adapter's checked count and
 * must be recomputed before updateDeleteBtnText runs, because that method reads it to label the
 * controls.
 */
package com.nd.hy.android.elearning.view.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.service.EventDispatcher;
import com.nd.hy.android.download.ui.utils.AbsOnRecyclerItemClickListener;
import com.nd.hy.android.download.ui.utils.StoreUtil;
import com.nd.hy.android.download.ui.views.status.MemDownloadStatus;
import com.nd.hy.android.download.ui.views.status.MemDownloadStatusProvider;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.util.ViewUtil;
import com.nd.hy.android.elearning.view.download.dao.EleDownloadTaskDao;
import com.nd.hy.android.elearning.widget.CommonConfirmDlg;
import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.player.CoursePlayerLauncher;
import com.nd.hy.android.platform.course.view.player.reader.html5.WebViewActivity;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.video.engine.model.ScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class EleDownloadManagerActivity extends AppCompatActivity {

    public final static String TAG = EleDownloadManagerActivity.class
            .getSimpleName();

    /**
     * Key under which startActivity stores the filter and onCreate reads it back, so both sides
     * must use this constant.
     */
    static final String EXTRA_DATA_FILTER = "extraData";

    /**
     * Created on the first registration and reused on later resumes, so onPause always unregisters
     * the same instance that onResume registered.
     */
    private DownloadEventReceiver mDownloadEventReceiver;

    /**
     * Built in onCreate with this activity and used by onResourceOpen for videos and for documents
     * that do not open in the web view.
     */
    private CoursePlayerLauncher mCoursePlayerLauncher;

    /**
     * 任务列表
     */
    protected List<DownloadTask> data = new ArrayList<>();

    /**
     * 顶部信息
     */
    protected TextView tvStorageStatus;

    /**
     * 下载列表
     */
    protected SuperRecyclerView srvDownloadTask;

    /**
     * 删除按钮
     */
    protected LinearLayout mLlDelete;

    /**
     * 已选中的任务个数
     */
    protected int mSelectCount;

    /**
     * 数据适配器
     */
    protected EleDownloadTaskAdapter mDownloadTaskAdapter;

    /**
     * 下载筛选条件
     */
    protected String taskFilter;

    /**
     * 根目录
     */
    protected String rootDirectory = DownloadManager.getInstance().getRootDownloadDirectory();

    /**
     * Header with a back button on the left and an edit/cancel text toggle on the right.
     */
    protected SimpleHeader mHeaderView;

    /** 全选布局 */
    private LinearLayout mLlSelectAll;

    /** 删除按钮 */
    private TextView mTvDelete;

    /** 底部区域 */
    private LinearLayout mllDelbar;

    /** 全选文字 */
    private TextView mTvSelectAll;

    /**
     * 启动下载列表
     * 
     * @param cls
     *            启动目标Activity Class
     * @param context
     *            上下文Context
     * @param filter
     *            筛选条件
     */
    public static void startActivity(Class<? extends Activity> cls, Context context, String filter) {

        // The filter travels in a Bundle, so a null filter is stored as null and onCreate reads
        // null back.
        Bundle args = new Bundle();
        args.putString(EXTRA_DATA_FILTER, filter);
        // cls lets callers launch this activity or a subclass, and the target reads
        // EXTRA_DATA_FILTER to apply the filter.
        Intent intent = new Intent(context, cls);

        intent.putExtras(args);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ele_dl_download_layout);

        // All views are looked up first because initHeaderView, initRecyclerView and
        // bindDeleteAction use these fields directly.
        tvStorageStatus = (TextView) findViewById(R.id.tv_storage_status);
        srvDownloadTask = (SuperRecyclerView) findViewById(R.id.srv_download_task);
        mllDelbar = (LinearLayout) findViewById(R.id.ll_delete_bar);
        mLlSelectAll = (LinearLayout) findViewById(R.id.ll_select_all);
        mTvSelectAll = (TextView) findViewById(R.id.tv_select_all);
        mLlDelete = (LinearLayout) findViewById(R.id.ll_delete);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        mHeaderView = (SimpleHeader) findViewById(R.id.ele_simple_header);

        // 获取筛选参数
        taskFilter = getIntent().getStringExtra(EXTRA_DATA_FILTER);

        mCoursePlayerLauncher = new CoursePlayerLauncher(this);

        // initRecyclerView creates mDownloadTaskAdapter, which the header's edit toggle and the
        // delete-bar listeners use when they are clicked.
        initHeaderView();
        initRecyclerView();
        bindDeleteAction();
    }

    /**
     * 初始化标题栏
     */
    private void initHeaderView() {
        mHeaderView.setBackgroundResource(R.drawable.ele_include_toolbar_bg);
        // setPadding takes pixels, so the 20 horizontal inset is not scaled for screen density.
        mHeaderView.setPadding(20, 0, 20, 0);
        
        mHeaderView.getCenterView().setTextColor(
                getActivity().getResources().getColor(R.color.ele_include_toolbar_title_color));
        // The back icon on the left finishes the activity.
        mHeaderView.bindLeftView(R.drawable.ele_header_btn_back_selector, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mHeaderView.setCenterText(R.string.ele_download_manager);
        mHeaderView.getRightView().setTextColor(
                getResources().getColor(R.color.ele_confirm_btn_color));
        // The right view shows text with no icon (0) and toggles select mode, and changeSelectMode
        // switches its label between edit and cancel.
        mHeaderView.bindRightView(0,
                getResources().getString(R.string.ele_edit), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeSelectMode(!mDownloadTaskAdapter.isSelectMode());
                    }
                });
    }

    /**
     * Returns this activity so the anonymous listeners below can reach it without the outer-class
     * qualifier.
     */
    private Activity getActivity() {
        return this;
    }

    /**
     * 初始化数据列表
     */
    protected void initRecyclerView() {
        // The adapter gets the same list object as data, so loadData's in-place clear and addAll
        // reach the list after notifyDataSetChanged, while reassigning data would leave the
        // adapter on the old list.
        mDownloadTaskAdapter = new EleDownloadTaskAdapter(getActivity(), data);

        // 设置RecyclerView
        srvDownloadTask.setLayoutManager(new LinearLayoutManager(getActivity()));
        srvDownloadTask.setAdapter(mDownloadTaskAdapter);
        srvDownloadTask.addOnItemTouchListener(new AbsOnRecyclerItemClickListener(getActivity()) {

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }

            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Ignores a tap past the end of the list: a position of 3 with only 3 tasks
                    // (indices 0 to 2) returns, because 3 + 1 > 3.
                    if (data != null && data.size() < position + 1) {
                        return;
                    }
                    final DownloadTask downloadTask = data.get(position);
                    // In select mode a tap toggles the task's checked state by task id rather than
                    // by position.
                    if (mDownloadTaskAdapter.isSelectMode()) {
                        // 选择状态
                        if (mDownloadTaskAdapter.isChecked(downloadTask.getTaskId())) {
                            // 已经选中则取消选中
                            mDownloadTaskAdapter.uncheck(downloadTask.getTaskId());
                        } else {
                            mDownloadTaskAdapter.check(downloadTask.getTaskId());
                        }
                        // Recounts from the adapter instead of adding or subtracting one, so
                        // mSelectCount always equals the adapter's checked count.
                        mSelectCount = getCheckedCount();
                        updateDeleteBtnText();
                    } else {
                        // 非选择状态
                        if (downloadTask.isCompleted()) {
                            // Outside select mode a completed task opens its offline resource.
                            onResourceOpen(downloadTask);
                        } else if (downloadTask.isWaiting() || downloadTask.isPreparing()
                                || downloadTask.isDownloading()) {
                            // A waiting, preparing or downloading task is paused.
                            DownloadManager.getInstance().pause(downloadTask.getTaskId());
                        } else if (downloadTask.isPause() || downloadTask.isError()) {
                            // A paused or failed task is started again, and a task in any other
                            // state is left alone.
                            DownloadManager.getInstance().start(downloadTask.getTaskId());
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the adapter or download manager is printed and the tap is
                    // dropped.
                    e.printStackTrace();
                }
            }
        });
        // Loads the list before the counts below, so the select-all label compares against the
        // loaded size.
        loadData();

        mSelectCount = getCheckedCount();
        updateDeleteBtnText();

        // Fills the free-space label once at startup, and the receiver refreshes it later.
        refreshStorageStatus();
    }

    /**
     * Wires the delete bar, the delete button and select-all, all of which rely on the adapter
     * that initRecyclerView created.
     */
    protected void bindDeleteAction() {

        mllDelbar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap anywhere on the bar is forwarded to the delete button, so both run the
                // same empty check and dialog.
                mLlDelete.callOnClick();
            }
        });
        // 点击事件处理，删除
        mLlDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The checked ids come from the adapter, keyed by task id.
                final Set<Long> selectIds = mDownloadTaskAdapter.getCheckedIds();

                // With nothing checked only a toast appears, so the confirmation dialog always has
                // at least one id.
                if (selectIds.isEmpty()) {
                    Toast.makeText(getActivity(),
                            getString(R.string.dl_delete_task_empty), Toast.LENGTH_SHORT).show();
                } else {
                    showDownloadDeleteDlg(selectIds);
                }

            }
        });

        // 全选
        mLlSelectAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Acts as a toggle: with 5 of 5 checked it clears all, with 4 of 5 it checks all,
                // and an empty list does nothing.
                int allSize = data.size();
                if (allSize > 0) {
                    if (allSize == mSelectCount) {
                        mDownloadTaskAdapter.uncheckAll();
                    } else {
                        mDownloadTaskAdapter.checkAll();
                    }

                    // Recounts and relabels after the bulk change, so the select-all text flips
                    // between select and cancel.
                    mSelectCount = getCheckedCount();
                    updateDeleteBtnText();
                }
            }
        });
    }

    /**
     * The dialog is created only when ViewUtil calls build(), and it is shown under
     * CommonConfirmDlg.TAG.
     */
    private void showDownloadDeleteDlg(final Set<Long> selectIds) {
        ViewUtil.safeShowDialogFragment(getSupportFragmentManager(),
                new ViewUtil.IDialogBuilder() {

                    @Override
                    public DialogFragment build() {
                        return buildDeleteConfirmDlg();
                    }

                    // Helper on the anonymous builder that only forwards to the outer method.
                    public CommonConfirmDlg buildDeleteConfirmDlg() {
                        return getDownloaderDeleteConfirmDlg(selectIds);
                    }

                }, CommonConfirmDlg.TAG);
    }

    /**
     * The right-button listener captures selectIds, so the ids checked when the dialog was built
     * are the ones deleted, and the message shows their count, for example 3 for three checked
     * tasks.
     */
    private CommonConfirmDlg getDownloaderDeleteConfirmDlg(final Set<Long> selectIds) {
        final CommonConfirmDlg downloaderDeleteConfirmDlg = new CommonConfirmDlg();
        downloaderDeleteConfirmDlg.setContentGravity(Gravity.CENTER_HORIZONTAL);
        downloaderDeleteConfirmDlg.setTitle(R.string.ele_download_delet_title);
        downloaderDeleteConfirmDlg.setContent(getString(
                R.string.ele_download_delet_content, selectIds.size()));
        downloaderDeleteConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {

            @Override
            public void OnLeftClickListener() {

                // Cancel only closes the dialog, so the checked tasks and select mode stay as they
                // were.
                downloaderDeleteConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                // Deletes each checked task, passing true as the second argument. Rows are not
                // removed here; the list reloads when the receiver gets each delete event.
                for (long taskId : selectIds) {
                    DownloadManager.getInstance().delete(taskId, true);
                }
                // Leaves select mode right after the deletes are issued, which also resets
                // mSelectCount to 0.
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

        // Refills the shared list in place, with the filter read in onCreate choosing which tasks
        // the DAO returns.
        data.clear();
        data.addAll(EleDownloadTaskDao.getTasks(taskFilter));
        mDownloadTaskAdapter.notifyDataSetChanged();

    }

    /**
     * 处理Toolbar
     */
    protected Toolbar getToolbar() {
        // 处理Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        // Sets a white title, installs the toolbar as the support action bar and makes its
        // navigation icon finish the activity.
        toolbar.setTitle(getString(R.string.dl_actionbar_title));
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));

        // 添加Toolbar
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.dl_common_header_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return toolbar;
    }

    /** 获取选中的值 */
    public int getCheckedCount() {
        // Returns 0 before the adapter exists, so it can be called before initRecyclerView.
        return mDownloadTaskAdapter != null ? mDownloadTaskAdapter.getCheckedCount() : 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates a menu whose delete item onOptionsItemSelected handles.
        getActivity().getMenuInflater().inflate(R.menu.dl_download_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu's delete item toggles select mode like the header's edit button, and the event
        // still goes on to super.
        if (item.getItemId() == R.id.menu_delete) {
            changeSelectMode(!mDownloadTaskAdapter.isSelectMode());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 在界面线程中刷新剩余空间
     */
    private void updateDownloadTotalByte() {

        // Posting to the view runs refreshStorageStatus later on the UI thread's queue instead of
        // inside the caller.
        tvStorageStatus.post(new Runnable() {

            @Override
            public void run() {

                refreshStorageStatus();
            }
        });

    }

    private void refreshStorageStatus() {
        // Formats StoreUtil's free-space text into the dl_download_bottom_hit string.
        tvStorageStatus.setText(String.format(getString(R.string.dl_download_bottom_hit),
                StoreUtil.getAvailaleSizeFormat()));
    }

    /**
     * 改变选择模式
     */
    protected void changeSelectMode(boolean isDelete) {

        // Select mode swaps the storage label for the delete bar, and leaving it swaps them back.
        tvStorageStatus.setVisibility(isDelete ? View.GONE : View.VISIBLE);
        mllDelbar.setVisibility(isDelete ? View.VISIBLE : View.GONE);

        // The check below reads the mode back from the adapter after setting it.
        mDownloadTaskAdapter.setSelectMode(isDelete);

        // Leaving select mode sets the count to 0 and relabels the bar and select-all text to
        // match.
        if (!mDownloadTaskAdapter.isSelectMode()) {
            mSelectCount = 0;
            updateDeleteBtnText();
        }

        TextView rightView = mHeaderView.getRightView();

        if (isDelete) {
            rightView.setText(R.string.confirm_cancel);
        } else {
            rightView.setText(R.string.ele_edit);
        }
    }

    /**
     * 打开离线资源
     * 
     * @param downloadTask
     *            离线中任务
     */
    protected void onResourceOpen(DownloadTask downloadTask) {

        try {

            // Uses only the first repository, whose extra data must be a JSON object with a
            // repoExtraDataPlatformResource entry holding a serialized PlatformResource. An empty
            // list, bad JSON or a missing key throws, the outer catch logs it, and nothing opens.
            ResourceRepository repository = downloadTask.getRepositories().get(0);

            String extraData = repository.getExtraData();
            JSONObject extraDataJson = new JSONObject(extraData);
            String data = extraDataJson.getString("repoExtraDataPlatformResource");
            PlatformResource platformResource = ObjectMapperUtils.getMapperInstance().readValue(
                    data, PlatformResource.class);

            // Only VIDEO and DOCUMENT open anything, and other types reach the empty default.
            switch (platformResource.getType()) {

                case VIDEO:
                    // Videos play offline from the download task, scaled with FitFill.
                    mCoursePlayerLauncher.start(new CoursePlayerLauncher.ConfigBuilder()
                            .setDownloadTask(downloadTask).setScaleType(ScaleType.FitFill)
                            .setOffline(true).build());
                    break;
                case DOCUMENT:
                    String docData = null;
                    // A missing repoExtraDataDocument entry is only logged, and docData stays null
                    // so the course player path below is taken.
                    try {
                        docData = extraDataJson.getString("repoExtraDataDocument");
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                    if (docData != null) {
                        DocumentResource switchDocument = ObjectMapperUtils.getMapperInstance()
                                .readValue(docData, DocumentResource.class);
                        // Only documents whose play format is threescreen open in WebViewActivity,
                        // using the first resource's local path as the document URI, while other
                        // documents go to the course player like videos.
                        if (switchDocument != null && switchDocument.getPlayFormat().equals("threescreen")) {
                            // 暂时只跳转三分屏的
                            Document document = new Document(switchDocument.getTitle());
                            String packPath = downloadTask.getResources().get(0).getLocalPath();
                            document.setDocUri(packPath);
                            WebViewActivity.start(this, document);
                        } else {
                            mCoursePlayerLauncher.start(new CoursePlayerLauncher.ConfigBuilder()
                                    .setDownloadTask(downloadTask)
                                    .setScaleType(ScaleType.FitFill)
                                    .setOffline(true)
                                    .build());
                        }
                    } else {
                        mCoursePlayerLauncher.start(new CoursePlayerLauncher.ConfigBuilder()
                                .setDownloadTask(downloadTask)
                                .setScaleType(ScaleType.FitFill)
                                .setOffline(true)
                                .build());
                    }
                    break;
                    default:

            }

        } catch (Exception e) {
            Ln.e(e);
        }

    }

    /**
     * 任务通知接收处理
     */
    private class DownloadEventReceiver extends BroadcastReceiver {

        /**
         * LocalBroadcastManager delivers on the main thread, so this method can change views and
         * the data list directly.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents that are not download events are ignored.
            if (EventDispatcher.isDownloadEvent(intent)) {

                // Progress and delete events change disk usage, so the free-space label is
                // refreshed through a post.
                if (EventDispatcher.isProgress(intent.getExtras())
                        || EventDispatcher.isDeleted(intent.getExtras())) {
                    updateDownloadTotalByte();
                }

                // 任务Id
                final long taskId = EventDispatcher.getTaskId(intent.getExtras());

                // A delete drops the task's cached status and reloads the whole list so its row
                // disappears. Any other event caches the task's current status and redraws only
                // that task's row.
                if (EventDispatcher.isDeleted(intent.getExtras())) {
                    removeTaskStatus(taskId);
                    loadData();
                } else {
                    saveTaskStatus(taskId);
                    mDownloadTaskAdapter.updateTask(taskId);
                }
            }

        }

        /**
         * Stores status, progress and file size in the in-memory provider, adding the error only
         * for failed tasks. A task id the manager no longer knows stores nothing.
         */
        private void saveTaskStatus(final long taskId) {
            final DownloadTask task = DownloadManager.getInstance().getDownloadTask(taskId);
            if (task != null) {
                if (task.isError()) {
                    MemDownloadStatusProvider.INSTANCE.putDownloadStatus(taskId, new MemDownloadStatus(task
                            .getStatus(), task.getProgress(), task.getFileSize(), task.getError()));
                } else {
                    MemDownloadStatusProvider.INSTANCE.putDownloadStatus(taskId, new MemDownloadStatus(task
                            .getStatus(), task.getProgress(), task.getFileSize()));
                }
            }
        }

        private void removeTaskStatus(final long taskId) {
            MemDownloadStatusProvider.INSTANCE.removeDownloadStatus(taskId);
        }
    }

    /**
     * Listens only for broadcasts carrying the download service action string.
     */
    private void registerDownloadEvent() {
        if (mDownloadEventReceiver == null) {
            mDownloadEventReceiver = new DownloadEventReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nd.hy.android.component.download.DownloadService");

        // A local broadcast registration receives only broadcasts sent inside this process.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mDownloadEventReceiver, filter);
    }

    private void unregisterDownloadEvent() {
        // Paired with the registration in onResume, so events sent while the screen is paused are
        // not received.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mDownloadEventReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        registerDownloadEvent();
        // Drops every status cached before the pause, since events sent while paused were missed,
        // then redraws every row.
        MemDownloadStatusProvider.INSTANCE.clearAll();

        // 刷新所有的数据项
        mDownloadTaskAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterDownloadEvent();
    }

    /** 更新上面删除按钮上面的文字显示 */
    protected void updateDeleteBtnText() {
        // With 2 tasks checked the delete label is formatted with 2, and the bar is enabled only
        // while at least one task is checked.
        mTvDelete.setText(String.format(getResources().getString(R.string.ele_download_delete), mSelectCount));
        if (mSelectCount > 0) {
            mllDelbar.setEnabled(true);
        } else {
            mllDelbar.setEnabled(false);
        }

        int allSize = data.size();
        // The select-all label reads as cancel-all only when every loaded task is checked, and an
        // empty list always shows select-all.
        if (allSize > 0 && allSize == mSelectCount) {
            // 全部取消
            mTvSelectAll.setText(R.string.ele_train_2_course_apply_select_all_cannal);
        } else {
            mTvSelectAll.setText(R.string.ele_train_2_course_apply_select_all);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves select mode, and only a press outside select mode closes the screen.
        if (mDownloadTaskAdapter.isSelectMode()) {
            changeSelectMode(false);
        } else {
            super.onBackPressed();
        }
    }
}
