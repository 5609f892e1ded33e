/*
 * Runs the app update flow as one process-wide instance. beginUpdate uses stored SharedPreferences
 * values and the last request time to decide whether to ask VersionTools for version info, and the
 * answer arrives in mCheckUpdateCallback. That callback then does one of three things: it shows
 * the interrupt page if a package is ready, merges a patch already on disk, or starts a download.
 * Download and merge results come back as local broadcasts to LocalReceiver, which either forwards
 * them to DownloadObsManager observers or falls back from patch to full package and reports
 * through the builder's command. init must run before instance(), and beginUpdate must store a
 * builder before any callback or broadcast arrives, because those read mUpdateBuilder and
 * mVersionInfo.
 */
package com.nd.apf.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.apf.update.builder.UpdateBuilder;
import com.nd.apf.update.download.DownloadObsManager;
import com.nd.apf.update.patch.PatchHelper;
import com.nd.apf.update.ui.ChainState;
import com.nd.apf.update.ui.UpdateActivity;
import com.nd.apf.update.version.VersionTools;
import com.nd.apf.update.version.interfaces.ICheckUpdateCallback;
import com.nd.apf.update.version.interfaces.IGetVersionParam;
import com.nd.apf.update.version.interfaces.IVersionConverter;
import com.nd.apf.update.version.interfaces.IVersionInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Request;

/**
 * Module 调度模块
 */
public final class UpdateControl {
    private final static String TAG = UpdateControl.class.getSimpleName();
    /**
     * Volatile so that the double-checked locking in instance() never hands another thread a
     * partly constructed object.
     */
    private static volatile UpdateControl mInstance = null;
    /**
     * Replaced on every beginUpdate; the callbacks, receivers and mGetVersionParam read this
     * field, so they always use the most recent builder.
     */
    private UpdateBuilder mUpdateBuilder;
    private boolean mIsDownloading; // 是否正在下载
    private boolean mIsPatching; // 是否正在合并
    private boolean mIsWorking; // 是否工作中（用于destroy）
    private BroadcastReceiver mLocalReceiver;
    /**
     * Only ever set to true in this class, and the full-package retry branch requires it to be
     * false, so one instance retries a failed full download at most once.
     */
    private boolean mHasDownloadRetry; // 全量包下载失败后是否已重试（仅重试一次）
    /**
     * True while the current download is the patch package; set when a silent download starts,
     * cleared on each fallback to the full package, and recomputed from the URL on FINISH.
     */
    private boolean mIsPatch;
    private BroadcastReceiver mNetworkChangeReceiver;
    /**
     * Stored only by a successful version check; the receivers and shouldDownloadNotifyUI read it
     * without a null check.
     */
    private IVersionInfo mVersionInfo;
    /**
     * Decides, once a silent download or merge finishes, whether the result goes to onSuccess or
     * to the interrupt page.
     */
    private boolean mIsShowUIBeforeBgDownload; // 在静默下载之前是否弹窗提示
    /**
     * Static, so it outlives destroy() and is shared by every use of the singleton.
     */
    private static Context sContext; // 上下文
    // 提供给 VersionTools 的参数
    private IGetVersionParam mGetVersionParam = new IGetVersionParam() {
        @Override
        public IVersionConverter versionConverter() {
            return mUpdateBuilder.getVersionConverter();
        }

        @Override
        public Request request() {
            return mUpdateBuilder.getRequest();
        }
    };

