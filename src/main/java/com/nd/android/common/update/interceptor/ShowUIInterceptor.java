/*
 * Opens the download screen for the request's version info, then calls chain.execute only when
 * that version's apk is not already on disk. startUIActivity accepts a screen class only if the
 * class itself declares IDownProgressObserver and its direct superclass is Activity.
 */
package com.nd.android.common.update.interceptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.common.update.download.DownloadActivity;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.interfaces.internalInterceptors.IDownProgressObserver;
import com.nd.android.common.update.interfaces.internalInterceptors.IShowUI;
import com.nd.android.common.update.interfaces.internalInterceptors.UpdateInterceptor;
import com.nd.component.update.ToolsUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

public class ShowUIInterceptor implements UpdateInterceptor, IShowUI {
    private static String TAG = ShowUIInterceptor.class.getSimpleName();

    public ShowUIInterceptor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void intercept(Chain chain) {
        Logger.d(TAG, "intercept: this is ShowUIInterceptor");

        UpdateRequest request = chain.request();

        if (request == null) {
            return;
        }

        IVersionInfo versionInfo = request.getVersionInfo();
        if (versionInfo == null) {
            return;
        }

        // The screen opens before the file check, so it appears even when the apk exists and the
        // chain stops.
        startUIActivity(request.getContext(), DownloadActivity.class, versionInfo, request.isMultiCheck());

        String localeApkFilePath = ToolsUtil.getLocalFilePath(request.getContext(), versionInfo, false);

        if (!ToolsUtil.isUpdateFileExist(localeApkFilePath, versionInfo, false)) {
            chain.execute(request);
        }
    }

    @Override
    public void startUIActivity(Context context, Class uiActivity, IVersionInfo versionInfo, boolean isMultiCheck) {
        if (context == null || uiActivity == null || versionInfo == null) {
            Logger.e(TAG, "context == null || uiActivity == null || versionInfo == null");
            return;
        }

        Class[] clazz = uiActivity.getInterfaces();

        boolean isImpObserver = false;
        // getInterfaces lists only interfaces declared by this class itself, not ones inherited
        // from superclasses.
        for (Class c : clazz) {
            if (TextUtils.equals(c.getName(), IDownProgressObserver.class.getName())) {
                isImpObserver = true;
            }
        }

        // The superclass test is exact: a class extending a subclass of Activity is rejected
        // without a log.
        if (!isImpObserver || uiActivity.getSuperclass() != Activity.class) {
            return;
        }

        Intent intent = new Intent(context, uiActivity);
        // NEW_TASK lets the start work from a non-Activity context such as the application
        // context. SINGLE_TOP reuses the screen if it is already on top instead of stacking
        // another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(".EXTRA_VERSION_INFO", versionInfo);
        intent.putExtra(".IS_MULTI_CHECK", isMultiCheck);
        context.startActivity(intent);
    }
}
