/*
 * Resolves the censor service base URL from app configuration and keeps four sensitive-word
 * library files in step with the server. downLoadCensorLib fetches the current file ids and
 * compares each with the value stored in default SharedPreferences under its key. It downloads a
 * file when the id changed, and requests cleanup when the server no longer sends an id. After a
 * download or cleanup, CensorWordLibUtil.handlerAfterUpdateCensorLib runs, and a true result makes
 * CensorFilter reload its keyword maps. All steps run on the io scheduler or in download
 * callbacks.
 */
package com.nd.android.censorsdk;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.censorsdk.bean.CensorWordLibraryDentryIdBean;
import com.nd.android.censorsdk.common.CensorSdkConfig;
import com.nd.android.censorsdk.utils.CensorCsUtil;
import com.nd.android.censorsdk.utils.CensorWordLibUtil;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;

import java.io.File;
import java.util.UUID;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CensorSdkManager {
    private static final String TAG = CensorSdkManager.class.getName();
    /**
     * Property key read from the sensitive-word filter component's service config.
     */
    private static final String SERVER_URL = "censor_url";

    public CensorSdkManager() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * Fills BASE_URL only when it is empty; isEnd false makes the URL end with "/".
     */
    public static void initSdk() {
        if (TextUtils.isEmpty(CensorSdkConfig.BASE_URL)) {
            CensorSdkConfig.BASE_URL = getServerUrl("com.nd.sdp.sensitivewordfilter.sensitivewordfilter", SERVER_URL,
                    false);
        }
    }

    public static void downLoadCensorLib() {
        // Failures in fetching the file ids are silently ignored, so the stored libraries stay as
        // they are.
        CensorWordLibUtil.getCensorWordLibDentryId().subscribeOn(Schedulers.io()).
                subscribe(new Subscriber<CensorWordLibraryDentryIdBean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CensorWordLibraryDentryIdBean censorWordLibraryDentryIdBean) {
                        if (censorWordLibraryDentryIdBean != null) {
                            String customDentryId = censorWordLibraryDentryIdBean.getCustomBaseWord();
                            String expendDentryId = censorWordLibraryDentryIdBean.getSensitiveWord();
                            String titleDentryId = censorWordLibraryDentryIdBean.getRestrictTitle();
                            String baseDentryId = censorWordLibraryDentryIdBean.getBaseWord();
                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppFactory.instance().getApplicationContext
                                    ());

                            // Each of the four libraries is handled independently under its own
                            // preference key, in this order.
                            startLoadCensorLib(customDentryId, sp, "customDentryId");
                            startLoadCensorLib(expendDentryId, sp, "expendDentryId");
                            startLoadCensorLib(titleDentryId, sp, "titleDentryId");
                            startLoadCensorLib(baseDentryId, sp, "baseDentryId");
                        }
                    }

                    // A non-empty new id goes to the change check. An empty new id with a stored
                    // value requests cleanup with an empty new id, and an empty new id with
                    // nothing stored does nothing.
                    private void startLoadCensorLib(String newDentryId, SharedPreferences sp, String spKey) {
                        if (!TextUtils.isEmpty(newDentryId)) {
                            String oldCustomDentryId = sp.getString(spKey, "");
                            upDateCensorLib(newDentryId, oldCustomDentryId, spKey);
                        } else {
                            if (!TextUtils.isEmpty(sp.getString(spKey, ""))) {
                                deleteOldCensorFileAndUpdateLib(spKey, sp.getString(spKey, ""), "");
                            }
                        }
                    }
                });
    }

    private static void upDateCensorLib(String newDentryId, String oldDentryId, String spKey) {
        // The stored value is compared with the key followed by the id, so for key "baseDentryId"
        // and id "X" a download happens unless "baseDentryIdX" is stored; the same prefixed name
        // sets the local file path.
        if (!TextUtils.equals(oldDentryId, spKey + newDentryId)) {
            String censorLibFilePath = CensorWordLibUtil.getCensorLibPath(spKey + newDentryId);
            IDownLoadProcessListener listenenr = getIDownLoadProcessListener(spKey, oldDentryId, newDentryId);
            // UUID.fromString throws IllegalArgumentException if the id is not in UUID form.
            CensorCsUtil.INSTANCE.downloadFileById(UUID.fromString(newDentryId), censorLibFilePath, "", listenenr);
        }
    }

    @NonNull
    private static IDownLoadProcessListener getIDownLoadProcessListener(final String spKey, final String oldDentryId,
                                                                        final String newDentryId) {
        // Progress is ignored, success triggers cleanup and the map reload, and failure is only
        // logged.
        return new IDownLoadProcessListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void onNotifyProgress(String taskId, long transferredBytes, long totalBytes, float speed) {

            }

            @Override
            public void onNotifySuccess(String taskId, File file) {
                deleteOldCensorFileAndUpdateLib(spKey, oldDentryId, newDentryId);
            }

            @Override
            public void onNotifyFail(String taskId, Exception e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
            }
        };
    }

    /**
     * Hands the key and both ids to CensorWordLibUtil; only a true result reloads the keyword maps
     * of the CensorFilter singleton, and errors are logged.
     */
    private static void deleteOldCensorFileAndUpdateLib(String spKey, String oldDentryId, String newDentryId) {
        CensorWordLibUtil.handlerAfterUpdateCensorLib(spKey, oldDentryId, newDentryId).subscribeOn(Schedulers.io()).
                subscribe(new Subscriber<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(Boolean b) {
                        if (b) {
                            CensorFilter.getInstance(AppFactory.instance().getApplicationContext()).refreshCensorLib();
                        }
                    }
                });
    }

    /**
     * Returns null when either argument is empty or when the config manager or service bean is
     * missing. Otherwise it returns the property with "" as the default, and a "/" is appended
     * only when the value is non-empty, lacks one and isEnd is false, so "base" becomes "base/".
     */
    public static String getServerUrl(String componentId, String serverKey, boolean isEnd) {
        String serverUrl = null;
        if (TextUtils.isEmpty(componentId) || TextUtils.isEmpty(serverKey)) {
            return serverUrl;
        }
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean configBean = configManager.getServiceBean(componentId);
            if (configBean != null) {
                serverUrl = configBean.getProperty(serverKey, "");
                if (!TextUtils.isEmpty(serverUrl) && !serverUrl.endsWith("/") && !isEnd) {
                    serverUrl = serverUrl + "/";
                }
            }
        }
        return serverUrl;
    }


}
