/*
 * Default ICommand. On success it hands the package path to the system installer. On failure it
 * always logs, and shows a toast with the text for the fail type only when the check was
 * user-triggered.
 */
package com.nd.apf.update.builder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.nd.apf.update.Constant;
import com.nd.apf.update.UpdateControlHelper;
import com.nd.apf.update.install.InstallTools;

/**
 * The command of an update that names none: installs the package; a failure is shown to a user who
 * asked for the check, and only logged otherwise.
 */
class DefaultCommand implements ICommand {
    private static final String TAG = DefaultCommand.class.getSimpleName();
    private final Context mContext;
    private final boolean mIsUserTriggered;

    DefaultCommand(Context context, boolean isUserTriggered) {
        mContext = context;
        mIsUserTriggered = isUserTriggered;
    }

    @Override
    public void onSuccess(String localFilePath) {
        InstallTools.installApk(mContext, localFilePath);
    }

    @Override
    public void onFailed(Constant.COMMAND_FAIL_TYPE type, String message) {
        Log.i(TAG, "update failed: " + type + " " + message);
        if (mIsUserTriggered) {
            final String text = UpdateControlHelper.getFailedMessage(mContext, type);
            // onFailed may run off the main thread, so the toast is posted to the main looper; its
            // text is fetched first, on the calling thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
