/*
 * Android bound service that runs downloads. Clients bind, take the instance from
 * DownloadServiceBinder and call the IDownloadService methods, which load tasks through
 * DownloadTaskDao and hand them to a DownloadThreadManager. Every method that acts on tasks or
 * settings calls beforeAction first, which recreates the manager if it was dropped and starts it
 * if it is not running, but the two count getters skip that step. A connectivity receiver
 * registered in onCreate pauses work on non-Wi-Fi networks according to ServicePrefCache settings,
 * and onDestroy shuts the manager down and unregisters the receiver.
 */
package com.nd.hy.android.download.core.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.nd.hy.android.download.core.data.loader.DownloadTaskDao;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.service.cache.ServicePrefCache;
import com.nd.hy.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.hy.android.download.core.service.repository.RepositoryManager;
import com.nd.hy.android.download.core.service.thread.DownloadThreadConfig;
import com.nd.hy.android.download.core.service.thread.DownloadThreadFactory;

public class DownloadService extends Service implements IDownloadService {

    private static final String TAG = DownloadService.class.getSimpleName();

    /**
     * The same binder instance is returned for every bind.
     */
    private final IBinder mBinder = new DownloadServiceBinder();

    private DownloadThreadManager mDownloadThreadManager;

    private NetworkChangeReceiver mNetworkChangeReceiver;

