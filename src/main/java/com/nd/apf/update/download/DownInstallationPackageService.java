/*
 * Runs one package download at a time as a foreground service. A create order parses a new task,
 * replaces any earlier one, and lets dealNetChange start or hold it for the current network. A
 * network-change order goes to the same helper for the task in mTask. The engine's listener turns
 * progress, finish and failure into status updates through the helper. end clears mTask and stops
 * the service, and any start that leaves mTask null also stops it.
 */
package com.nd.apf.update.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.text.TextUtils;

import com.nd.apf.update.Constant;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.HashMap;

/**
 * Downloads the update's package. An order "create" starts a task (on Wi-Fi, or on mobile data
 * where the order allows it); an order "network change" pauses or resumes it. Each step goes out
 * as the download broadcast, with a notification of the progress; the service stops when the
 * task ends.
 */
public class DownInstallationPackageService extends Service {
    private DownloadNotificationMgr mNotificationMgr;
    private DownBean mTask;
    /**
     * Milliseconds between progress reports, sent with each report; a create order may replace the
     * 1000 ms default.
     */
    private long mProgressInterval = 1000L;
    private final DataProcessOptions mOptions = new DataProcessOptions(true);

    private final IDataProcessListener mListener = new IDataProcessListener() {
        @Override
        public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
        }

        @Override
        public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long current, long total) {
            HashMap<String, Object> extra = extra(remoteUrl, localFilePath);
            // Percent done, or 0 while the total is unknown. For example, 3 MB of 12 MB gives 25.
            // The multiplication is done in long before the division, so large files do not
            // overflow.
            extra.put(".KEY_DOWNLOAD_PROGRESS", total > 0 ? (int) (current * 100 / total) : 0);
            extra.put(".KEY_PROGRESS_INTERVAL", mProgressInterval);
            DownInstallationPackageServiceHelper.updateDownloadStatus(DownInstallationPackageService.this,
                    mNotificationMgr, Constant.DOWN_STATUS.DOWNLOADING, extra);
        }

        @Override
        public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {
            HashMap<String, Object> extra = extra(remoteUrl, localFilePath);
            extra.put(".KEY_IS_DOWN_FILE", isDownFile);
            end(Constant.DOWN_STATUS.FINISH, extra);
        }

        @Override
        public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception ex) {
            HashMap<String, Object> extra = extra(remoteUrl, localFilePath);
            extra.put(".KEY_FAIL_MESSAGE", ex.getMessage());
            end(Constant.DOWN_STATUS.FAIL, extra);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        DownInstallationPackageServiceHelper.initializeDown(this);
        mNotificationMgr = new DownloadNotificationMgr(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Goes to the foreground on every start, before the order is read, so even a start that
        // stops at once has put up the notification.
        startForeground(mNotificationMgr.getNotificationId(), mNotificationMgr.getNotification());
        // A restarted or empty start has no intent; it matches no order and falls through to the
        // stop below.
        String order = intent == null ? null : intent.getStringExtra("key_down_order_code");
        if ("value_order_code_status_create".equals(order)) {
            create(intent);
        } else if ("value_order_code_status_network_change".equals(order)) {
            DownInstallationPackageServiceHelper.dealNetChange(this, mNotificationMgr, mTask, mListener, mOptions,
                    intent.getBooleanExtra(".KEY_NETWORK_CHANGE_FLAG", false),
                    intent.getIntExtra(".KEY_NETWORK_CHANGE_TYPE", -1));
        }
        // No task is running after this start, for example after a bad order. stopSelf(startId)
        // keeps the service up if a newer start is still pending.
        if (mTask == null) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    private void create(Intent intent) {
        HashMap<String, Object> extra = DownInstallationPackageServiceHelper.newExtra(intent);
        // The same URL already downloading is reported as HAVE_DOWNLOADING and left alone instead
        // of being restarted.
        if (mTask != null && TextUtils.equals(mTask.getDownUrl(), intent.getStringExtra(".KEY_DOWNLOAD_URL"))
                && mTask.getStatus() == Constant.DOWN_STATUS.DOWNLOADING) {
            DownInstallationPackageServiceHelper.sendBroadcast(this, Constant.DOWN_STATUS.HAVE_DOWNLOADING, extra);
            return;
        }
        DownBean task = DownInstallationPackageServiceHelper.parseCreateOrder(intent);
        if (task == null) {
            // An order the helper could not parse is reported as START_FAIL, and any running task
            // is kept.
            DownInstallationPackageServiceHelper.updateDownloadStatus(this, mNotificationMgr,
                    Constant.DOWN_STATUS.START_FAIL, extra);
            return;
        }
        // Only one task at a time: the earlier task is stopped before the new one takes its place,
        // even when its URL differs.
        if (mTask != null) {
            DownInstallationPackageServiceHelper.stopTask(mTask);
        }
        mTask = task;
        mProgressInterval = intent.getLongExtra(".KEY_PROGRESS_INTERVAL", 1000L);
        // The current network decides the start. Without a connection the type is -1, the same
        // default a network-change order uses.
        NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean connected = network != null && network.isConnected();
        DownInstallationPackageServiceHelper.dealNetChange(this, mNotificationMgr, mTask, mListener, mOptions,
                connected, connected ? network.getType() : -1);
        // dealNetChange can leave the task in WAIT instead of starting it; the page is then told
        // WAIT.
        if (mTask.getStatus() == Constant.DOWN_STATUS.WAIT) {
            DownInstallationPackageServiceHelper.updateDownloadStatus(this, mNotificationMgr, Constant.DOWN_STATUS.WAIT, extra);
        }
    }

    private void end(Constant.DOWN_STATUS status, HashMap<String, Object> extra) {
        // Cleared first, so onDestroy does not try to stop a task that has already ended.
        mTask = null;
        DownInstallationPackageServiceHelper.updateDownloadStatus(this, mNotificationMgr, status, extra);
        stopForeground(true);
        stopSelf();
    }

    /**
     * Every report carries the URL and local path under the same two keys.
     */
    private static HashMap<String, Object> extra(String url, String path) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put(".KEY_DOWNLOAD_URL", url);
        extra.put(".KEY_LOCAL_FILE_PATH", path);
        return extra;
    }

    @Override
    public void onDestroy() {
        // A task still running when the service is destroyed is stopped, so it does not outlive
        // the service.
        if (mTask != null) {
            DownInstallationPackageServiceHelper.stopTask(mTask);
        }
        mNotificationMgr.cancelNotification();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
