/*
 * Merges a downloaded patch with the installed package and hands the new package's path to
 * IPatchCallBack. It reports patch states to the observers and can delete an output file that went
 * wrong.
 */
package com.nd.android.common.update.interfaces.internalInterceptors;

import android.content.Context;

import com.nd.android.common.update.interceptor.ChainState;
import com.nd.android.common.update.interfaces.IVersionInfo;

import java.util.Map;

/**
 * Builds the new package from the installed one and a downloaded patch.
 */
public interface IPatch {
    void patch(Context context, IVersionInfo info, IPatchCallBack callBack);

    void notifyObsStatus(ChainState.DownStatus state, Map<String, Object> extras);

    void deleteErrorFile(String newApkPath);

    interface IPatchCallBack {
        void sendResult(String newPath);
    }
}
