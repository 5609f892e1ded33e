/*
 * Wires the app into an update library. It starts UpdateControl, registers an update provider,
 * runs a background update check against a grey-release address, and keeps newly created
 * activities from covering the update screens. beginGreyUpdate throttles itself with a next-check
 * timestamp read from private preferences, and it builds a JSON POST for the library to send. The
 * lifecycle callback finishes any activity created while an update or crash-upgrade page is on
 * top, except that page's own class.
 */
package com.nd.smartcan.appfactory.demo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.apf.update.UpdateControl;
import com.nd.apf.update.UpdateControlHelper;
import com.nd.apf.update.builder.UpdateBuilder;
import com.nd.apf.update.ui.UpdateActivity;
import com.nd.apf.update.ui.UpgradeOnCrashActivity;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.appfactory.utils.ApfGreyUpdateUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;

public class UpdateHelper {
    private static final String TAG = UpdateHelper.class.getSimpleName();

    public UpdateHelper() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public static void init(Context application) {
        // Hands the context to UpdateControl, whose instance() beginGreyUpdate later uses to start
        // the check.
        UpdateControl.init(application);
    }

    public static void addUpdateProvider(Context context) {
        // A JSONException is printed and swallowed, so the caller cannot tell whether the provider
        // was added.
        try {
            ApfGreyUpdateUtils.addUpdateProvider(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 到了下次检查更新时间后，向灰度升级地址发起升级检查
     */
    public static void beginGreyUpdate(Context context) {
        try {
            SharedPreferences sp = context.getSharedPreferences("sp_apf_update", Context.MODE_PRIVATE);
            // Defaults to 0, so the check runs at once when no time is stored or there are no
            // preferences.
            long nextCheckUpdateTimeMillis = 0L;
            if (sp != null) {
                nextCheckUpdateTimeMillis = sp.getLong("next_update_timeMillis", 0L);
            }
            // Example: with a stored 5000 and the clock at 4000, the check is skipped; at 5000 or
            // later it proceeds. This method only reads the timestamp and never writes it.
            if (nextCheckUpdateTimeMillis > System.currentTimeMillis()) {
                Log.i(TAG, "当前系统时间小于下次检查更新时间，不用检查更新");
            } else {
                //灰度升级
                String POST_PARAMS = ApfGreyUpdateUtils.getGreyUpdateParams(context);
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                RequestBody greyBody = RequestBody.create(JSON, POST_PARAMS);
                String DISCOVER_VERSION_PATH = ApfGreyUpdateUtils.getGreyUpdateUrl(context);
                Request greyRequest = new Request.Builder().url(DISCOVER_VERSION_PATH).post(greyBody).build();

                UpdateBuilder builder = new UpdateBuilder.Builder()
                        .context(context)
                        .request(greyRequest)
                        .isUserTriggered(false)
                        .isMultiCheck(true)
                        .build();
                //执行升级
                UpdateControl.instance().beginUpdate(builder);
            }
        } catch (Exception e) {
            // Any failure, such as a malformed URL rejected by Request.Builder, is reduced to a
            // warning with its message and is not rethrown.
            Logger.w(TAG, "beginGreyUpdate error : " + e.getMessage());
        }
    }

    /**
     * 防止页面覆盖升级弹窗
     */
    public static void registerActivityLifecycleCallbacks(Application application) {
        // A null application is ignored, leaving no callback registered.
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                /**
                 * 构造函数
                 */
                {
                    if (Boolean.FALSE) {
                        System.out.println(ImAppFix.class);
                    }
                }
                // Comparing class names keeps the page on top from finishing itself. If the update
                // screen is on top and some other activity is created, that activity is finished;
                // if UpdateActivity itself is created, it stays. Because of the else-if, the
                // crash-upgrade check runs only when the first condition fails.
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // 如果当前页面最上层已经是升级弹窗，不应该有其他页面覆盖
                    if (UpdateControlHelper.isUpdateActivityRunningTop(activity)
                            && !TextUtils.equals(activity.getClass().getName(), UpdateActivity.class.getName())) {
                        Log.i(TAG, "当前页面最上层已经是升级弹窗，不应该有其他页面覆盖，监听到 " + activity.getClass().getName() + " 生命周期 onCreate，故将其销毁");
                        activity.finish();
                    } else if (UpdateControlHelper.isUpgradeOnCrashActivityRunningTop(activity)
                            && !TextUtils.equals(activity.getClass().getName(), UpgradeOnCrashActivity.class.getName())) {
                        Log.i(TAG, "当前页面最上层已经是异常升级页面，不应该有其他页面覆盖，监听到 " + activity.getClass().getName() + " 生命周期 onCreate，故将其销毁");
                        activity.finish();
                    }
                }

                // The remaining callbacks do nothing; only creation is watched.
                @Override
                public void onActivityStarted(Activity activity) { }
                @Override
                public void onActivityResumed(Activity activity) { }
                @Override
                public void onActivityPaused(Activity activity) { }
                @Override
                public void onActivityStopped(Activity activity) { }
                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
                @Override
                public void onActivityDestroyed(Activity activity) { }
            });
        }
    }
}
