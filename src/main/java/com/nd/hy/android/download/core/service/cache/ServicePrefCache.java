/*
 * Reads and writes four download-service flags in a private preferences file named
 * download_service. Getters return the stored value or its default, and setters use apply, which
 * updates the in-memory values at once and writes to disk in the background.
 */
package com.nd.hy.android.download.core.service.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 下载服务设置, kept in shared preferences.
 */
public class ServicePrefCache {
    private static final String KEY_ONLY_WIFI = "downloadOnlyWifi";
    private static final String KEY_PAUSE_ON_CHANGE = "pauseOnNetworkChange";
    private static final String KEY_ANALYZE_DNS = "analyzeDNS";
    private static final String KEY_FINISHED = "finished";

    private final SharedPreferences mPref;

    public ServicePrefCache(Context context) {
        mPref = context.getSharedPreferences("download_service", Context.MODE_PRIVATE);
    }

    public boolean isDownloadOnlyWifi() {
        return mPref.getBoolean(KEY_ONLY_WIFI, false);
    }

    public void setDownloadOnlyWifi(boolean onlyWifi) {
        mPref.edit().putBoolean(KEY_ONLY_WIFI, onlyWifi).apply();
    }

    public boolean isPauseOnNetworkChange() {
        return mPref.getBoolean(KEY_PAUSE_ON_CHANGE, false);
    }

    public void setPauseOnNetworkChange(boolean pause) {
        mPref.edit().putBoolean(KEY_PAUSE_ON_CHANGE, pause).apply();
    }

    public boolean isAnalyzeDNS() {
        return mPref.getBoolean(KEY_ANALYZE_DNS, false);
    }

    public void setAnalyzeDNS(boolean analyzeDNS) {
        mPref.edit().putBoolean(KEY_ANALYZE_DNS, analyzeDNS).apply();
    }

    /**
     * Unlike the other flags this one defaults to true, so it reads as finished until something
     * stores false.
     */
    public boolean isFinished() {
        return mPref.getBoolean(KEY_FINISHED, true);
    }

    public void setFinished(boolean finished) {
        mPref.edit().putBoolean(KEY_FINISHED, finished).apply();
    }
}
