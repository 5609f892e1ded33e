/*
 * Loads two appraisal feature flags from the config center and hands them to a Callback on the
 * Android main thread. getConfig runs getConfigFromConfigCentral on an RxJava IO thread. That
 * method asks for this component's settings for the current biz type. On success, formatConfig
 * copies any string values into the ConfigData singleton. On success and on error, the current
 * ConfigData values are then emitted as a two-entry map. The callback therefore always receives a
 * result, either new values or the ones already stored.
 */
package com.nd.sdp.android.appraise.config;

import android.text.TextUtils;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.android.centralsdk.ConfigCentralManager;
import com.nd.sdp.android.centralsdk.dao.IConfigCentralResultListener;
import com.nd.sdp.android.centralsdk.model.ConfigFormatCode;
import com.nd.sdp.android.centralsdk.model.ConfigResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 配置中心配置
 */
public class ConfigCenterHelper {

    private static final String TAG = ConfigCenterHelper.class.getSimpleName();

    /**
     * The constructor is public, so instances can exist apart from the one cached by INSTANCE().
     */
    public ConfigCenterHelper() {

    }

    private static ConfigCenterHelper sInstance;

    /**
     * Creates the shared instance on its first call and returns the same one afterwards.
     */
    public static final ConfigCenterHelper INSTANCE() {
        if (sInstance == null) {
            sInstance = new ConfigCenterHelper();
        }
        return sInstance;
    }

    public void getConfig(Callback callback) {
        // Because of subscribeOn(Schedulers.io()) this body runs off the main thread, and
        // observeOn moves the results back to the main thread.
        Observable.create(new Observable.OnSubscribe<Map<String, Boolean>>() {
            @Override
            public void call(Subscriber<? super Map<String, Boolean>> subscriber) {
                getConfigFromConfigCentral(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // If anything throws in the chain, the callback still gets the values
                            // currently stored in ConfigData.
                            callback.onAssessmentViableAndLimit(ConfigData.getInstance().isNoteViable(), ConfigData.getInstance().isUserNoteLimit());
                        }
                    }

                    @Override
                    public void onNext(Map<String, Boolean> map) {
                        if (callback != null) {
                            // Both keys are always put into the map before it is emitted, so
                            // unboxing these Boolean values never meets null.
                            callback.onAssessmentViableAndLimit(map.get(ConfigData.KEY_ASSESSMENT_VIABLE), map.get(ConfigData.KEY_USER_ASSESSMENT_LIMIT));
                        }

                    }

                });

    }

    private void getConfigFromConfigCentral(final Subscriber<? super Map<String, Boolean>> subscriber) {
        List<ConfigFormatCode> componentIds = new ArrayList<>();
        // The request is limited to this single component identifier.
        ConfigFormatCode configFormatCode = new ConfigFormatCode("com.nd.sdp.component:elearning-appraise-pro");
        componentIds.add(configFormatCode);
        String bizType = ElearningConfigs.getBizType();
        // A null or empty biz type is sent as an empty string.
        if (TextUtils.isEmpty(bizType)) {
            bizType = "";
        }
        ConfigCentralManager.instance().getConfigCentral().getConfigListByBizType(new IConfigCentralResultListener() {
            @Override
            public void onSuccess(List<ConfigResponse> configList) {
                // This runs before the map is built, so the emitted values already include
                // anything parsed from this response.
                formatConfig(configList);
                if (subscriber != null) {
                    Map<String, Boolean> map = new HashMap<>();
                    map.put(ConfigData.KEY_ASSESSMENT_VIABLE, ConfigData.getInstance().isNoteViable());
                    map.put(ConfigData.KEY_USER_ASSESSMENT_LIMIT, ConfigData.getInstance().isUserNoteLimit());
                    subscriber.onNext(map);
                }
            }

            @Override
            public void onError(String errMsg) {
                // On failure the values already stored are emitted, so downstream code sees no
                // difference between an error and a response with no settings.
                if (subscriber != null) {
                    Map<String, Boolean> map = new HashMap<>();
                    map.put(ConfigData.KEY_ASSESSMENT_VIABLE, ConfigData.getInstance().isNoteViable());
                    map.put(ConfigData.KEY_USER_ASSESSMENT_LIMIT, ConfigData.getInstance().isUserNoteLimit());
                    subscriber.onNext(map);
                }
            }
        }, componentIds, bizType, false);
    }

    private void formatConfig(List<ConfigResponse> configList) {
        // Each guard returns early and leaves ConfigData unchanged. Only the first response in the
        // list is read.
        if (configList == null || configList.isEmpty()) {
            return;
        }
        ConfigResponse configResponse = configList.get(0);
        if (configResponse == null) {
            return;
        }
        Map<String, Object> configMap = configResponse.getProperties();
        if (configMap == null || configMap.isEmpty()) {
            return;
        }
        // Parsing goes on if at least one of the two keys is present. A key that is missing stays
        // as it was.
        if (!configMap.containsKey(ConfigData.KEY_ASSESSMENT_VIABLE) && !configMap.containsKey(ConfigData.KEY_USER_ASSESSMENT_LIMIT)) {
            return;
        }
        Object assessmentViable = configMap.get(ConfigData.KEY_ASSESSMENT_VIABLE);
        Object userAssessmentLimit = configMap.get(ConfigData.KEY_USER_ASSESSMENT_LIMIT);
        // Only String values are stored; a value of any other type, such as a Boolean or a number,
        // is ignored.
        if (assessmentViable instanceof String) {
            ConfigData.getInstance().setAssessmentViable((String) assessmentViable);
        }
        if (userAssessmentLimit instanceof String) {
            ConfigData.getInstance().setUserAssessmentLimit((String) userAssessmentLimit);
        }

    }

    /**
     * Called on the main thread with the resolved flags.
     */
    public interface Callback {
        void onAssessmentViableAndLimit(boolean assessmentViable, boolean userAssessmentLimit);
    }
}
