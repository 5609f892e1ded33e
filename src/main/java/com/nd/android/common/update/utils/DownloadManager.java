/*
 * Keeps two receivers in a singleton. One hears UI click events locally and is registered only
 * once; the other hears download status and is replaced on every start. A start first points the
 * status receiver at the task ids of that version's patch and full package, and only then starts
 * the service. Each status broadcast becomes a percent or a DownStatus and goes to a copy of the
 * observer list.
 */
package com.nd.android.common.update.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.nd.android.common.update.interceptor.ChainState;
import com.nd.android.common.update.interfaces.internalInterceptors.IDownProgressObserver;
import com.nd.component.update.DownloadService;
import com.nd.component.update.ToolsUtil;
import com.nd.smartcan.frame.downservice.CommonDownServiceConstant;
import com.nd.smartcan.frame.downservice.CommonDownServiceUtils;
import com.nd.smartcan.frame.update.VersionInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the update's download: the update screen's "download" and the retry step's
 * "retryDownload" (ACTION_FORCE_UPDATE, local broadcasts) start DownloadService for the version,
 * and the states of its patch and full-package tasks go on to the observers of DownloadObsManager.
 */
public class DownloadManager {
    public static final String ACTION_FORCE_UPDATE = "com.nd.android.common.update.intent.action.ACTION_FORCE_UPDATE";
    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * A non-null value means rigisterUIEventBroadCast has already run.
     */
    private BroadcastReceiver mUIEventReceiver;
    /**
     * Hears the current version's task broadcasts; watch swaps it and destroy clears it, so at
     * most one is registered.
     */
    private BroadcastReceiver mStatusReceiver;

    public static DownloadManager instance() {
        return INSTANCE;
    }

    public synchronized void rigisterUIEventBroadCast(Context context) {
        // Repeated calls return here, so no receiver is registered twice and one click never
        // starts the service twice.
        if (mUIEventReceiver != null) {
            return;
        }
        // The application context outlives any screen, and watch and destroy register and
        // unregister on this same context.
        final Context appContext = context.getApplicationContext();
        mUIEventReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String event = intent.getStringExtra("ui_click_event");
                VersionInfo info = (VersionInfo) intent.getSerializableExtra(".EXTRA_VERSION_INFO");
                // Other events, and broadcasts without a version, are ignored.
                if (info != null && ("download".equals(event) || "retryDownload".equals(event))) {
                    watch(appContext, info);
                    // DownloadService receives the version under the same extra key that the
                    // broadcast used.
                    appContext.startService(new Intent(appContext, DownloadService.class).putExtra(".EXTRA_VERSION_INFO", info));
                }
            }
        };
        LocalBroadcastManager.getInstance(appContext).registerReceiver(mUIEventReceiver, new IntentFilter(ACTION_FORCE_UPDATE));
    }

    private synchronized void watch(Context context, VersionInfo info) {
        // A new start unregisters the previous status receiver, so status from an earlier start's
        // tasks no longer reaches the observers.
        if (mStatusReceiver != null) {
            context.unregisterReceiver(mStatusReceiver);
        }
        IntentFilter filter = new IntentFilter();
        // Adds the patch task first and then the full package; each action is the task id derived
        // from the url and its local path, so only these two tasks match.
        for (boolean isPatch : new boolean[]{true, false}) {
            String url = isPatch ? info.patch_download_url : info.download_url;
            // A missing url adds no action for that package; with both missing, the filter has no
            // actions and hears nothing.
            if (!TextUtils.isEmpty(url)) {
                filter.addAction(CommonDownServiceUtils.generateTaskId(url, ToolsUtil.getLocalFilePath(context, info, isPatch)));
            }
        }
        mStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The status is compared by identity with the enum constants of the download
                // service.
                Object status = intent.getSerializableExtra("broadcast_download_status");
                // getAllObservers returns a copy, so an observer that unregisters during its
                // callback does not disturb this loop.
                for (IDownProgressObserver observer : DownloadObsManager.getInstance().getAllObservers()) {
                    if (status == CommonDownServiceConstant.DOWNLOAD_STATUS.DOWNLOADING) {
                        // Computed in long before the int cast: 30,000,000 of 120,000,000 bytes
                        // gives 3,000,000,000 / 120,000,000 = 25. A total of 0, or no total at
                        // all, gives 0 instead of a division by zero.
                        long total = intent.getLongExtra("broadcast_long_total", 0);
                        observer.updateProgress(total > 0 ? (int) (100 * intent.getLongExtra("broadcast_long_progress", 0) / total) : 0);
                    } else if (status == CommonDownServiceConstant.DOWNLOAD_STATUS.FINISH
                            || status == CommonDownServiceConstant.DOWNLOAD_STATUS.FAIL) {
                        // Patch and full tasks both end as DOWNLOAD_FINISH or DOWNLOAD_FAIL, and
                        // only remoteUrl tells them apart; every other status is dropped.
                        Map<String, Object> extras = new HashMap<>();
                        extras.put("remoteUrl", intent.getStringExtra("broadcast_string_key_remote_url"));
                        observer.updateDownloadStatus(status == CommonDownServiceConstant.DOWNLOAD_STATUS.FINISH
                                ? ChainState.DownStatus.DOWNLOAD_FINISH : ChainState.DownStatus.DOWNLOAD_FAIL, extras);
                    }
                }
            }
        };
        // below the download service's own receiver, which merges a finished patch first
        filter.setPriority(-1);
        // Unlike the UI receiver, this one is registered on the context itself and not through
        // LocalBroadcastManager, so destroy must unregister it from that same context.
        context.registerReceiver(mStatusReceiver, filter);
    }

    /** Stops listening; the download service goes on with a task it has begun. */
    public synchronized void destroy(Context context) {
        // A null context makes this call do nothing, and both receivers stay registered.
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (mUIEventReceiver != null) {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(mUIEventReceiver);
            // Cleared so that a later rigisterUIEventBroadCast registers again.
            mUIEventReceiver = null;
        }
        if (mStatusReceiver != null) {
            appContext.unregisterReceiver(mStatusReceiver);
            mStatusReceiver = null;
        }
    }
}
