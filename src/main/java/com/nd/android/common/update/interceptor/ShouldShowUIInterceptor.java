/*
 * Decides whether the update dialog may be shown for a request that carries version info. It
 * reports NO_DOWNLOAD_URL, HAVE_DOWNING or HAVE_PATCHING to the request's listener and stops. It
 * skips a repeat prompt for an already-prompted version code unless a one-shot preference flag is
 * set, and it holds back automatic non-forced prompts until a stored reminder time. Requests that
 * pass start a background cleanup of old downloads. They then either record the version code and
 * call chain.execute, or, for a forced update while another screen is on top, stop and rewind
 * AppUpdate's last tick.
 */
package com.nd.android.common.update.interceptor;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.nd.android.common.update.AppUpdate;
import com.nd.android.common.update.download.DownloadEntityMgr;
import com.nd.android.common.update.interfaces.IAppUpdateListener;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.interfaces.internalInterceptors.UpdateInterceptor;
import com.nd.component.update.ToolsUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.io.File;
import java.util.List;

public class ShouldShowUIInterceptor implements UpdateInterceptor {
    private static final String TAG = ShouldShowUIInterceptor.class.getSimpleName();

    public ShouldShowUIInterceptor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void intercept(Chain chain) {
        Logger.d(TAG, "intercept: this is ShouldShowUIInterceptor");

        if (chain == null) {
            return;
        }

        UpdateRequest request = chain.request();

        if (request == null) {
            return;
        }

        final IVersionInfo versionInfo = request.getVersionInfo();

        if (versionInfo == null) {
            return;
        }

        final Context context = request.getContext();
        boolean userTriggerd = request.isUserTriggerd();

        IAppUpdateListener updateListener = request.getAppUpdateListener();
        String url = versionInfo.getDownloadUrl();
        String patch = versionInfo.getPatchDownloadUrl();

        String localApkPath = ToolsUtil.getLocalFilePath(context, versionInfo, false);
        String localPatchPath = ToolsUtil.getLocalFilePath(context, versionInfo, true);

        if (TextUtils.isEmpty(patch) && TextUtils.isEmpty(url)) {
            Logger.e(TAG, "no download url and patch url.");
            // The listener is non-null for requests made by Builder.build, which supplies a
            // default one.
            updateListener.onAppUpdateFailed("NO_DOWNLOAD_URL", "NO_DOWNLOAD_URL");
            return;
        }

        //检测是否正在下载
        if ((!TextUtils.isEmpty(url) && DownloadEntityMgr.instance().isDownloading(url, localApkPath))
                || (!TextUtils.isEmpty(patch) && DownloadEntityMgr.instance().isDownloading(patch, localPatchPath))) {
            // The full apk or the patch for this version is already downloading to its local path,
            // so a second download is refused.
            updateListener.onAppUpdateFailed("HAVE_DOWNING", "HAVE_DOWNING");
            return;
        }

        //检测是否有正在合成补丁文件
        if (!TextUtils.isEmpty(patch) && DownloadEntityMgr.instance().isPatching(patch, localPatchPath)) {
            // A patch is being merged; this is checked only when a patch URL exists.
            updateListener.onAppUpdateFailed("HAVE_PATCHING", "HAVE_PATCHING");
            return;
        }

        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context);
        int versionCode = StringUtils.toInt(versionInfo.getVersionCode());

        // AppUpdate's check code is the version code stored when a previous request passed this
        // gate. For that same code, on a single non-forced check, the method goes on only if
        // show_dialog_next_time is true. The flag is then cleared at once, so it allows exactly
        // one more prompt.
        if (AppUpdate.instance().getmCheckCode() == versionCode && !request.isMultiCheck()
                && !versionInfo.isForceUpdate()) {
            boolean showDialogNextTime = sharedPreferencesUtil.getBoolean("show_dialog_next_time", false);
            if (!showDialogNextTime) {
                Logger.e(TAG, "it's not time to showDialog ");
                return;
            } else {
                sharedPreferencesUtil.putBoolean("show_dialog_next_time", false);
            }
        }

