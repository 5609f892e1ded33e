/*
 * Turns update results into user feedback: a failure becomes a localized toast, and a finished
 * foreground download starts APK installation. The interceptors can call these callbacks from a
 * worker thread. Both callbacks therefore only post a Message to MyHandler, which is bound to the
 * main looper and shows the toast or calls the installer on the UI thread. A background download
 * is reported with the marker "back_down_tag" instead of a path, and it only records a timestamp
 * in the AppUpdate singleton. The application context is kept instead of the caller's context, so
 * the listener does not hold on to an Activity.
 */
package com.nd.android.common.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.common.update.interfaces.IAppUpdateListener;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datatransfer.utils.EvnUtils;

/**
 * 更新界面监听器
 */
public class DefaultAppUpdateListener implements IAppUpdateListener {
    private static final String TAG = "DefaultAppUpdateListener";
    /**
     * Message.what codes that MyHandler.handleMessage dispatches on; all that matters is that the
     * two differ.
     */
    private static final int MSG_FAIL_TOAST = 0x3ff;
    private static final int MSG_SUCCESS_INSTALLT = 0x3ff + 2;

    private Context mContext;
    private MyHandler mHandler;
    /**
     * Defaults to true; only the two-argument constructor can turn failure toasts off.
     */
    private boolean mbShowErrorToast = true;

    public DefaultAppUpdateListener(Context context) {
        // With a null context, mContext and mHandler stay null, and onAppUpdateFailed returns
        // early through its mContext check.
        if (context == null) {
            Logger.e(TAG, "context is null");
            return;
        }

        mContext = context.getApplicationContext();
        // The handler uses the main looper, so its messages run on the UI thread whichever thread
        // posts them.
        mHandler = new MyHandler(mContext.getMainLooper());
    }

    public DefaultAppUpdateListener(Context context, boolean isShowErrorMessage) {
        if (context == null) {
            Logger.e(TAG, "context is null");
            return;
        }

        mContext = context.getApplicationContext();
        mHandler = new MyHandler(mContext.getMainLooper());
        mbShowErrorToast = isShowErrorMessage;
    }

    @Override
    public void onAppUpdateFailed(String code, String msg) {
        // When toasts are off or there is no context, the method also skips the error log at its
        // end.
        if (!mbShowErrorToast || mContext == null) {
            return;
        }

        String sErr;
        String newCode = code;
        // A null or empty code becomes "" because switching on a null String throws
        // NullPointerException; "" then falls to the default network message.
        if(TextUtils.isEmpty(newCode)) {
            newCode = "";
        }

        // Codes must match exactly; any other value, such as an HTTP status like "404" stored by
        // CheckUpdateInterceptor, falls into the default network-error text.
        switch (newCode) {
            case "NO_NEW_VERSION": // No new version
                sErr = mContext.getString(R.string.common_update_check_update_error_latest_version);
                break;
            case "FILE_ERROR": // File error
                sErr = mContext.getString(R.string.common_update_file_error);
                break;
            case "PARSE_DATA_ERROR": // Analysis json error
                sErr = mContext.getString(R.string.common_update_check_update_error_json);
                break;
            case "HAVE_DOWNING": // The version is updating
                sErr = mContext.getString(R.string.common_update_check_update_error_downloading);
                break;
            case "HAVE_PATCHING": // The version is patching
                sErr = mContext.getString(R.string.common_update_check_update_error_patching);
                break;
            case "OTHER_ERROR": // Other error
                sErr = mContext.getString(R.string.common_update_check_update_error_others);
                break;
            case "DOWNLOAD_MANAGER_ERROR": // Download manager is forbidden to use
                sErr = mContext.getString(R.string.common_update_turn_on_download_manager);
                break;
            default: // Network error
                sErr = mContext.getString(R.string.common_update_check_update_error_network);
                break;
        }

        // Being offline overrides every code-specific text; even "NO_NEW_VERSION" then shows the
        // network-unavailable message.
        if(!EvnUtils.isNetworkAvailable(mContext)) {
            sErr = mContext.getString(R.string.common_update_network_unavailable);
        }

        // Toasts must be shown on the UI thread, so the localized text travels to MyHandler as
        // message.obj.
        Message message = mHandler.obtainMessage(MSG_FAIL_TOAST);
        message.obj = sErr;
        message.sendToTarget();
        // The log keeps the raw code and msg, not the localized text shown to the user.
        LogHandler.e(TAG, "code: " + code + ", msg:" + msg);
    }

    @Override
    public void onAppUpdateSuccess(String apkPath) {
        Logger.d(TAG, "onAppUpdateSuccess: " + apkPath);

        // 后台下载，只记录下载成功的时间
        if (apkPath != null && "back_down_tag".equals(apkPath)) {
            // A background download installs nothing; it only stores its completion time.
            AppUpdate.instance().setLastDownFileTime(System.currentTimeMillis());
            Logger.i(TAG, "后台下载成功，记录一下时间---------" + AppUpdate.instance().getLastDownFileTime());

        } else {
            // reset time
            AppUpdate.instance().setLastDownFileTime(0);

            String content = "downloading apk success, path: " + apkPath;
            LogHandler.d(TAG, content);

            // A null or empty path posts nothing; the handler checks again and also rejects paths
            // made only of whitespace.
            if (!TextUtils.isEmpty(apkPath)) {
                Message msg = mHandler.obtainMessage(MSG_SUCCESS_INSTALLT);
                msg.obj = apkPath;
                msg.sendToTarget();
            }
        }
    }

    /**
     * Non-static inner class, so it reads the outer mContext when it shows toasts and installs.
     */
    private class MyHandler extends Handler {
        MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                // 更新失败
                case MSG_FAIL_TOAST:
                    Toast.makeText(mContext, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;

                // 下载apk成功或已经下载过，则开始安装
                case MSG_SUCCESS_INSTALLT:
                    // The casts assume obj is a String, which onAppUpdateSuccess ensures; a
                    // whitespace-only path is logged and ignored.
                    if (msg.obj == null || TextUtils.isEmpty((CharSequence) msg.obj)
                            || TextUtils.isEmpty(((String) msg.obj).trim())) {
                        Logger.e(TAG, "msg.obj-- apkPath is null");
                        return;
                    }

                    Tools.installApk(String.valueOf(msg.obj), mContext);
                    break;
                default:
                    break;
            }
        }
    }
}
