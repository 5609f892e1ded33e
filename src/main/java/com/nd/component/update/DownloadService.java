/*
 * Runs one app-update download at a time as a started Android service. Each start command reads a
 * VersionInfo extra and picks the patch URL and local patch path, or the full package when no
 * patch URL is given, then sends CommonDownService a create order for that task. A broadcast
 * receiver, registered per task id, follows the task's status broadcasts. It drives the
 * notification and records the task in DownloadEntityMgr while it runs. On finish it merges a
 * patch through ToolsUtil.patch or checks the full package. mURL and mLocalFilePath name the
 * current task and must be set before registerDefaultDownload and startDownload, since both build
 * the task id from them.
 */
package com.nd.component.update;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import com.nd.android.common.update.DefaultAppUpdateListener;
import com.nd.android.common.update.download.DownloadActivity;
import com.nd.android.common.update.download.DownloadEntityMgr;
import com.nd.apf.update.download.DownloadNotificationMgr;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.downservice.CommonDownService;
import com.nd.smartcan.frame.downservice.CommonDownServiceConstant;
import com.nd.smartcan.frame.downservice.CommonDownServiceUtils;
import com.nd.smartcan.frame.update.AppUpdateHandler;
import com.nd.smartcan.frame.update.VersionInfo;

import java.io.File;

/**
 * @class description 下载服务
 *
 */
public final class DownloadService extends Service {

    private static final String TAG = DownloadService.class.getSimpleName();

    /**
     * Boolean extra key. When true, a checked full package opens DownloadActivity instead of
     * reporting success, and a failed patch download on Wi-Fi falls back to the full package.
     */
    public static final String IS_BACKGROUND_DOWNLOAD = ".IS_BACKGROUND_DOWNLOAD";

    private BroadcastReceiver mReceiver;

    /**
     * URL of the current task. It starts empty, so the first start command takes the outer else
     * branch. Together with mLocalFilePath it yields the task id used for broadcasts and stop
     * orders.
     */
    private String mURL = "";
    private String mLocalFilePath = "";
    /**
     * Sent to CommonDownService as key_broadcast_time with every create order.
     */
    private long mDownloadSpaceTick = 2000;
    private boolean mIsBgDownload;
    private DownloadNotificationMgr mDownloadNotificationMgr;
    private VersionInfo mVersionInfo;
    private DefaultAppUpdateListener mDefaultUpdateListener;