    // VersionTools 回调
    private ICheckUpdateCallback mCheckUpdateCallback = new ICheckUpdateCallback() {
        @Override
        public void onBegin() {
            Log.d(TAG, "检查更新开始");
        }

        @Override
        public void onRequestSuccess(int responseCode) {
            // The stored time is passed to shouldCheckVersion on the next beginUpdate; it is
            // written only on HTTP success, so failed requests do not count toward that throttle.
            Log.d(TAG, "检查更新http请求成功");
            // 记录该时间
            UpdateControlHelper.setLastRequestTime(getContext(), System.currentTimeMillis());
        }

        @Override
        public void onRequestFailure(int responseCode, String responseMessage) {
            Log.e(TAG, "检查更新http请求失败:code = " + responseCode + ", message = " + responseMessage);
            mUpdateBuilder.getCommand().onFailed(Constant.COMMAND_FAIL_TYPE.GET_VERSION_FAILED, responseMessage);
        }

        @Override
        public void onSuccess(IVersionInfo versionInfo) {
            Log.d(TAG, "检查更新成功");
            // A null result is reported as GET_VERSION_FAILED, the same as an HTTP failure, and
            // mVersionInfo keeps its earlier value.
            if (versionInfo == null) {
                Log.e(TAG, "versionInfo is null");
                mUpdateBuilder.getCommand().onFailed(Constant.COMMAND_FAIL_TYPE.GET_VERSION_FAILED, "versionInfo is null");
            } else {
                // Kept so later download and patch broadcasts can match their URLs and paths
                // against this version.
                mVersionInfo = versionInfo;
                // 保存此次是否强制更新
                SharedPreferences share = getContext().getSharedPreferences("sp_apf_update", Context.MODE_PRIVATE);
                // Both values are read back by shouldUpdate before the next check; the version
                // code is also read by isLatestVersionOnLocal.
                if (share != null) {
                    share.edit().putBoolean(".IS_LAST_REQUEST_FORCE", versionInfo.isForceUpdate()).apply();
                    share.edit().putString(".LAST_REQUEST_VERSION_CODE", versionInfo.getVersionCode()).apply();
                }
                // 是否需要更新
                boolean needUpdate = VersionTools.needUpdate(getContext(), versionInfo, mUpdateBuilder.isMultiCheck());
                // Local files are checked before any download: a finished full package first, then
                // a patch, and only then a new download.
                if (needUpdate) {
                    // --------------------------------调度更新控制模块逻辑-----------------------------------------//
                    // 1、判断全量包是否已存在
                    String localFilePath = CommonTools.getLocalFilePath(getContext(), versionInfo, false);
                    // The dialog is opened only if UpdateActivity is not already on top, so a
                    // repeated check does not stack a second dialog.
                    if (CommonTools.isUpdateFileExist(localFilePath, versionInfo, false)) {
                        Log.i(TAG, "全量包在本地，弹窗提示");
                        if (!UpdateControlHelper.isUpdateActivityRunningTop(getContext())) {
                            // 设置弹窗中转页并跳转弹窗
                            setInterruptPageIntent(versionInfo);
                            goInterruptPage();
                        }
                    } else {
                        // 2、判断增量包是否已存在？
                        String patchFilePath = CommonTools.getLocalFilePath(getContext(), versionInfo, true);
                        // The merge runs on the builder's executor; its result comes back as the
                        // patch broadcast handled in LocalReceiver.
                        if (CommonTools.isUpdateFileExist(patchFilePath, versionInfo, true)) {
                            Log.i(TAG, "增量包在本地，去合并");
                            // 开始合并增量包
                            patch(mUpdateBuilder.getExecutor(), getContext(), versionInfo);
                        } else {
                            Log.i(TAG, "本地没有安装包，应该去下载");
                            // 3、静默下载(不弹窗，不通知栏) 或 弹窗提示(强制、指定弹窗)
                            if (versionInfo.isForceUpdate() || mUpdateBuilder.isUserTriggered()) {
                                // A forced update or a user-triggered check always prompts first
                                // instead of downloading silently.
                                Log.i(TAG, "弹窗提示");
                                if (!UpdateControlHelper.isUpdateActivityRunningTop(getContext())) {
                                    // 设置弹窗中转页并跳转弹窗
                                    setInterruptPageIntent(versionInfo);
                                    goInterruptPage();
                                }
                            } else {
                                // 需要根据设置页面中断和弹窗提示下载
                                mIsShowUIBeforeBgDownload = UpdateControlHelper.shouldShowUIBeforeBgDownload(getContext(), mUpdateBuilder);
                                // When true, the intent is only stored and goInterruptPage is not
                                // called, so no dialog is forced right now.
                                if (mIsShowUIBeforeBgDownload) {
                                    Log.i(TAG, "设置页面中断，在下一次页面跳转时弹窗提示下载");
                                    setInterruptPageIntent(versionInfo);
                                } else {
                                    Log.i(TAG, "开始后台静默更新");
                                    String patchDownLoadUrl = versionInfo.getPatchDownloadUrl();
                                    // A non-empty patch URL makes the patch the first download;
                                    // the FAIL branch in LocalReceiver switches to the full
                                    // package if it fails.
                                    mIsPatch = !TextUtils.isEmpty(patchDownLoadUrl);
                                    UpdateControlHelper.startDownloadService(getContext(), versionInfo, mIsPatch, mUpdateBuilder.getDownInNotWifi());
                                }
                            }
                        }
                    }
                } else {
                    // 不需要更新，删除下载目录，回调接入应用
                    Log.i(TAG, "当前应用不需要更新");
                    // With no newer version, the integrator gets NO_NEW_VERSION and the temporary
                    // download files are removed on the executor.
                    mUpdateBuilder.getCommand().onFailed(Constant.COMMAND_FAIL_TYPE.NO_NEW_VERSION, "no new version");
                    UpdateControlHelper.deleteTempFile(getContext(), mUpdateBuilder.getExecutor());
                }
            }
        }

        @Override
        public void onEnd() {
            Log.d(TAG, "检查更新结束");
        }

        @Override
        public void onException(Exception exception) {
            // exception.getMessage() may be null, in which case onFailed receives null as its
            // message.
            Log.e(TAG, "检查更新异常：" + exception.getMessage());
            mUpdateBuilder.getCommand().onFailed(Constant.COMMAND_FAIL_TYPE.GET_VERSION_FAILED, exception.getMessage());
        }

    };

