/*
 * Static helpers for the app's self-update flow. They decide whether a version check is due, build
 * the check URL, read the installed version code, store the last request time in the
 * "sp_apf_update" preferences, map failure types to localized messages, and start the download
 * service or the update dialog through Intents. shouldCheckVersion works from the time saved by
 * setLastRequestTime and the code from getCurrentAppVersionCode. The download service reads a
 * command string under "key_down_order_code" plus extras, so notifyNetworkChange sends one only
 * after isDownServiceRunning finds that service alive. deleteTempFile hands file removal to a
 * caller-supplied Executor and skips it while UpdateControl reports a download or patch in
 * progress.
 */
package com.nd.apf.update;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.nd.apf.update.builder.UpdateBuilder;
import com.nd.apf.update.download.DownInstallationPackageService;
import com.nd.apf.update.ui.UpdateActivity;
import com.nd.apf.update.ui.UpgradeOnCrashActivity;
import com.nd.apf.update.version.VersionTools;
import com.nd.apf.update.version.interfaces.IVersionInfo;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Keeps no fields besides the log tag; state that outlives a call lives in the "sp_apf_update"
 * preferences.
 */
public final class UpdateControlHelper {

    private static final String TAG = UpdateControlHelper.class.getSimpleName();

    public UpdateControlHelper() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    // 是否应该检测版本升级
    static boolean shouldCheckVersion(Context context, boolean isUserTriggered, long lastRequestTime,
                               boolean isLastRequestForce, String lastRequestVersionCode, long expireTick) {
        // Order of decisions: a user-triggered check always runs. Otherwise it runs if the last
        // answer was a forced update whose code is above the installed one. Otherwise it runs only
        // once expireTick ms have passed since lastRequestTime. Example: expireTick 3600000, last
        // request at 1000000, now 4000000; elapsed 3000000 < 3600000, so false.
        boolean shouldCheckVersion;
        if (isUserTriggered) {
            shouldCheckVersion = true;
        } else {
            boolean hasGreaterVersionCode = false;
            if (isLastRequestForce) {
                // Precondition: when isLastRequestForce is true, lastRequestVersionCode must be
                // decimal text, since Long.parseLong throws NumberFormatException on null or
                // non-numeric input.
                long currentAppVersionCode = getCurrentAppVersionCode(context);
                // 上次强制升级的版本号大于本地版本号时 直接检测版本更新
                hasGreaterVersionCode = Long.parseLong(lastRequestVersionCode) > currentAppVersionCode;
            }
            if (hasGreaterVersionCode) {
                shouldCheckVersion = true;
            } else {
                // 检测是否过期
                if (expireTick < 0) {
                    // A negative expiry is clamped to zero, so any elapsed time that is not
                    // negative lets the check run.
                    expireTick = 0;
                }
                long currentTime = System.currentTimeMillis();
                long tempValue = currentTime - lastRequestTime;
                // A lastRequestTime later than now gives a negative difference, which is below any
                // non-negative expiry and so holds the check back.
                if (tempValue < expireTick) {
                    shouldCheckVersion = false;
                } else {
                    shouldCheckVersion = true;
                }
            }
        }

        return shouldCheckVersion;
    }

    // 得到配置url
    public static String getUpdateUrl(Context context, String updateUrl, long userId, String envClient) {
        // The installed code is 0 when the package lookup fails; "0" is non-empty, so it still
        // passes the validation in the overload.
        String appVersion = String.valueOf(getCurrentAppVersionCode(context));
        String packageName = context.getPackageName();

        return getUpdateUrl(packageName, appVersion, updateUrl, userId, envClient);
    }

    static String getUpdateUrl(String packageName, String appVersion, String updateUrl,
                               long userId, String envClient) {
        // Fields are tested in this order and only the first empty one is logged; any empty value
        // makes the result null instead of a URL.
        String failMsg = null;
        if (TextUtils.isEmpty(packageName)) {
            failMsg = "packageName";
        } else if (TextUtils.isEmpty(appVersion)) {
            failMsg = "appVersion";
        } else if (TextUtils.isEmpty(updateUrl)) {
            failMsg = "host";
        } else if (TextUtils.isEmpty(envClient)) {
            failMsg = "envClient";
        }

        if (!TextUtils.isEmpty(failMsg)) {
            Log.w(TAG, "getUpdateUrl " + failMsg + " 为空");
            return null;
        }

        // A userId of 0 is only logged, and a negative one is clamped to 0, so the query always
        // carries a non-negative userId.
        if (userId <= 0) {
            Log.w(TAG, "getUpdateUrl userId 不能小于等于0");
            // 容错
            if (userId < 0) {
                userId = 0;
            }
        }

        String systemVersion = String.valueOf(Build.VERSION.SDK_INT);

        StringBuilder builder = new StringBuilder();

        // updateUrl passed the emptiness test above, but trimming can still empty it (for example
        // "  "), and then nothing is appended and the result starts with the path. Only one
        // trailing slash is removed.
        if (updateUrl != null) {
            updateUrl = updateUrl.trim();
            if (!TextUtils.isEmpty(updateUrl)) {
                if (updateUrl.endsWith("/")) {
                    updateUrl = updateUrl.substring(0, updateUrl.length() - 1);
                }
                builder.append(updateUrl);
            }
        }

        // Example: updateUrl "base/", package "com.a", envClient "dev", appVersion "12", userId 5
        // on API 30 gives base/v0.5/manage/com.a/dev/12?packageType=0&userId=5&systemVersion=30.
        builder.append("/v0.5/manage/");

        // Each path segment is trimmed before it is appended.
        packageName = packageName.trim();
        builder.append(packageName + "/");

        envClient = envClient.trim();
        builder.append(envClient + "/");

        appVersion = appVersion.trim();
        builder.append(appVersion + "?");

        builder.append("packageType=0");

        builder.append("&userId=" + userId);

        // systemVersion comes from an int, so it is never empty and this parameter is always
        // added.
        if (!TextUtils.isEmpty(systemVersion)) {
            builder.append("&systemVersion=" + systemVersion);
        }

        return builder.toString();
    }

