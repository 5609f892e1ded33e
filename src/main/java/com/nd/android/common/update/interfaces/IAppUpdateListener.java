/*
 * Reports the end of a check: failure as the code and message text, success as a file path.
 */
package com.nd.android.common.update.interfaces;

/**
 * What an update check tells its caller: the path of the package that is ready, or why it failed.
 */
public interface IAppUpdateListener {
    void onAppUpdateFailed(String code, String msg);

    void onAppUpdateSuccess(String apkPath);
}
