/*
 * Splits a check into fetching the remote version, reading the installed version code and
 * comparing the two into a CheckUpdateState. The fetch reports through IRemoteCallBack, not
 * through a return value. The remote version code is a String while the local one is an int, so
 * checkVersionStatus receives both forms.
 */
package com.nd.android.common.update.interfaces.internalInterceptors;

import android.content.Context;

import com.nd.android.common.update.interceptor.ChainState;
import com.nd.android.common.update.interfaces.IParseVersionInfo;
import com.nd.android.common.update.interfaces.IVersionEntity;
import com.nd.android.common.update.interfaces.IVersionInfo;

/**
 * Asks the server for the version and compares it with the installed one.
 */
public interface ICheckVersion {
    void sendUpdateEvent(Context context, boolean needUpdate);

    void getRemoteVersion(IParseVersionInfo parseVersionInfo, IRemoteCallBack callBack);

    ChainState.CheckUpdateState checkVersionStatus(IVersionInfo versionInfo, int localVersionCode);

    int getAppVersionCode(Context context);

    interface IRemoteCallBack {
        void sendResult(IVersionEntity versionEntity);
    }
}
