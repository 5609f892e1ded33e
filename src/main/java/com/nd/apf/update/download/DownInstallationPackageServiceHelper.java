/*
 * Drives one installer download through a shared data-transfer component and reports each state
 * change both to a notification and as an in-app local broadcast. A caller initializes the
 * component and turns an Intent into a DownBean with parseCreateOrder. It then starts, pauses or
 * stops that bean. The bean's status is the shared state that the network handlers read to decide
 * whether to resume or auto-pause it. updateDownloadStatus maps each status to a notification
 * action plus a broadcast of the status and an extras map, with progress updates throttled through
 * one static timestamp.
 */
package com.nd.apf.update.download;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.apf.update.CommonTools;
import com.nd.apf.update.Constant;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.DataTransferConfiguration;
import com.nd.smartcan.datatransfer.DataTransferImpl;
import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.HashMap;

/**
 * 下载更新安装包文件服务帮助类
 */

public final class DownInstallationPackageServiceHelper {
    // 日志记录对象
    private static final String TAG = DownInstallationPackageServiceHelper.class.getSimpleName();
    /**
     * Time in epoch milliseconds of the last DOWNLOADING update that passed the throttle. It is
     * static, so all callers and downloads share one throttle window; starting at zero lets the
     * first update through for any interval below the current epoch time.
     */
    private static long lastUpdateTime = 0;