    // 监听下载和合并状态的本地广播
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both receiver actions are checked below; any other or empty action is ignored.
            if (context == null || intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            if (TextUtils.equals(intent.getAction(), "intent.action.download.broadcast")) {
                // 下载广播
                final Constant.DOWN_STATUS status = (Constant.DOWN_STATUS) intent.getSerializableExtra(".KEY_DOWN_STATUS");
                HashMap<String, Object> extra = (HashMap<String, Object>) intent.getSerializableExtra(".KEY_EXTRA");
                String message = null;
                if (extra != null) {
                    // String.valueOf turns a missing key into the text "null", so message is never
                    // null once extra exists.
                    message = String.valueOf(extra.get(".KEY_FAIL_MESSAGE"));
                }
                switch (status) {
                    case START:
                        Log.i(TAG, "下载开始");
                        // 可以弹窗或者需要通知栏提示
                        if (shouldDownloadNotifyUI()) {
                            DownloadObsManager.getInstance().notifyObsStatus(ChainState.DownStatus.DOWNLOAD_BEGIN, extra);
                        }
                        break;
                    case START_FAIL:
                        Log.i(TAG, "开启下载失败");
                        // 可以弹窗或者需要通知栏提示
                        if (shouldDownloadNotifyUI()) {
                            DownloadObsManager.getInstance().notifyObsStatus(ChainState.DownStatus.DOWNLOAD_FAILED, extra);
                        }
                        break;
                    case WAIT:
                        Log.i(TAG, "下载等待");
                        // do nothing
                        break;
                    case DOWNLOADING:
                        // The first DOWNLOADING broadcast sets the flag; later ones leave it as it
                        // is.
                        if (!isDownloading()) {
                            setDownloadStatus(true);
                        }
                        // 可以弹窗或者需要通知栏提示
                        if (shouldDownloadNotifyUI() && extra != null) {
                            // The progress value is unboxed to int, so the sender must put an
                            // Integer under this key.
                            int progress = (int) extra.get(".KEY_DOWNLOAD_PROGRESS");
                            DownloadObsManager.getInstance().notifyObsProgress(progress);
                        }
                        break;
                    case HAVE_DOWNLOADING:
                        // A duplicate download request is reported as a failure, and the running
                        // task continues.
                        mUpdateBuilder.getCommand().onFailed(Constant.COMMAND_FAIL_TYPE.HAVE_DOWNLOADING, "该任务正在下载中");
                        break;
                    case AUTO_PAUSE:
                        Log.i(TAG, "下载自动暂停");
                        // 可以弹窗或者需要通知栏提示
                        if (shouldDownloadNotifyUI()) {
                            DownloadObsManager.getInstance().notifyObsStatus(ChainState.DownStatus.DOWNLOAD_PAUSE, extra);
                        }
                        break;
                    case MANUAL_PAUSE:
                        Log.i(TAG, "下载手动暂停");
                        // 可以弹窗或者需要通知栏提示
                        if (shouldDownloadNotifyUI()) {
                            DownloadObsManager.getInstance().notifyObsStatus(ChainState.DownStatus.DOWNLOAD_PAUSE, extra);
                        }
                        break;
                    case STOP:
                        Log.i(TAG, "下载停止");
                        // do nothing
                        break;
                    case FAIL:
                        Log.i(TAG, "下载失败");
                        // When observers are notified, they handle the failure and none of the
                        // fallbacks below run.
                        if (shouldDownloadNotifyUI()) {
                            DownloadObsManager.getInstance().notifyObsStatus(ChainState.DownStatus.DOWNLOAD_FAILED, extra);
                        } else {
                            // Example: with mIsPatch true and the failed URL equal to the patch
                            // URL, the first branch restarts as a full download; a later full-URL
                            // failure retries once, and a third failure reaches onFailed.
                            String downLoadUrl = extra == null ? null : (String) extra.get(".KEY_DOWNLOAD_URL");
                            // 如果是下载增量包失败自动尝试下载全量包
                            if (mIsPatch && !TextUtils.isEmpty(downLoadUrl)
                                    && TextUtils.equals(downLoadUrl, mVersionInfo.getPatchDownloadUrl())) {
                                Log.i(TAG, "增量包下载失败，尝试下载全量包");
                                mIsPatch = false;
                                UpdateControlHelper.startDownloadService(getContext(), mVersionInfo, mIsPatch,
                                        mUpdateBuilder.getDownInNotWifi());
                            } else if (!mIsPatch && !TextUtils.isEmpty(downLoadUrl)
                                    && TextUtils.equals(downLoadUrl, mVersionInfo.getDownloadUrl())
                                    && mHasDownloadRetry == false) {
                                // 全量包下载失败，则再重试一次，仅尝试一次
                                Log.i(TAG, "全量包下载失败，尝试重试一次");
                                UpdateControlHelper.startDownloadService(getContext(), mVersionInfo, mIsPatch,
                                        mUpdateBuilder.getDownInNotWifi());
                                // The flag is set after the retry starts, so the next full-URL
                                // failure goes to the final branch.
                                mHasDownloadRetry = true;
                            } else {
                                Log.i(TAG, "重试全量包下载还是失败");
                                mUpdateBuilder.getCommand().onFailed(Constant.COMMAND_FAIL_TYPE.DOWNLOAD_FAILED, message);
                                // Cleared only on final failure; the fallback and retry branches
                                // leave the flag set because another download follows.
                                if (isDownloading()) {
                                    setDownloadStatus(false);
                                }
                            }
                        }
                        break;
                    case FINISH:
                        Log.i(TAG, "下载结束");
                        // FINISH always clears the downloading flag, even when the checks below
                        // then report a failure.
                        if (isDownloading()) {
                            setDownloadStatus(false);
                        }
                        // 下载结束之后要判断具体是否下载成功
                        if (extra != null) {
                            if (extra.get(".KEY_IS_DOWN_FILE") != null) {
                                String downloadUrl = String.valueOf(extra.get(".KEY_DOWNLOAD_URL"));
                                // 保存此刻是否为增量下载
                                mIsPatch = TextUtils.equals(downloadUrl, mVersionInfo.getPatchDownloadUrl());
                                // Parsing the string form accepts either a Boolean or the text
                                // "true"; any other value counts as false.
                                boolean isDownFile = Boolean.parseBoolean(String.valueOf(extra.get(".KEY_IS_DOWN_FILE")));
                                if (isDownFile) {
                                    // 文件下载完成
                                    if (shouldDownloadNotifyUI()) {
                                        // The local path goes into the map only if the file passes
                                        // the existence check, so observers can see a finish event
                                        // without a path.
                                        DownloadObsManager.getInstance().notifyObsProgress(100);
                                        Map<String, Object> map = new HashMap<>();
                                        map.put(".KEY_IS_PATCH", mIsPatch);
                                        String localFilePath = CommonTools.getLocalFilePath(getContext(), mVersionInfo, mIsPatch);
                                        if (CommonTools.isUpdateFileExist(localFilePath, mVersionInfo, mIsPatch)) {
                                            map.put(".KEY_LOCAL_FILE_PATH", localFilePath);
                                        }
                                        DownloadObsManager.getInstance().notifyObsStatus(ChainState.DownStatus.DOWNLOAD_FINISH, map);
                                    }
                                    // 合并增量
                                    if (mIsPatch) {
                                        Log.i(TAG, "增量下载完成，去合并包");
                                        patch(mUpdateBuilder.getExecutor(), getContext(), mVersionInfo);
                                    } else {
                                        // 全量下载完成，这里要判断是否是静默下载或在通知栏弹窗，如果不是，则启动弹窗
                                        Log.i(TAG, "全量下载完成");
                                        // Only silent flows act here: a background download with
                                        // no prompt first sets the interrupt page; a
                                        // user-triggered or pre-prompted one hands the path to
                                        // onSuccess.
                                        if (!shouldDownloadNotifyUI()) {
                                            if (!mUpdateBuilder.isUserTriggered() && !mIsShowUIBeforeBgDownload) {
                                                // 需要在中断页弹窗
                                                setInterruptPageIntent(mVersionInfo);
                                            } else {
                                                // 回调安装包路径
                                                String localFilePath = String.valueOf(extra.get(".KEY_LOCAL_FILE_PATH"));
                                                mUpdateBuilder.getCommand().onSuccess(localFilePath);
                                            }
                                        }
                                    }
                                } else {
                                    mUpdateBuilder.getCommand().onFailed(Constant.COMMAND_FAIL_TYPE.DOWNLOAD_FAILED, "isDownFile is false");
                                }
                            } else {
                                mUpdateBuilder.getCommand().onFailed(Constant.COMMAND_FAIL_TYPE.DOWNLOAD_FAILED, "isDownFile is null");
                            }
                        } else {
                            mUpdateBuilder.getCommand().onFailed(Constant.COMMAND_FAIL_TYPE.DOWNLOAD_FAILED, "extra is null");
                        }
                        break;
                    default:
                        break;
                }
            } else if (TextUtils.equals(intent.getAction(), "intent.action.patch.broadcast")) {
                // 合并广播
                // 重置合并状态
                if (isPatching()) {
                    setPatchStatus(false);
                }
                // 合并成功
                boolean isSuccess = intent.getBooleanExtra("is_patch_success", false);
                if (isSuccess) {
                    String newApkPath = intent.getStringExtra(".KEY_NEW_APK_PATH");
                    // The merged APK is checked as a full package; if the check fails, neither
                    // observers nor the command are told.
                    if (CommonTools.isUpdateFileExist(newApkPath, mVersionInfo, false)) {
                        if (shouldDownloadNotifyUI()) {
                            Log.i(TAG, "合并包完成，通知UI");
                            Map<String, Object> params = new HashMap<>();
                            params.put("newApkPath", newApkPath);
                            DownloadObsManager.getInstance().notifyObsStatus(ChainState.DownStatus.PATCH_SUCCESS, params);
                        } else {
                            // Same rule as the full-download branch: silent updates set the
                            // interrupt page, others get the APK path directly.
                            if (!mUpdateBuilder.isUserTriggered() && !mIsShowUIBeforeBgDownload) {
                                Log.i(TAG, "合并包完成，设置页面中断");
                                setInterruptPageIntent(mVersionInfo);
                            } else {
                                Log.i(TAG, "合并包完成，直接安装");
                                mUpdateBuilder.getCommand().onSuccess(newApkPath);
                            }
                        }
                    }
                } else {
                    // 合并失败，重新下载全量包
                    mIsPatch = false;
                    // This fallback does not read or set mHasDownloadRetry, so a failed merge
                    // always starts a new full download.
                    UpdateControlHelper.startDownloadService(getContext(), mVersionInfo, mIsPatch,
                            mUpdateBuilder.getDownInNotWifi());
                }
            }// end if ACTION_PATCH_BROADCAST
        }// onReceiver
    }// LocalReceiver

    /**
     * 监听网络变化的广播
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reached for each system connectivity broadcast while the receiver is registered.
            if (context == null || intent == null) {
                Log.w(TAG, "mNetworkChangeReceiver : param is null");
                return;
            }
            Log.i(TAG, "监听到网络变化");
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // Only a connected active network passes its type; no active network or a
                // disconnected one reports false with type -1.
                if (networkInfo != null && networkInfo.isConnected()) {
                    UpdateControlHelper.notifyNetworkChange(context, true, networkInfo.getType());
                    return;
                }
            }
            UpdateControlHelper.notifyNetworkChange(context, false, -1);
        }
    }

    /**
     * Called only from instance(), and it registers both receivers plus InterruptPageReceiver, so
     * without init() it throws before registering anything.
     */
    private UpdateControl() {
        Log.i(TAG, "UpdateControl 构造方法");
        if (sContext == null) {
            throw new IllegalArgumentException("请先调用 init() 方法 初始化!");
        }
        registerLocalReceiver();
        registerNetworkListener();
        InterruptPageReceiver.register(sContext);
    }

    /**
     * 将上下文对象保存，以便在内部使用
     *
     * @param context
     */
    public static void init(@NonNull Context context) {
        Log.i(TAG, "UpdateControl init");
        // Only the first call is kept, and only the application context is stored, so the static
        // field never holds an Activity.
        if (sContext == null) {
            sContext = context.getApplicationContext();
        }
    }

    private Context getContext() {
        return sContext;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads from both constructing it.
     */
    public static UpdateControl instance() {
        if (mInstance == null) {
            synchronized (UpdateControl.class) {
                if (mInstance == null) {
                    mInstance = new UpdateControl();
                }
            }
        }
        return mInstance;
    }

    /**
     * 主动销毁实体，即解除注册的广播
     */
    public void destroy() {
        Log.i(TAG, "UpdateControl destroy");
        // destroy does not clear mInstance. A later instance() returns this object with its
        // receivers unregistered, and beginUpdate registers them again.
        mIsWorking = false;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch keeps destroy from failing in that case.
        try {
            if (mLocalReceiver != null) {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mLocalReceiver);
                mLocalReceiver = null;
                Log.i(TAG, "注销本地监听广播");
            }
            if (mNetworkChangeReceiver != null) {
                getContext().unregisterReceiver(mNetworkChangeReceiver);
                mNetworkChangeReceiver = null;
                Log.i(TAG, "注销网络变化监听广播");
            }
        } catch (Exception ex) {
            Log.w(TAG, "注销广播时发生异常：" + ex.getMessage());
        }
    }

    /**
     * 开始检查更新
     *
     * @param builder
     */
    public void beginUpdate(@NonNull UpdateBuilder builder) {
        // Guard for callers that ignore the @NonNull annotation; nothing is changed in that case.
        if (builder == null) {
            Log.e(TAG, "beginUpdate:  UpdateBuilder is null");
            return;
        }
        // 保存builder
        if (getContext() == null && builder.getContext() != null) {
            // Fallback only when sContext is still null; an existing context is never replaced.
            sContext = builder.getContext().getApplicationContext();
        }
        mUpdateBuilder = builder;
        // A null receiver here means destroy() ran, so both receivers are registered again before
        // a new check.
        if (mLocalReceiver == null) {
            registerLocalReceiver();
        }
        if (mNetworkChangeReceiver == null) {
            registerNetworkListener();
        }
        // 根据配置及上次检查时间等判断是否需要发起请求
        long lastRequestTime = UpdateControlHelper.getLastRequestTime(getContext());
        // mIsWorking becomes true only when a request is actually sent; a throttled call leaves it
        // unchanged.
        if (shouldUpdate(getContext(), builder, lastRequestTime)) {
            Log.i(TAG, "符合检查更新条件");
            VersionTools.asyncGetVersion(builder.getExecutor(), mGetVersionParam, mCheckUpdateCallback);
            mIsWorking = true;
        }
    }

    /**
     * 判断SP中的版本号是否小于等于当前版本号。也就是判断SP保存的版本是否是最新的版本
     *
     * @param context
     * @return
     */
    public boolean isLatestVersionOnLocal(Context context) {
        // Defaults to true when there is no context or nothing is stored. Example: a stored "105"
        // with a current code of 104 gives false; a stored "104" gives true.
        boolean isLocalVersion = true; // 最新的
        if (context != null) {
            SharedPreferences share = context.getSharedPreferences("sp_apf_update", Context.MODE_PRIVATE);
            if (share != null) {
                String lastRequestVersionCode = share.getString(".LAST_REQUEST_VERSION_CODE", "0");
                long currentVersionCode = UpdateControlHelper.getCurrentAppVersionCode(context);
                // The stored code is parsed as a long, so it must hold digits only.
                if (Long.parseLong(lastRequestVersionCode) > currentVersionCode) {
                    isLocalVersion = false;
                }
            }
        }
        return isLocalVersion;
    }

    /**
     * 获取builder 里的 executor
     *
     * @return
     */
    public Executor getExecutor() {
        // Returns null until beginUpdate has stored a builder.
        return mUpdateBuilder != null ? mUpdateBuilder.getExecutor() : null;
    }

    private void registerLocalReceiver() {
        // The receiver object is reused, but registration runs on every call, so callers register
        // only when the field was null.
        if (mLocalReceiver == null) {
            mLocalReceiver = new LocalReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("intent.action.download.broadcast");
        filter.addAction("intent.action.patch.broadcast");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mLocalReceiver, filter);
        Log.i(TAG, "注册本地监听广播");
    }

    private void registerNetworkListener() {
        if (mNetworkChangeReceiver == null) {
            mNetworkChangeReceiver = new NetworkChangeReceiver();
        }
        IntentFilter filter = new IntentFilter();
        // Listens for the system connectivity broadcast on the application context, not through
        // LocalBroadcastManager.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(mNetworkChangeReceiver, filter);
        Log.i(TAG, "注册网络变化监听广播");
    }

    /**
     * 判断是否符合检查更新的条件
     *
     * @param context
     * @param builder
     * @param lastRequestTime 上次检查更新的时间
     * @return
     */
    private boolean shouldUpdate(Context context, UpdateBuilder builder, long lastRequestTime) {
        // Stays false when context or builder is null, so no request is made.
        boolean result = false;
        if (context != null && builder != null) {
            // 获取上次请求的信息
            boolean isLastRequestForce = false; // 上次请求是否是强制更新
            // Same defaults as isLatestVersionOnLocal, used when the preferences return null.
            String lastRequestVersionCode = "0"; // 上次请求的版本
            SharedPreferences share = context.getSharedPreferences("sp_apf_update", Context.MODE_PRIVATE);
            if (share != null) {
                isLastRequestForce = share.getBoolean(".IS_LAST_REQUEST_FORCE", false);
                lastRequestVersionCode = share.getString(".LAST_REQUEST_VERSION_CODE", "0");
            }
            // 符合检查更新条件
            result = UpdateControlHelper.shouldCheckVersion(context, builder.isUserTriggered(), lastRequestTime,
                    isLastRequestForce, lastRequestVersionCode, builder.getExpireTick());
        }
        return result;
    }

    /**
     * 设置弹窗中转页的Intent
     *
     * @param versionInfo
     */
    private void setInterruptPageIntent(IVersionInfo versionInfo) {
        // Only stores what the interrupt page needs, through a local broadcast; showing it needs a
        // separate goInterruptPage call.
        Intent intent = new Intent("intent.action.set.interrupt.page.broadcast");
        intent.putExtra(".KEY_INTERRUPT_CLASS_NAME", UpdateActivity.class.getName());
        // The version info is passed as a map built by VersionTools.VersionInfo2Map, not as the
        // IVersionInfo object.
        intent.putExtra(".EXTRA_VERSION_INFO", VersionTools.VersionInfo2Map(versionInfo));
        intent.putExtra("dont_remind_update_interval", mUpdateBuilder.getDontRemindUpdateInterval());
        intent.putExtra(".KEY_IS_DOWN_IN_NOT_WIFI", mUpdateBuilder.getDownInNotWifi());
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * 跳转到弹窗中转页，并弹窗
     */
    private void goInterruptPage() {
        // Carries no extras, so it depends on setInterruptPageIntent having run first.
        Intent intent = new Intent("intent.action.go.interrupt.page.broadcast");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * 是否应该通知UI显示下载状态：强制更新或配置了崩溃时升级
     *
     * @return
     */
    private boolean shouldDownloadNotifyUI() {
        // Reads both mVersionInfo and mUpdateBuilder, so it must not run before a successful
        // version check.
        return mVersionInfo.isForceUpdate() || mUpdateBuilder.isUpgradeOnCrash();
    }

    /**
     * 修改下载状态
     *
     * @param isDownloading
     */
    private void setDownloadStatus(boolean isDownloading) {
        // Written from the broadcast handlers and read through isDownloading, which is visible in
        // the package.
        mIsDownloading = isDownloading;
    }

    /**
     * 当前是否正在下载
     *
     * @return 是true
     */
    boolean isDownloading() {
        return mIsDownloading;
    }

    /**
     * 修改合并状态
     *
     * @param isPatching
     */
    private void setPatchStatus(boolean isPatching) {
        // Set by patch() and cleared by the patch broadcast in LocalReceiver.
        mIsPatching = isPatching;
    }

    /**
     * 是否正在合并包
     *
     * @return
     */
    boolean isPatching() {
        return mIsPatching;
    }

    /**
     * 开始合并包
     *
     * @param executor
     * @param context
     * @param info
     */
    private void patch(final Executor executor, final Context context, final IVersionInfo info) {
        // If any argument is null, nothing runs and the patching flag stays unchanged.
        if (executor != null && context != null && info != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    PatchHelper.patch(context, info);
                }
            });
            // Set on the calling thread right after scheduling, so isPatching() is true even
            // before the merge task starts.
            setPatchStatus(true);
        }
    }
}
