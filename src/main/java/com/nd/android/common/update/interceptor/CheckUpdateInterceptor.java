/*
 * First step of the update chain: it decides whether a newer version exists and, if so, passes an
 * enriched request to the next interceptor. The server is queried only once the request's expire
 * interval has passed since its last tick; otherwise the version info already carried by the
 * request is used. The remote fetch runs on the AppFactory executor and answers through
 * IRemoteCallBack, so in that case checkUpdate and the listener calls run on the worker thread.
 * mCode and mMsg carry the last error or status from getRemoteVersion and checkVersionStatus to
 * the listener. When no update is needed, old .patch and .apk downloads are deleted in the
 * background.
 */
package com.nd.android.common.update.interceptor;

import android.content.Context;

import com.nd.android.common.update.AppUpdate;
import com.nd.android.common.update.interfaces.IAppUpdateListener;
import com.nd.android.common.update.interfaces.IParseVersionInfo;
import com.nd.android.common.update.interfaces.IVersionEntity;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.interfaces.internalInterceptors.ICheckVersion;
import com.nd.android.common.update.interfaces.internalInterceptors.UpdateInterceptor;
import com.nd.component.update.ToolsUtil;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporterUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class CheckUpdateInterceptor implements UpdateInterceptor, ICheckVersion {
    private static final String TAG = CheckUpdateInterceptor.class.getSimpleName();

    /**
     * Written by getRemoteVersion on failures and by checkVersionStatus when the app is current;
     * never cleared, so each keeps its last written value.
     */
    public String mMsg;
    public String mCode;

    /**
     * Set from the server response or from the request, then read by checkUpdate.
     */
    private IVersionInfo versionInfo;

    @SuppressWarnings("unchecked")
    @Override
    public void intercept(final Chain chain) {
        Logger.d(TAG, "intercept: this is CheckUpdateInterceptor");
        final UpdateRequest request = chain.request();
        if (request == null) {
            return;
        }

        // Without a listener nothing happens, not even a server query.
        final IAppUpdateListener listener = request.getAppUpdateListener();
        // only after the expire time since the last tick, we ask the server again.
        if (listener != null) {
            // Example: lastTick 1000 and expireTick 60000 send a query only once the clock passes
            // 61000; otherwise the cached request info is used.
            if (System.currentTimeMillis() - request.getLastTick() > request.getExpireTick()) {
                IParseVersionInfo parseVersionInfo = request.getParseVersionInfo();
                getRemoteVersion(parseVersionInfo, new IRemoteCallBack() {
                    @Override
                    public void sendResult(IVersionEntity versionEntity) {
                        // A null entity means the fetch or parse failed, and getRemoteVersion
                        // stored mCode and mMsg before calling back.
                        if (versionEntity == null) {
                            Logger.w(TAG, "mVersionEntity is null");
                            listener.onAppUpdateFailed(mCode, mMsg);
                            return;
                        }

                        // The tick is stored only once a response entity arrives; the failure
                        // branches leave it unchanged.
                        AppUpdate.instance().setmLastTick(System.currentTimeMillis());
                        versionInfo = versionEntity.getData();
                        if (versionInfo == null) {
                            Logger.i(TAG, "getRemoteVersion --> versionInfo == null");
                            // A response without data forwards the server's own code and msg to
                            // the listener.
                            listener.onAppUpdateFailed(versionEntity.getCode(), versionEntity.getMsg());
                            return;
                        }

                        AppUpdate.instance().setmVersionInfo(versionInfo);
                        checkUpdate(request, chain);
                    }
                });
            } else {
                // use the version info carried by the request
                versionInfo = request.getVersionInfo();
                if (versionInfo == null) {
                    return;
                }
                checkUpdate(request, chain);
            }
        }
    }

    private void checkUpdate(UpdateRequest request, Chain chain) {
        Context context = request.getContext();
        IAppUpdateListener listener = request.getAppUpdateListener();
        if (listener == null || context == null) {
            return;
        }

        // Compares the remote versionCode with the installed app's version code.
        ChainState.CheckUpdateState status = checkVersionStatus(versionInfo, getAppVersionCode(context));
        boolean hasNewVersion = (status == ChainState.CheckUpdateState.NEED_FORCE_UPDATE
                || status == ChainState.CheckUpdateState.NEED_UNFORCE_UPDATE);

        // The event fires for both outcomes; it is true only for a forced or unforced update.
        sendUpdateEvent(context, hasNewVersion);

        if (hasNewVersion) {
            // The rebuilt request carries the state and version info, which DownloadsInterceptor
            // and PatchInterceptor read through getVersionInfo.
            UpdateRequest newRequest = request.newBuild()
                    .lastTick(AppUpdate.instance().getmLastTick())
                    .updateState(status)
                    .versionInfo(versionInfo)
                    .build();
            chain.execute(newRequest);
        } else {
            // For the LATEST state, checkVersionStatus has just set both fields to
            // "NO_NEW_VERSION".
            listener.onAppUpdateFailed(mMsg, mCode);
            // Cleanup is skipped when mCode is "HAVE_DOWNING" or mMsg is "HAVE_PATCHING";
            // otherwise files are deleted off the calling thread.
            if (!"HAVE_DOWNING".equals(mCode) && !"HAVE_PATCHING".equals(mMsg)) {
                Logger.i(TAG, "执行删除操作，清除旧的下载包 以及中间文件");
                AppFactory.instance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Only files ending in these suffixes inside the download directory are
                        // removed.
                        String[] endSuffix = new String[]{
                                ".patch", ".apk"
                        };
                        ToolsUtil.deleteDirSubFiles(ToolsUtil.getDownloadPath(context),
                                endSuffix, null);
                    }
                });
            }
        }
    }

    @Override
    public void sendUpdateEvent(Context context, boolean needUpdate) {
        // The payload has one boolean key, delivered to handlers of the given cmp URI.
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("have_new_version", needUpdate);
        AppFactory.instance().triggerEvent(context, 
                "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version", param);
    }

    @Override
    public void getRemoteVersion(final IParseVersionInfo parseVersionInfo, final IRemoteCallBack callBack) {
        // With a null parser the callback is never invoked, so the listener hears nothing.
        if (parseVersionInfo != null) {
            final String updateUrl = parseVersionInfo.getUrl();
            // Tags every exception report this fetch uploads.
            final Map<String, Object> exceptionExtra = new HashMap<>();
            exceptionExtra.put("module", "sdp-common-update");

            AppFactory.instance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // The blocking GET runs on the executor thread, not on the caller's.
                    ClientResource resource = new ClientResource(updateUrl);
                    try {
                        long startTime = System.currentTimeMillis();
                        // execute request
                        String response = resource.get();

                        long endTime = System.currentTimeMillis();
                        long requestTime = endTime - startTime;
                        long maxLimit = ExceptionReporterUtils.getRequestLimit();
                        // Example: with a 3000 ms limit, a 3500 ms request uploads a WARN report
                        // with code 1010, and the response is still parsed.
                        if (requestTime > maxLimit) {
                            ExceptionUtils.uploadException("maincomponentgradle", 1010, new Exception(),
                                    ExcLevel.WARN, resource.getTraceId(), exceptionExtra);
                        }

                        LogHandler.d(TAG, "response: " + response);
                        // A parse exception lands in the generic catch below.
                        IVersionEntity versionEntity = parseVersionInfo.json2pojo(response);

                        // callback
                        callBack.sendResult(versionEntity);

                    } catch (ResourceException e) {
                        // Caught before Exception so HTTP failures keep their status code in
                        // mCode.
                        ExceptionUtils.uploadException("maincomponentgradle", 1012, e,
                                ExcLevel.ERROR, resource.getTraceId(), exceptionExtra);
                        saveExceptionInfo(e);
                        Status status = e.getStatus();
                        // On an HTTP failure mCode and mMsg record the error and the callback is
                        // invoked with null.
                        mCode = String.valueOf(status.getCode());

                        // Without extra error info, mMsg keeps whatever value it held before.
                        if (e.getExtraErrorInfo() != null) {
                            ExtraErrorInfo extraErrorInfo = e.getExtraErrorInfo();
                            mMsg = extraErrorInfo.getMessage();
                        }
                        callBack.sendResult(null);
                    } catch (Exception e) {
                        ExceptionUtils.uploadException("maincomponentgradle", 1012, e,
                                ExcLevel.ERROR, resource.getTraceId(), exceptionExtra);
                        saveExceptionInfo(e);
                        // Non-HTTP failures, parsing included, map to "OTHER_ERROR", which
                        // DefaultAppUpdateListener shows as its generic error text.
                        mCode = "OTHER_ERROR";
                        mMsg = e.getMessage();
                        callBack.sendResult(null);
                    }
                }
            });
        }
    }

    @Override
    public ChainState.CheckUpdateState checkVersionStatus(IVersionInfo versionInfo, int localVersionCode) {
        ChainState.CheckUpdateState checkStatus;
        if (versionInfo == null) {
            checkStatus = ChainState.CheckUpdateState.REQUEST_ERROR;

        } else if (StringUtils.toInt(versionInfo.getVersionCode()) > localVersionCode) {
            checkStatus = versionInfo.isForceUpdate() ?
                    ChainState.CheckUpdateState.NEED_FORCE_UPDATE : ChainState.CheckUpdateState.NEED_UNFORCE_UPDATE;
        } else {
            // Both fields are set so the listener gets a code even though nothing failed.
            mCode = "NO_NEW_VERSION";
            mMsg = "NO_NEW_VERSION";
            checkStatus = ChainState.CheckUpdateState.LATEST;
        }
        return checkStatus;
    }

    @Override
    public int getAppVersionCode(Context context) {
        return ToolsUtil.getAppVersionCode(context);
    }

    private void saveExceptionInfo(Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        ex.printStackTrace(pw);
        pw.flush();
        sw.flush();
        String errInfo = "";
        try {
            // The trace text is read before the writers close, so a close failure still leaves
            // errInfo set.
            errInfo = sw.toString();
            sw.close();
            pw.close();
        } catch (IOException e) {
            Logger.d(TAG, "saveExceptionInfo:" + ex.getMessage());
        }

        LogHandler.d(TAG, errInfo);
    }
}