        //非强制更新且为自动检测时，未到下次提醒时间则直接return，不提示对话框
        if (request.getCheckUpdateState() == ChainState.CheckUpdateState.NEED_UNFORCE_UPDATE && !userTriggerd) {
            // A missing preference reads as 0, which any current time exceeds, so no delay applies
            // until a reminder time has been stored.
            long nextUpdateTimemillis = sharedPreferencesUtil.getLong("next_update_timeMillis", 0);
            if (System.currentTimeMillis() < nextUpdateTimemillis) {
                Logger.e(TAG, "currentTimeMillis() < nextUpdateTimemillis");
                return;
            }
        }

        // Runs on the AppFactory executor, so the deletion is not ordered with the rest of this
        // method. It cleans .patch and .apk files from the download directory, excluding the file
        // names that this version's apk and patch use.
        AppFactory.instance().getExecutor().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                ToolsUtil.deleteDirSubFiles(ToolsUtil.getDownloadPath(context), new String[]{".patch", ".apk"},
                        new String[]{new File(ToolsUtil.getLocalFilePath(context, versionInfo, false)).getName(),
                                new File(ToolsUtil.getLocalFilePath(context, versionInfo, true)).getName()});// 删除旧的目录下的文件
            }
        });

        //如果为强制更新：顶部界面不是主界面且为非手动升级则不弹框，并且还原阀值
        if (donotShowUpdateDlg(context, userTriggerd, request.getMainContainerActivityName(), request.getCheckUpdateState())) {
            Logger.i(TAG, "阻止二级界面中显示强制升级对话框，并还原更新阈值");
            // Minus the expire time is also UpdateRequest's default lastTick. In isExpire it gives
            // now + expire >= expire, so the next automatic check passes the interval gate.
            AppUpdate.instance().setmLastTick(-AppUpdate.instance().getExpireTime());
        } else {
            // Recording the code lets the repeat-prompt check above recognise this version next
            // time.
            AppUpdate.instance().setmCheckCode(versionCode);
            chain.execute(request);
        }
    }

    /**
     * 判断二级页面被显示在前面时 <br>
     * a) 强制升级且为非手动触发时，不提示更新dialog框。
     * b) 其他情况这个dialog都提示
     *
     * @return true 为不显示dialog
     */
    public boolean donotShowUpdateDlg(Context context, boolean userTriggered, String MainContainerActivityName,
                                      ChainState.CheckUpdateState checkUpdateState) {
        try {
            if (context == null || context.getApplicationContext() == null) {
                return false;
            }
            ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return false;
            }

            // Asks for only the most recent task. An empty list or any other failure is caught
            // below and yields false, so the dialog stays allowed.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
            String cls = runningTaskInfos.get(0).topActivity.getClassName();
            Logger.i(TAG, "当前activity是： " + cls);
            if (TextUtils.isEmpty(cls) || TextUtils.isEmpty(MainContainerActivityName)) {
                return false;
            }

            // True only when the top activity is not the main container, the check was automatic
            // and the update is forced. Example: a forced automatic check while another screen is
            // on top gives true; the same check triggered by the user gives false.
            return (!cls.equals(MainContainerActivityName) && !userTriggered && checkUpdateState == ChainState.CheckUpdateState.NEED_FORCE_UPDATE);
        } catch (Exception e) {
            Logger.w(TAG, "获取当前Activity出错 ");
        }
        return false;
    }





    /**
     * 从下载目录中删除无用文件
     *
     * @param excludeFileNames 不删除这些文件名的文件
     */
    private void deleteOldDir(final Context context, final String[] exts, final String[] excludeFileNames) {
        AppFactory.instance().getExecutor().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                ToolsUtil.deleteDirSubFiles(ToolsUtil.getDownloadPath(context), new String[]{".patch", ".apk"},
                        excludeFileNames);//删除旧的目录下的文件
            }
        });
    }
}