    // 得到当前APP版本号 versionCode
    static long getCurrentAppVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        // Returns 0 when the lookup or any other step throws, so callers see a failure the same as
        // version code 0.
        long code = 0;

        try {
            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // From Android P (API 28) the full 64-bit getLongVersionCode is read; older releases
            // only have the int versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                code = pInfo.getLongVersionCode();
            } else {
                code = pInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "getAppVersionCode():" + e.getMessage());
        } catch (Exception e) {
            Log.w(TAG, "getAppVersionCode():" + e.getMessage());
        }

        return code;
    }

    // 上次下载请求的时间
    static void setLastRequestTime(Context context, long lastRequestTime) {
        // apply() writes in the background; a null context makes this a no-op.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("sp_apf_update",
                    Context.MODE_PRIVATE);
            if (sp != null) {
                sp.edit().putLong("last_request_time", lastRequestTime).apply();
            }
        }
    }

    static long getLastRequestTime(Context context) {
        // Gives 0 when nothing was saved or context is null, so in shouldCheckVersion the elapsed
        // time equals the current time and passes any expiry below that.
        long lastRequestTime = 0;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("sp_apf_update",
                    Context.MODE_PRIVATE);
            if (sp != null) {
                lastRequestTime = sp.getLong("last_request_time", 0);
            }
        }
        return lastRequestTime;
    }

    public static String getFailedMessage(Context context, Constant.COMMAND_FAIL_TYPE type) {
        String msg = null;
        // Null for a null context or type. The four named types map to fixed strings, and every
        // other type falls to default, which picks a message from the network state.
        if (context != null && type != null) {
            switch (type) {
                case TYPE_CHECK_FAILED: {
                    msg = context.getString(R.string.new_common_update_check_update_error);
                }
                break;
                case TYPE_IS_LATEST: {
                    msg = context.getString(R.string.new_common_update_check_update_error_latest_version);
                }
                break;
                case TYPE_IS_DOWNLOADING: {
                    msg = context.getString(R.string.new_common_update_check_update_error_downloading);
                }
                break;
                case TYPE_DOWNLOAD_FAILED: {
                    msg = context.getString(R.string.new_common_update_download_file_failed);
                }
                break;
                default: {
                    // 网络不可用 提示
                    if (!CommonTools.isWifiConnected(context)) {
                        msg = context.getString(R.string.new_common_update_not_wifi_download_tip);
                    } else if (!CommonTools.isNetworkAvailable(context)) {
                        msg = context.getString(R.string.new_common_update_network_unavailable);
                    } else {
                        msg = context.getString(R.string.new_common_update_check_update_error_network);
                    }
                }
                break;
            }
        }
        return msg;
    }

    // 静默更新要求显示UI 或 非WiFi网络时 后台下载前需先显示UI
    static boolean shouldShowUIBeforeBgDownload(Context context, UpdateBuilder updateBuilder) {
        boolean shouldShow = false;
        if (context != null && updateBuilder != null) {
            // True when the builder asks for UI during a silent update or the device is not on
            // WiFi; false for null arguments.
            shouldShow = updateBuilder.isSilenceUpdateShowUI() || !CommonTools.isWifiConnected(context);
        }
        return shouldShow;
    }

    // 开启下载服务
    public static void startDownloadService(Context context, IVersionInfo updateEntity,
                                     boolean isPatch, boolean downInNotWifi) {
        if (context != null && updateEntity != null) {
            // Picks the patch or full-package URL; the local path comes from CommonTools using the
            // same isPatch flag.
            String downloadUrl = null;
            if (isPatch) {
                downloadUrl = updateEntity.getPatchDownloadUrl();
            } else {
                downloadUrl = updateEntity.getDownloadUrl();
            }
            String path = CommonTools.getLocalFilePath(context, updateEntity,
                    isPatch);
            Intent intent = new Intent(context, DownInstallationPackageService.class);
            // The create command starts a download; 1000L is the progress interval in
            // milliseconds.
            intent.putExtra("key_down_order_code", "value_order_code_status_create");
            intent.putExtra(".KEY_DOWNLOAD_URL", downloadUrl);
            intent.putExtra(".KEY_LOCAL_FILE_PATH", path);
            intent.putExtra(".KEY_IS_DOWN_IN_NOT_WIFI", downInNotWifi);
            intent.putExtra(".KEY_PROGRESS_INTERVAL", 1000L);

            // From Android O, an app targeting O or later must use startForegroundService to start
            // a service from the background; the service must then call startForeground soon or
            // the system stops it.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && 
                    context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O){
                context.startForegroundService(intent);
            }else{
                context.startService(intent);
            }
        }
    }

    // 通知下载服务 网络切换
    static void notifyNetworkChange(Context context, boolean isNetworkConnected,
                                    int networkType) {
        // Sends only when the service is already running, so a network change never starts a fresh
        // download service.
        if (context != null && isDownServiceRunning(context)) {
            Intent intent = new Intent(context, DownInstallationPackageService.class);
            intent.putExtra("key_down_order_code", "value_order_code_status_network_change");
            intent.putExtra(".KEY_NETWORK_CHANGE_FLAG", isNetworkConnected);
            intent.putExtra(".KEY_NETWORK_CHANGE_TYPE", networkType);

            context.startService(intent);
        }
    }

    // 启动UpdateActivity 弹出对话框
    static void startUpdateActivity(Context context, IVersionInfo updateEntity,
                             int dontRemindUpdateInterval, boolean downInNotWifi) {
        if (context != null) {
            Intent intent = new Intent();
            // 在应用以外启动 需要 设置该标志 否则会报错
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, UpdateActivity.class);
            // UpdateActivity receives the map built by VersionTools, not the IVersionInfo object
            // itself.
            intent.putExtra(".EXTRA_VERSION_INFO",
                    VersionTools.VersionInfo2Map(updateEntity));
            intent.putExtra("dont_remind_update_interval", dontRemindUpdateInterval);
            intent.putExtra(".KEY_IS_DOWN_IN_NOT_WIFI", downInNotWifi);

            context.startActivity(intent);
        }
    }

    // updateActivity是否处于顶端
    public static boolean isUpdateActivityRunningTop(Context context) {
        boolean isRunningTop = false;
        if (context != null) {
            ActivityManager manager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // An empty task list (none of the caller's own tasks, from API 21 on) means no page
            // is on top.
            if (manager != null && !manager.getRunningTasks(1).isEmpty()) {
                ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
                String name = cn.getClassName();
                // Matches by substring of the class name, so any top activity whose name contains
                // UpdateActivity's full name also counts.
                if (name.contains(UpdateActivity.class.getName())) {
                    isRunningTop = true;
                }
            }
        }

        return isRunningTop;
    }

    // UpgradeOnCrashActivity是否处于顶端
    public static boolean isUpgradeOnCrashActivityRunningTop(Context context) {
        boolean isRunningTop = false;
        if (context != null) {
            ActivityManager manager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Same test as isUpdateActivityRunningTop, applied to UpgradeOnCrashActivity.
            if (manager != null && !manager.getRunningTasks(1).isEmpty()) {
                ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
                String name = cn.getClassName();
                if (name.contains(UpgradeOnCrashActivity.class.getName())) {
                    isRunningTop = true;
                }
            }
        }

        return isRunningTop;
    }

    /**
     * 判断下载服务是否正在运行
     * 应用内方法判定service全限名一致即可
     */
    private static boolean isDownServiceRunning(Context context) {
        if (context != null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                // Only the first 30 running services returned are scanned; the first class-name
                // match returns true.
                List<ActivityManager.RunningServiceInfo> list = manager.getRunningServices(30);
                if (list != null && !list.isEmpty()) {
                    for (ActivityManager.RunningServiceInfo servicesInfo : list) {
                        if (TextUtils.equals(servicesInfo.service.getClassName(), DownInstallationPackageService.class.getName())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 删除安装包操作
     * 删除下载目录下的安装包及增量包，正在下载或合并增量包时不删除
     */
    static void deleteTempFile(final Context context, Executor executor) {
        // A null context or executor skips deletion, as does a download or patch in progress, so
        // files in use are left in place.
        boolean needRemoveInstallationPackage = true;
        if (null != context && null != executor && needRemoveInstallationPackage) {
            if (UpdateControl.instance().isDownloading() || UpdateControl.instance().isPatching()) {
                needRemoveInstallationPackage = false;
            }
            if (needRemoveInstallationPackage) {
                Log.i(TAG, "执行删除操作，清除旧的下载包 以及中间文件");
                // Removal runs on the executor's thread, so this method returns before any file is
                // gone.
                executor.execute(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public void run() {
                        CommonTools.deleteDirSubFiles(CommonTools.getDownloadPath(context), new String[]{".patch", ".apk"}, null);
                    }
                });
            }
        }
    }
}
