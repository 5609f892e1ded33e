/*
 * Tries to build the new APK from a downloaded incremental patch before falling back to a full
 * download. If the full APK already exists, or the merge yields one that passes the check, it
 * destroys the DownloadManager and removes every observer, which ends the chain. If there is no
 * patch or the merge fails, it passes the request on unchanged. Merging runs on the AppFactory
 * executor and reports through IPatchCallBack. PATCHING, PATCH_SUCCESS and PATCH_FAIL are
 * broadcast to all registered observers.
 */
package com.nd.android.common.update.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.common.update.download.DownloadEntityMgr;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.interfaces.internalInterceptors.IDownProgressObserver;
import com.nd.android.common.update.interfaces.internalInterceptors.IPatch;
import com.nd.android.common.update.interfaces.internalInterceptors.UpdateInterceptor;
import com.nd.android.common.update.utils.DownloadManager;
import com.nd.android.common.update.utils.DownloadObsManager;
import com.nd.component.update.ToolsUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatchInterceptor implements UpdateInterceptor, IPatch {
    private static String TAG = PatchInterceptor.class.getSimpleName();

    @Override
    public void intercept(final Chain chain) {
        Logger.d(TAG, "intercept: this is PatchInterceptor");
        final UpdateRequest request = chain.request();
        if (request == null) {
            Logger.e(TAG, "request is empty");
            return;
        }

        final IVersionInfo mVersionInfo = request.getVersionInfo();
        Context mContext = request.getContext();
        
        if (mVersionInfo != null && mContext != null) {
            // The flag passed to getLocalFilePath and isUpdateFileExist picks the file: false for
            // the full APK, true for the patch.
            String apkPath = ToolsUtil.getLocalFilePath(mContext, mVersionInfo, false);
            if (ToolsUtil.isUpdateFileExist(apkPath, mVersionInfo, false)) {
                // Nothing is left to download, so the manager and all observers are released.
                stopInterceptor(mContext);
                Logger.i(TAG, "apk exist, interceptor end");
                return;
            }
            // begin Patch work
            final String patchPath = ToolsUtil.getLocalFilePath(mContext, mVersionInfo, true);

            if (!ToolsUtil.isUpdateFileExist(patchPath, mVersionInfo, true)) {
                Logger.i(TAG, "增量包不存在 ， 进入下一个拦截器");
                // With no patch on disk the chain moves on, for example to the download step.
                chain.execute(request);

            } else {
                // before patch, notify 
                notifyObsStatus(ChainState.DownStatus.PATCHING, null);

                // execute patch
                patch(mContext, mVersionInfo, new IPatchCallBack() {
                    @Override
                    public void sendResult(String newPath) {
                        // The merged file must pass the same full-APK check used at the start.
                        if (ToolsUtil.isUpdateFileExist(newPath, mVersionInfo, false)) {
                            Map<String, Object> extras = new HashMap<>();
                            // Observers receive the merged file's location under "newApkPath".
                            extras.put("newApkPath", newPath);

                            notifyObsStatus(ChainState.DownStatus.PATCH_SUCCESS, extras);
                            stopInterceptor(mContext);
                            Logger.i(TAG, "apk 合并成功 ， 终止拦截器链 " + newPath);

                        } else {
                            Logger.i(TAG, "apk 合并失败 ，进入下一个拦截器");
                            notifyObsStatus(ChainState.DownStatus.PATCH_FAIL, null);

                            // delete the invalid merged apk file
                            deleteErrorFile(newPath);
                            chain.execute(request);
                        }
                    }
                });
            }

        } else {
            Logger.e(TAG, "mVersionInfo or context or listener == null");
        }
    }

    private void stopInterceptor(Context mContext) {
        DownloadManager.instance().destroy(mContext);
        DownloadObsManager.getInstance().removeAll();
    }

    @Override
    public void patch(final Context context, final IVersionInfo info, final IPatchCallBack callBack) {
        final String patchApkPath = ToolsUtil.getLocalFilePath(context, info, true);
        AppFactory.instance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Logger.i(TAG, "开始在工作线程里面patch增量包------------- ");
                String newApkPath = null;
                try {
                    // A patch entity is registered for the patch URL and path only during the
                    // merge; finally removes it even when the merge throws.
                    DownloadEntityMgr.instance().addPatchEntity(info.getPatchDownloadUrl(), patchApkPath);
                    newApkPath = ToolsUtil.patch(context, info);
                } catch (Exception e) {
                    Logger.e(TAG, "patch occurs an error " + e.getMessage());
                } finally {
                    DownloadEntityMgr.instance().removePatchEntity(info.getPatchDownloadUrl(), patchApkPath);
                }
                // Runs on the worker thread after the finally block, with null if patching threw.
                callBack.sendResult(newApkPath);
            }
        });
    }

    @Override
    public void notifyObsStatus(ChainState.DownStatus state, Map<String, Object> extras) {
        // With no observers registered, the status is dropped; DownloadsInterceptor's observer
        // reacts only to DOWNLOAD_FINISH.
        List<IDownProgressObserver> observerList = DownloadObsManager.getInstance().getAllObservers();

        if (observerList == null || observerList.isEmpty()) {
            return;
        }
        for (IDownProgressObserver observer : observerList) {
            observer.updateDownloadStatus(state, extras);
        }
    }

    @Override
    public void deleteErrorFile(String newApkPath) {
        if (!TextUtils.isEmpty(newApkPath)) {
            try {
                File tempFile = new File(newApkPath);
                // The result of delete is ignored, and any exception is logged rather than
                // rethrown.
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            } catch (Exception e) {
                Logger.e(TAG, "deleteErrorFile occurs an error " + e.getMessage());
            }
        }
    }
}
