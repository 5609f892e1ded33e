/*
 * Retries an update download from within the interceptor chain. It reads the version info and
 * context from the chain's request and, when storage is writable, takes one of two paths. If the
 * apk is already on disk, it tears down the download machinery. Otherwise it broadcasts a local
 * force-update intent marked as a retry and registers a progress observer that tears down once the
 * downloaded file exists. The two fields are shared with that observer, which reads them only when
 * its callback fires, so a later intercept call changes what an earlier pending observer sees.
 * chain.execute is never called here.
 */
package com.nd.android.common.update.interceptor;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.interfaces.internalInterceptors.IDownProgressObserver;
import com.nd.android.common.update.interfaces.internalInterceptors.UpdateInterceptor;
import com.nd.android.common.update.utils.DownloadManager;
import com.nd.android.common.update.utils.DownloadObsManager;
import com.nd.component.update.ToolsUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.Map;

public class RetryInterceptor implements UpdateInterceptor {
    private static final String TAG = RetryInterceptor.class.getSimpleName();
    private IVersionInfo mVersionInfo;
    private Context mContext;

    public RetryInterceptor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void intercept(Chain chain) {
        Logger.d(TAG, "intercept: this is RetryInterceptor");

        UpdateRequest request = chain.request();

        if (request == null) {
            Logger.e(TAG, "request is empty");
        } else {
            mVersionInfo = request.getVersionInfo();
            mContext = request.getContext();

            // Any missing piece or unwritable storage ends the call silently: no log, no
            // broadcast, no observer.
            if (mVersionInfo == null || mContext == null || !ToolsUtil.isSdCanWrite()) {
                return;
            }

            String localeApkFilePath = ToolsUtil.getLocalFilePath(mContext, mVersionInfo, false);
            if (ToolsUtil.isUpdateFileExist(localeApkFilePath, mVersionInfo, false)) {
                // The apk for this version is already complete, so the download manager and the
                // observers are shut down instead of starting another download.
                stopInterceptor(mContext);
                Logger.i(TAG, "apk exist , interceptor end");
            } else {
                String url = mVersionInfo.getDownloadUrl();

                if (!TextUtils.isEmpty(url)) {
                    Logger.d(TAG, "RetryIntercept: call download ");
                    // The download is not started here; this local broadcast carries the
                    // retryDownload event and the version info for a receiver of this action to
                    // act on.
                    Intent it = new Intent("com.nd.android.common.update.intent.action.ACTION_FORCE_UPDATE");
                    it.putExtra("ui_click_event", "retryDownload");
                    it.putExtra(".EXTRA_VERSION_INFO", mVersionInfo);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(it);

                    // Registered under TAG, the same key the callback removes on finish, so it is
                    // not left registered after a completed download.
                    DownloadObsManager.getInstance().addObserver(TAG, new IDownProgressObserver() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void updateProgress(int percent) {

                        }

                        @Override
                        public void updateDownloadStatus(ChainState.DownStatus updateState, Map<String, Object> extras) {

                            // Only the finish status is handled; progress and other statuses leave
                            // the observer registered.
                            if (updateState == ChainState.DownStatus.DOWNLOAD_FINISH) {
                                String localPath = ToolsUtil.getLocalFilePath(mContext, mVersionInfo, false);
                                Logger.i(TAG, "defaultObserver , download finish --> " + localPath);
                                DownloadObsManager.getInstance().removeObserver(TAG);

                                // The observer is already removed at this point, so if the file is
                                // missing nothing later in this class shuts the download manager
                                // down.
                                if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                                    stopInterceptor(mContext);
                                } else {
                                    Logger.w(TAG, "下载的文件不存在 ， 暂时不关闭下载器");
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Destroys the shared download manager and removes every observer, not just the one registered
     * here.
     */
    private void stopInterceptor(Context context) {
        DownloadManager.instance().destroy(context);
        DownloadObsManager.getInstance().removeAll();
    }
}