    /**
     * Gives clients in the same process direct access to the service object.
     */
    public class DownloadServiceBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The manager is created here but not started; beforeAction starts it on the first action.
        mDownloadThreadManager = new DownloadThreadManager(this);
        registerNetworkChangedReceiver();
    }

    /**
     * 注册网络变化广播
     */
    private void registerNetworkChangedReceiver() {
        // Dropping any earlier registration first keeps the service from holding two receivers.
        if (mNetworkChangeReceiver != null) {
            unregisterReceiver(mNetworkChangeReceiver);
        }
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkChangeReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Shutting down and then clearing the field means a later beforeAction builds a fresh
        // manager.
        if (mDownloadThreadManager != null) {
            mDownloadThreadManager.shutdown();
            mDownloadThreadManager = null;
        }
        // RepositoryManager.removeAll is called only when isReady reports true.
        if (RepositoryManager.getInstance().isReady()) {
            RepositoryManager.getInstance().removeAll();
        }
        if (mNetworkChangeReceiver != null) {
            unregisterReceiver(mNetworkChangeReceiver);
        }
    }

    /**
     * 操作前先进行处理
     */
    private void beforeAction() {
        // The manager is rebuilt if onDestroy has already cleared it.
        if (mDownloadThreadManager == null) {
            mDownloadThreadManager = new DownloadThreadManager(this);
        }
        if (!mDownloadThreadManager.isRunning()) {
            mDownloadThreadManager.startManager();
        }
    }

    @Override
    public void setDefaultRepositoryHandler(AbsRepositoryHandler defaultHandler) {
        RepositoryManager.getInstance().setDefaultHandler(defaultHandler);
    }

    @Override
    public void setRepositoryHandler(String name, AbsRepositoryHandler handler) {
        RepositoryManager.getInstance().setHandler(name, handler);
    }

    @Override
    public boolean hasRepositoryHandler(String name) {
        return RepositoryManager.getInstance().hasHandler(name);
    }

    @Override
    public void setDownloadThreadFactory(DownloadThreadFactory factory) {
        DownloadThreadConfig.setDownloadThreadFactory(factory);
    }

    @Override
    public void start(long taskId) {
        beforeAction();
        DownloadTask task = DownloadTaskDao.getTask(taskId);
        // Missing tasks and tasks already completed are ignored.
        if (task != null && !task.isCompleted()) {
            mDownloadThreadManager.startTask(taskId);
        }
    }

    @Override
    public void pause(long taskId) {
        beforeAction();
        DownloadTask task = DownloadTaskDao.getTask(taskId);
        if (task != null && !task.isCompleted()) {
            mDownloadThreadManager.pauseTask(taskId);
        }
    }

    @Override
    public void pauseAll() {
        beforeAction();
        mDownloadThreadManager.pauseAll();
    }

    @Override
    public void reDownload(long taskId) {
        beforeAction();
        DownloadTask task = DownloadTaskDao.getTask(taskId);
        if (task != null) {
            // Order matters here. The running thread is cancelled before clearResource resets the
            // stored state, then the reDownload event is sent, and only after that is the task
            // started again.
            mDownloadThreadManager.cancelTask(taskId); // 取消下载线程
            DownloadTaskDao.clearResource(taskId); // 清空资源状态数据
            new EventDispatcher().reDownload(taskId).send(this);

            mDownloadThreadManager.startTask(taskId);
        }
    }

    @Override
    public void delete(long taskId) {
        beforeAction();
        // There is no existence check, so cancel, row delete and the delete event all happen even
        // for an unknown id.
        mDownloadThreadManager.cancelTask(taskId); // 取消下载中线程
        DownloadTaskDao.deleteTask(taskId);
        new EventDispatcher().delete(taskId).send(this);
    }

    @Override
    public void setDownloadOnlyWifi(boolean onlyWifi) {
        beforeAction();
        // Passing false only ensures the manager runs. Passing true checks the current network at
        // once, and the check itself reads the Wi-Fi-only flag from ServicePrefCache.
        if (onlyWifi) {
            checkNetworkTypeAvailable();
        }
    }

    @Override
    public void setPauseOnNetworkChange(boolean pause) {
        beforeAction();
        // TODO 待添加
    }

    @Override
    public void setAnalyzeDNS(boolean analyzeDNS) {
        beforeAction();
        // TODO 待添加
    }

    @Override
    public int getDownloadingCount() {
        // Reads the manager directly without calling beforeAction first.
        return mDownloadThreadManager.getDownloadingCount();
    }

    @Override
    public int getWaitingCount() {
        return mDownloadThreadManager.getWaitingCount();
    }

    /**
     * 检查网络类型是否符合要求
     */
    private void checkNetworkTypeAvailable() {
        // With nothing downloading or waiting, there is nothing to pause, so the network is not
        // inspected.
        if (mDownloadThreadManager.getDownloadingCount() <= 0
                && mDownloadThreadManager.getWaitingCount() <= 0)
            return;

        ConnectivityManager mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mgr.getActiveNetworkInfo();
        // Only an active, available, non-Wi-Fi network leads to pausing; a null NetworkInfo (no
        // network) pauses nothing.
        if (info != null && info.isAvailable() && info.getType() != ConnectivityManager.TYPE_WIFI) {
            ServicePrefCache prefCache = new ServicePrefCache(DownloadService.this);
            if (prefCache.isDownloadOnlyWifi()) {
                mDownloadThreadManager.pauseNonWifiTasks();
            }
        }
    }

    private class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Log.d(TAG, "network state changed");
                // Network changes are ignored while no task is downloading or waiting.
                if (mDownloadThreadManager.getDownloadingCount() > 0
                        || mDownloadThreadManager.getWaitingCount() > 0) {
                    ConnectivityManager mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = mgr.getActiveNetworkInfo();
                    if (info != null && info.isAvailable()
                            && info.getType() != ConnectivityManager.TYPE_WIFI) {
                        ServicePrefCache prefCache = new ServicePrefCache(context);
                        // Pause-on-network-change takes priority: when both settings are on, all
                        // tasks are paused and pauseNonWifiTasks is not called.
                        if (prefCache.isPauseOnNetworkChange()) {
                            mDownloadThreadManager.pauseAllForNetworkChange();
                        } else if (prefCache.isDownloadOnlyWifi()) {
                            mDownloadThreadManager.pauseNonWifiTasks();
                        }
                    }
                }
            }
        }
    }
}