    public DownInstallationPackageServiceHelper() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 创建 Notification Channel
     *
     * @param context 上下文
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createNotificationChannel(String channelId, Context context) {
        try {
            // Channels exist only from API 26; below that, or with a null id or context, the
            // method does nothing.
            if (null != channelId && null != context && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                String channel_name = context.getString(R.string.new_common_update_download_notify);
                NotificationChannel channel = new NotificationChannel(channelId, channel_name,
                        NotificationManager.IMPORTANCE_DEFAULT);
                // Lights, sound and vibration are all turned off, so repeated progress posts on
                // this channel stay silent.
                channel.enableLights(false);
                channel.setSound(null, null);
                channel.enableVibration(false);
                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                if (null != notificationManager) {
                    notificationManager.createNotificationChannel(channel);
                } else {
                    Log.w(TAG, "notificationManager is null");
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, and callers get no signal that the channel was not
            // created.
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 初始化下载组件
     *
     * @param context 上下文
     */
    public static boolean initializeDown(Context context) {
        boolean result = false;

        // With a null context nothing is configured and false is returned. startTask, pauseTask
        // and stopTask all go through the DataTransferImpl singleton that this configures.
        if (context != null) {
            //初始化数据传输组件
            DataTransferConfiguration config = new DataTransferConfiguration.Builder(context)
                    .fileDownloader(new BaseFileDownLoader(context))
                    .handler(new Handler())
                    .threadPoolSize(5)
                    .build();
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one; the pool allows up to five transfers at once.
            DataTransferImpl.getInstance().init(config);

            Log.i(TAG, "初始化下载");

            result = true;
        }

        return result;
    }

    /**
     * 解析构建需要下载的bean对象
     *
     * @param intent
     *
     * @return
     */
    public static DownBean parseCreateOrder(Intent intent) {
        // Returns null for a null intent, or when the URL or local path extra is missing or empty.
        // A built bean starts in WAIT, one of the statuses that dealWifi and dealMobile will
        // start.
        DownBean taskBean = null;

        if (intent != null) {
            String downUrl = intent.getStringExtra(".KEY_DOWNLOAD_URL");
            String localPath = intent.getStringExtra(".KEY_LOCAL_FILE_PATH");
            // A missing flag counts as false, so such a download only proceeds on Wi-Fi.
            boolean isDownInNotWifi = intent.getBooleanExtra(".KEY_IS_DOWN_IN_NOT_WIFI", false);

            //数据有效性判断
            boolean flag = isValidData(downUrl, localPath);

            if (flag) {
                taskBean = new DownBean();

                taskBean.setDownInNotWifi(isDownInNotWifi);
                taskBean.setDownUrl(downUrl);
                taskBean.setLocalPath(localPath);
                taskBean.setStatus(Constant.DOWN_STATUS.WAIT);
            }
        }

        return taskBean;
    }

    /**
     * 判断数据有效性
     *
     * @param remoteUrl
     * @param localFilePath
     *
     * @return
     */
    public static boolean isValidData(String remoteUrl, String localFilePath) {
        // Whitespace-only strings pass, since TextUtils.isEmpty only checks for null and zero
        // length.
        boolean flag = true;

        //远程url和本地文件存储路径都不能为空
        if (TextUtils.isEmpty(remoteUrl) || TextUtils.isEmpty(localFilePath)) {
            flag = false;
        }

        Log.w(TAG, "判断当前下载数据是否有效" + flag);

        return flag;
    }

    /**
     * 开始下载任务
     *
     * @return 下载结果
     */
    public static boolean startTask(DownBean taskBean, IDataProcessListener dataProcessListener,
                                    DataProcessOptions options) {
        boolean flag = false;

        if (null != taskBean) {
            try {
                // The id returned by downFile is stored on the bean because pauseTask and stopTask
                // address the transfer by it.
                taskBean.setDownManagerId(DataTransferImpl.getInstance().downFile((taskBean.getDownUrl()), (taskBean.getLocalPath()),
                        dataProcessListener, options));
            } catch (IllegalStateException e) {
                // Only IllegalStateException is caught, and other exceptions propagate. START_FAIL
                // is among the statuses the network handlers retry, so a later network change can
                // start the task again.
                taskBean.setStatus(Constant.DOWN_STATUS.START_FAIL);

                return flag;
            }

            taskBean.setStatus(Constant.DOWN_STATUS.DOWNLOADING);
            flag = true;
        }

        return flag;
    }

    /**
     * Stops the transfer and marks it AUTO_PAUSE or MANUAL_PAUSE. Only AUTO_PAUSE is resumed by
     * dealWifi and dealMobile, so a manual pause survives network changes. Returns false only for
     * a null bean.
     */
    public static boolean pauseTask(DownBean taskBean, boolean isAuto) {
        boolean flag = false;

        if (null != taskBean) {
            DataTransferImpl.getInstance().stop(taskBean.getDownManagerId(), false);
            if (isAuto) {
                taskBean.setStatus(Constant.DOWN_STATUS.AUTO_PAUSE);
            } else {
                taskBean.setStatus(Constant.DOWN_STATUS.MANUAL_PAUSE);
            }

            flag = true;
        }

        return flag;
    }

    /**
     * Makes the same stop call as pauseTask, but no network handler here resumes the STOP status.
     */
    public static boolean stopTask(DownBean taskBean) {
        boolean flag = false;

        if (null != taskBean) {
            DataTransferImpl.getInstance().stop(taskBean.getDownManagerId(), false);
            taskBean.setStatus(Constant.DOWN_STATUS.STOP);

            flag = true;
        }

        return flag;
    }

    /**
     * 处理网络监听变化
     *
     * @param downloadNotificationMgr 下载通知管理器
     * @param db                      下载Bean
     * @param dataProcessListener     数据处理监听器
     * @param options                 数据处理配置参数
     */
    public static void dealNetChange(Context context, DownloadNotificationMgr downloadNotificationMgr, DownBean db,
                                     IDataProcessListener dataProcessListener, DataProcessOptions options, boolean isConn, int type) {
        try {
            // type 1 is handled as Wi-Fi and 0 as mobile; any other type, or isConn false, counts
            // as no network. Exceptions from the handlers, including from startTask, are logged
            // and swallowed.
            if (isConn && 1 == type) {// wifi网络

                dealWifi(context, downloadNotificationMgr, db, dataProcessListener, options);
            } else if (isConn && (0 == type)) {//手机网络

                dealMobile(context, downloadNotificationMgr, db, dataProcessListener, options);
            } else {//没有网络
                dealNetworkUnused(context, downloadNotificationMgr, db);
            }
        } catch (Exception e) {
            Log.w(TAG, "处理网络监听变化 exception : " + e.toString());
        }
    }

    static void dealWifi(Context context, DownloadNotificationMgr downloadNotificationMgr, DownBean db,
                         IDataProcessListener dataProcessListener, DataProcessOptions options) {
        //wifi网络下，若之前处于暂停或等待的，继续下载
        Log.i(TAG, "wifi下，若已处于暂停或等待则开始下载");
        // Resumes from AUTO_PAUSE, WAIT or START_FAIL whatever the mobile-data flag says;
        // DOWNLOADING, MANUAL_PAUSE and STOP are left unchanged.
        if (db != null && (db.getStatus() == Constant.DOWN_STATUS.AUTO_PAUSE || db.getStatus() == Constant.DOWN_STATUS
                .WAIT || db.getStatus() == Constant.DOWN_STATUS.START_FAIL)) {
            if (startTask(db, dataProcessListener, options)) {
                //发送下载开始广播
                HashMap<String, Object> extras = new HashMap<>();
                extras.put(".KEY_DOWNLOAD_URL", db.getDownUrl());
                extras.put(".KEY_LOCAL_FILE_PATH", db.getLocalPath());

                // Only a successful start posts the notification and broadcast; a failed start
                // leaves the bean in START_FAIL with no notice.
                updateDownloadStatus(context, downloadNotificationMgr, Constant.DOWN_STATUS.START, extras);
            }
        }
    }

    static void dealMobile(Context context, DownloadNotificationMgr downloadNotificationMgr, DownBean db,
                           IDataProcessListener dataProcessListener, DataProcessOptions options) {
        //移动网络下，允许移动网络下载则下载，不允许移动网络下载则停止
        Log.i(TAG, "移动网络下，允许移动网络下载则下载，不允许移动网络下载则停止");

        // The two branches test opposite values of the mobile-data flag, so at most one acts per
        // call, and a download started by the first is not paused by the second.
        if (db != null) {
            //1、允许移动网络下载时则下载
            if (db.getDownInNotWifi() && (db.getStatus() == Constant.DOWN_STATUS.AUTO_PAUSE || db.getStatus() ==
                    Constant.DOWN_STATUS.WAIT || db.getStatus() == Constant.DOWN_STATUS.START_FAIL)) {
                if (startTask(db, dataProcessListener, options)) {
                    //发送下载开始广播
                    HashMap<String, Object> extras = new HashMap<>();
                    extras.put(".KEY_DOWNLOAD_URL", db.getDownUrl());
                    extras.put(".KEY_LOCAL_FILE_PATH", db.getLocalPath());

                    updateDownloadStatus(context, downloadNotificationMgr, Constant.DOWN_STATUS.START, extras);
                }
            }

            //2、不允许移动网络下载时则暂停
            if (!db.getDownInNotWifi() && db.getStatus() == Constant.DOWN_STATUS.DOWNLOADING) {
                // Passing true marks the pause as automatic, so a later switch to Wi-Fi resumes
                // it.
                if (pauseTask(db, true)) {
                    //发送下载自动暂停广播
                    HashMap<String, Object> extras = new HashMap<>();
                    extras.put(".KEY_DOWNLOAD_URL", db.getDownUrl());
                    extras.put(".KEY_LOCAL_FILE_PATH", db.getLocalPath());
                    updateDownloadStatus(context, downloadNotificationMgr, Constant.DOWN_STATUS.AUTO_PAUSE, extras);
                }
            }
        }
    }

    /**
     * Only a running download is paused; waiting or already paused beans are left as they are.
     */
    static void dealNetworkUnused(Context context, DownloadNotificationMgr downloadNotificationMgr, DownBean db) {
        //没有网络则暂停下载
        if (db != null && db.getStatus() == Constant.DOWN_STATUS.DOWNLOADING) {
            if (pauseTask(db, true)) {
                //发送下载自动暂停广播
                HashMap<String, Object> extras = new HashMap<>();
                extras.put(".KEY_DOWNLOAD_URL", db.getDownUrl());
                extras.put(".KEY_LOCAL_FILE_PATH", db.getLocalPath());
                updateDownloadStatus(context, downloadNotificationMgr, Constant.DOWN_STATUS.AUTO_PAUSE, extras);
            }
        }
    }

    public static void updateDownloadStatus(Context context, DownloadNotificationMgr downloadNotificationMgr,
                                            Constant.DOWN_STATUS downStatus, HashMap<String, Object> extra) {
        // Does nothing when context, status or notification manager is null. extra is not checked:
        // it must be non-null for START and DOWNLOADING, and START also needs the URL entry.
        if (context != null && downStatus != null && downloadNotificationMgr != null) {
            switch (downStatus) {
                case START: {
                    Log.d(TAG, "updateDownloadStatus: 收到下载开始消息");

                    //创建通知栏
                    String downUrl = extra.get(".KEY_DOWNLOAD_URL").toString();
                    // The notification title is the file name derived from the URL.
                    downloadNotificationMgr.createNotification(CommonTools.getFileNameFromURL(downUrl));

                    sendBroadcast(context, Constant.DOWN_STATUS.START, extra);
                }
                break;
                case START_FAIL:
                    Log.d(TAG, "updateDownloadStatus: 收到下载开始失败消息");

                    //删除通知栏
                    downloadNotificationMgr.cancelNotification();

                    sendBroadcast(context, Constant.DOWN_STATUS.START_FAIL, extra);
                    break;
                case WAIT:
                    Log.d(TAG, "updateDownloadStatus: 收到下载等待消息");

                    sendBroadcast(context, Constant.DOWN_STATUS.WAIT, extra);
                    break;
                case DOWNLOADING:
                    Log.d(TAG, "updateDownloadStatus: 收到下载中消息");

                    // Interval in milliseconds between progress updates, 1000 by default; a
                    // supplied value must be a Long for the cast to succeed.
                    long multi = 1000;
                    if (extra.get(".KEY_PROGRESS_INTERVAL") != null) {
                        multi = ((Long) extra.get(".KEY_PROGRESS_INTERVAL"));
                    }
                    // Updates inside the window are dropped entirely, broadcast included. Example
                    // with interval 1000 and last update at 5000: a call at 5800 gives 800 and is
                    // skipped, while one at 6001 gives 1001, passes, and sets the timestamp to
                    // 6001.
                    if (shouldUpdateProgress(lastUpdateTime, multi)) {
                        lastUpdateTime = System.currentTimeMillis();

                        // The progress entry must be an Integer from 0 to 100; when it is absent
                        // only the broadcast is sent.
                        if (extra.get(".KEY_DOWNLOAD_PROGRESS") != null) {
                            //更新通知栏显示进度
                            int percent = (Integer) extra.get(".KEY_DOWNLOAD_PROGRESS");

                            downloadNotificationMgr.setProgress(percent);
                        }

                        sendBroadcast(context, Constant.DOWN_STATUS.DOWNLOADING, extra);
                    }
                    break;
                case AUTO_PAUSE: {
                    Log.d(TAG, "updateDownloadStatus: 收到下载自动暂停消息");

                    //删除通知栏
                    downloadNotificationMgr.cancelNotification();

                    sendBroadcast(context, Constant.DOWN_STATUS.AUTO_PAUSE, extra);
                }
                break;
                case MANUAL_PAUSE: {
                    Log.d(TAG, "updateDownloadStatus: 收到下载手动暂停消息");

                    //删除通知栏
                    downloadNotificationMgr.cancelNotification();

                    sendBroadcast(context, Constant.DOWN_STATUS.MANUAL_PAUSE, extra);
                }
                break;
                case STOP: {
                    Log.d(TAG, "updateDownloadStatus: 收到下载停止消息");

                    //删除通知栏
                    downloadNotificationMgr.cancelNotification();

                    sendBroadcast(context, Constant.DOWN_STATUS.STOP, extra);
                }
                break;
                case FAIL:
                    Log.d(TAG, "updateDownloadStatus: 收到下载失败消息");

                    //删除通知栏
                    downloadNotificationMgr.cancelNotification();

                    sendBroadcast(context, Constant.DOWN_STATUS.FAIL, extra);
                    break;
                case FINISH: {
                    Log.d(TAG, "updateDownloadStatus: 收到下载结束消息");

                    // Shows 100 percent before the notification is removed.
                    downloadNotificationMgr.setProgress(100);

                    //删除通知栏
                    downloadNotificationMgr.cancelNotification();

                    sendBroadcast(context, Constant.DOWN_STATUS.FINISH, extra);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends the status enum and the extras map under a fixed action through LocalBroadcastManager,
     * so only receivers in this app's process get them. Both values travel as Serializable extras.
     */
    public static void sendBroadcast(Context context, Constant.DOWN_STATUS downStatus, HashMap<String, Object> extra) {
        if (context != null) {
            Intent intent = new Intent("intent.action.download.broadcast");
            intent.putExtra(".KEY_DOWN_STATUS", downStatus);
            intent.putExtra(".KEY_EXTRA", extra);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    static boolean shouldUpdateProgress(long lastUpdateTime, long multi) {
        long curentTime = System.currentTimeMillis();
        long time = curentTime - lastUpdateTime;

        // The test is strictly greater, so an elapsed time equal to the interval does not update.
        if (time > multi) { //超过间隔时间才更新进度
            return true;
        }

        return false;
    }

    /**
     * Copies the URL, local path and mobile-data flag into a new map under the same keys
     * parseCreateOrder reads; returns null for a null intent.
     */
    public static HashMap<String, Object> newExtra(Intent intent) {
        HashMap<String, Object> extra = null;

        if (intent != null) {
            extra = new HashMap<>();

            extra.put(".KEY_DOWNLOAD_URL", intent.getStringExtra(".KEY_DOWNLOAD_URL"));
            extra.put(".KEY_LOCAL_FILE_PATH", intent.getStringExtra(".KEY_LOCAL_FILE_PATH"));
            extra.put(".KEY_IS_DOWN_IN_NOT_WIFI", intent.getBooleanExtra(".KEY_IS_DOWN_IN_NOT_WIFI", false));
        }

        return extra;
    }
}
