/*
 * Download step of the chain. It stops when storage is not writable or the full APK already
 * exists; otherwise it registers DownloadManager's UI broadcast receiver. It then adds an observer
 * under its TAG to DownloadObsManager. When that observer sees DOWNLOAD_FINISH, it removes itself
 * and executes the chain again with the same request.
 */
package com.nd.android.common.update.interceptor;

import android.content.Context;

import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.interfaces.internalInterceptors.IDownProgressObserver;
import com.nd.android.common.update.interfaces.internalInterceptors.UpdateInterceptor;
import com.nd.android.common.update.utils.DownloadManager;
import com.nd.android.common.update.utils.DownloadObsManager;
import com.nd.component.update.ToolsUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

public class DownloadsInterceptor implements UpdateInterceptor {
    private static String TAG = DownloadsInterceptor.class.getSimpleName();

    @Override
    public void intercept(final Chain chain) {
        Logger.d(TAG, "intercept: this is DownloadsInterceptor");
        final UpdateRequest request = chain.request();
        if (request == null) {
            Logger.e(TAG, "request is empty");
            return;
        }

        IVersionInfo mVersionInfo = request.getVersionInfo();
        Context mContext = request.getContext();
        if (mVersionInfo != null && mContext != null) {
            if (!ToolsUtil.isSdCanWrite()) {
                Logger.e(TAG, "isSdCanWrite is false");
                return;
            }

            // false selects the full APK file; PatchInterceptor passes true for the patch file.
            String apkPath = ToolsUtil.getLocalFilePath(mContext, mVersionInfo, false);
            // A valid existing APK ends the chain here with no further interceptors.
            if (ToolsUtil.isUpdateFileExist(apkPath, mVersionInfo, false)) {
                Logger.i(TAG, "apk exist , end interceptor");
                return;
            }
            DownloadManager.instance().rigisterUIEventBroadCast(mContext);
        }

        // default observer: once the download finishes, continue the chain
        DownloadObsManager.getInstance().addObserver(TAG, new IDownProgressObserver() {
            @Override
            public void updateProgress(int state) {
                //ignore
            }

            @Override
            public void updateDownloadStatus(ChainState.DownStatus updateState, Map<String, Object> extras) {
                if (updateState == ChainState.DownStatus.DOWNLOAD_FINISH) {
                    DownloadObsManager.getInstance().removeObserver(TAG);
                    String apkPath = "";
                    if (extras != null) {
                        // The "remoteUrl" value is only logged.
                        apkPath = (String) extras.get("remoteUrl");
                    }
                    Logger.i(TAG, "defaultObserver , download finish --> " + apkPath);
                    // The same request object is passed on, not a rebuilt one.
                    chain.execute(request);
                }
            }
        });
    }
}