    @Override
    public IBinder onBind(Intent intent) {
        // Never bound; callers drive it only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built here because cancelDownload, which even the first start command calls, needs a
        // manager to cancel.
        mDownloadNotificationMgr = new DownloadNotificationMgr(this);
        mDefaultUpdateListener = new DefaultAppUpdateListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            // Every later step reads this field, including the receiver, so a new start replaces
            // the version that a running receiver compares against.
            mVersionInfo = (VersionInfo) intent.getSerializableExtra(".EXTRA_VERSION_INFO");
            if (mVersionInfo == null) {
                Logger.w(TAG, "VersionInfo is empty");
                return super.onStartCommand(intent, flags, startId);
            }

            // Patch first: the full-package URL and path replace it only when the version carries
            // no patch URL.
            String url = mVersionInfo.patch_download_url;
            String localFile = ToolsUtil.getLocalPatchFromVersion(this, mVersionInfo);
            if (TextUtils.isEmpty(url)) {
                url =  mVersionInfo.download_url;
                localFile =  ToolsUtil.getLocalPathFromVersion(this, mVersionInfo);
            }

            mIsBgDownload = intent.getBooleanExtra(IS_BACKGROUND_DOWNLOAD, false);
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(localFile)) {
                Logger.w(TAG, "url or localFile is empty");
            } else {
                // The current task already has this version's patch or full URL. It is restarted
                // only if neither file is still downloading; otherwise the listener gets
                // HAVE_DOWNING and the running task is kept.
                if (TextUtils.equals(mURL, mVersionInfo.patch_download_url) || TextUtils.equals(mURL, mVersionInfo.download_url)) {
                    boolean isDownLoading = DownloadEntityMgr.instance().isDownloading(mVersionInfo.patch_download_url, ToolsUtil.getLocalPatchFromVersion(this, mVersionInfo));
                    if (!isDownLoading) {
                        isDownLoading = DownloadEntityMgr.instance().isDownloading(mVersionInfo.download_url, ToolsUtil.getLocalPathFromVersion(this, mVersionInfo));
                    }
                    if (isDownLoading) {
                        mDefaultUpdateListener.onAppUpdateFailed("HAVE_DOWNING", "HAVE_DOWNING");
                    } else {
                        // Stops the old task before the fields change, since its id can no longer
                        // be built once they are overwritten.
                        cancelDownload(mURL, mLocalFilePath);
                        mURL = url;
                        mLocalFilePath = localFile;
                        // The old receiver listens on the old task id, so it is replaced to handle
                        // only the new task's broadcasts.
                        unregisterReceiver();
                        registerDefaultDownload();
                        startDownload();
                    }
                } else {
                    // A different URL: any previous task is stopped and replaced without checking
                    // whether it is still running.
                    cancelDownload(mURL, mLocalFilePath);
                    mURL = url;
                    mLocalFilePath = localFile;
                    unregisterReceiver();
                    registerDefaultDownload();
                    startDownload();
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Listens on an action equal to the current task id. It must run after the fields are set and
     * before startDownload, so the BEGIN broadcast is not missed.
     */
    private void registerDefaultDownload() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CommonDownServiceUtils.generateTaskId(mURL, mLocalFilePath));

        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Compared with the id built from the fields at delivery time, so a broadcast
                // whose action no longer matches the current task does nothing.
                if (intent.getAction().equals(CommonDownServiceUtils.generateTaskId(mURL, mLocalFilePath))) {
                    CommonDownServiceConstant.DOWNLOAD_STATUS downStatus = (CommonDownServiceConstant.DOWNLOAD_STATUS) intent.getSerializableExtra("broadcast_download_status");

                    if (downStatus == CommonDownServiceConstant.DOWNLOAD_STATUS.DOWNLOADING) {
                        long lProgress = intent.getLongExtra("broadcast_long_progress", 0);
                        long lTotal = intent.getLongExtra("broadcast_long_total", 100);
                        // The progress is scaled to a percentage, e.g. 512 of 2048 bytes gives 25;
                        // a total the server did not give (0 or less) shows 0.
                        mDownloadNotificationMgr.setProgress(lTotal > 0 ? (int) (100 * lProgress / lTotal) : 0);
                    } else if (downStatus == CommonDownServiceConstant.DOWNLOAD_STATUS.BEGIN) {
                        // BEGIN records the task so later start commands see it as downloading;
                        // FAIL, FINISH and onDestroy remove it.
                        DownloadEntityMgr.instance().addDownloadEntity(mURL, mLocalFilePath);
                        String remoteURL = intent.getStringExtra("broadcast_string_key_remote_url");
                        // The title is the lower-cased last path segment of the remote URL, e.g.
                        // a/B/App.apk gives app.apk.
                        mDownloadNotificationMgr.createNotification(ToolsUtil.getFilenameFromURL(remoteURL));
                    } else if (downStatus == CommonDownServiceConstant.DOWNLOAD_STATUS.FAIL) {
                        DownloadEntityMgr.instance().removeDownloadEntity(mURL, mLocalFilePath);
                        mDownloadNotificationMgr.cancelNotification();
                        boolean isNetOk = ToolsUtil.isNetworkConnected(DownloadService.this);
                        if (!isNetOk) {
                            // Only a missing network reports a failure here, with empty code and
                            // message.
                            mDefaultUpdateListener.onAppUpdateFailed("", "");
                        }
                        boolean isWifi = ToolsUtil.isWifiConnected(DownloadService.this);

                        // A failed patch download on Wi-Fi in background mode falls back to the
                        // full package.
                        if (TextUtils.equals(mURL, mVersionInfo.patch_download_url) && isWifi && mIsBgDownload) {
                            loadApk();
                        }
                    } else if (downStatus == CommonDownServiceConstant.DOWNLOAD_STATUS.FINISH) {
                        DownloadEntityMgr.instance().removeDownloadEntity(mURL, mLocalFilePath);
                        // ToolsUtil.patch returns null on any failure, which isEmpty counts as
                        // empty, so a failed merge starts the full download. A successful merge
                        // writes the full-package path, which the else branch checks.
                        if (mVersionInfo != null && TextUtils.equals(mURL, mVersionInfo.patch_download_url) && TextUtils.isEmpty(ToolsUtil.patch(DownloadService.this, mVersionInfo))) {
                            loadApk();
                        } else {
                            mDownloadNotificationMgr.cancelNotification();
                            String localAppFilePath = ToolsUtil.getLocalPathFromVersion(DownloadService.this, mVersionInfo);
                            // Checks both size and MD5 against the version, so a merged or
                            // downloaded file that differs counts as missing.
                            boolean isFileExist = ToolsUtil.isFileExist(localAppFilePath, mVersionInfo);

                            if (!isFileExist) {
                                mDefaultUpdateListener.onAppUpdateFailed("FILE_ERROR", "FILE_ERROR");
                                // A file that fails the check is deleted so a later attempt does
                                // not find it.
                                File localFile = new File(localAppFilePath);
                                if (localFile != null && localFile.exists()) {
                                    localFile.delete();
                                }
                            } else {
                                if (mIsBgDownload) {
                                    if (mVersionInfo != null) {
                                        // Background mode passes the checked package to
                                        // DownloadActivity with the same VersionInfo extra;
                                        // foreground mode reports its path to the listener.
                                        Intent intentInstall = new Intent(context, DownloadActivity.class);
                                        intentInstall.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intentInstall.putExtra(".EXTRA_VERSION_INFO", mVersionInfo);
                                        context.startActivity(intentInstall);
                                    } else {
                                        mDefaultUpdateListener.onAppUpdateFailed(AppUpdateHandler.getInstance().getCode(),
                                                AppUpdateHandler.getInstance().getMessage());

                                    }
                                } else {
                                    mDefaultUpdateListener.onAppUpdateSuccess(localAppFilePath);
                                }
                            }
                        }
                    }
                }
            }
        };
        registerReceiver(mReceiver, filter);
    }

    private void loadApk() {
        // Switches the current task to the full package in the same order onStartCommand uses:
        // fields, then a receiver for the new id, then the create order.
        mURL = mVersionInfo.download_url;
        mLocalFilePath = ToolsUtil.getLocalPathFromVersion(DownloadService.this, mVersionInfo);
        unregisterReceiver();
        registerDefaultDownload();
        startDownload();
    }

    private void unregisterReceiver() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            // Cleared so a second call does nothing rather than unregistering the same receiver
            // twice, which would throw.
            mReceiver = null;
        }
    }

    /**
     * Sends a stop order for the id built from the given pair. On the first start this runs with
     * the initial empty fields.
     */
    private void cancelDownload(String url, String localFilePath) {
        Intent pauseIntent = new Intent(this, CommonDownService.class);
        pauseIntent.putExtra("key_down_order_task_id",
                CommonDownServiceUtils.generateTaskId(url, localFilePath));
        pauseIntent.putExtra("key_down_order_code",
                "value_order_code_status_stop");
        startService(pauseIntent);
        mDownloadNotificationMgr.cancelNotification();
    }

    private void startDownload() {
        Intent createIntent = new Intent(DownloadService.this, CommonDownService.class);
        createIntent.putExtra("key_remote_down_url", mURL);
        createIntent.putExtra("key_remote_down_file_path", mLocalFilePath);
        createIntent.putExtra("key_down_order_task_id",
                CommonDownServiceUtils.generateTaskId(mURL, mLocalFilePath));
        createIntent.putExtra("key_is_down_in_not_wifi", false);
        createIntent.putExtra("key_down_order_code",
                "value_order_code_status_create");
        createIntent.putExtra("key_broadcast_time", mDownloadSpaceTick);
        startService(createIntent);
    }

    @Override
    public void onDestroy() {
        // Stops the task, drops the receiver and clears the entity record; the catch keeps a
        // failure here from skipping super.onDestroy.
        try {
            cancelDownload(mURL, mLocalFilePath);
            unregisterReceiver();
            DownloadEntityMgr.instance().removeDownloadEntity(mURL, mLocalFilePath);
        } catch (Exception e) {
            Logger.w(TAG, "onDestroy error: " + e.getMessage());
        }

        super.onDestroy();
    }
}
