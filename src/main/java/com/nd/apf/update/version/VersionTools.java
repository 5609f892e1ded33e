/*
 * Fetches the offered version over HTTP with one shared OkHttp client and decides whether it is
 * newer than the installed app. asyncGetVersion runs the request on the caller's executor and
 * reports each step through the callback. needUpdate compares version codes and honours the saved
 * postpone time. VersionInfo2Map writes a version back into the field map that DefaultVersionInfo
 * reads.
 */
package com.nd.apf.update.version;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.nd.apf.update.version.interfaces.ICheckUpdateCallback;
import com.nd.apf.update.version.interfaces.IGetVersionParam;
import com.nd.apf.update.version.interfaces.IVersionInfo;

import java.util.HashMap;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Asks the update server for its version and decides whether it is an update for this app.
 */
public final class VersionTools {
    private static final String TAG = VersionTools.class.getSimpleName();
    /**
     * One client for every check, so its connections and threads are shared.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    private VersionTools() {
    }

    /**
     * The offered version is needed when its code is above the installed one. A repeated (multi)
     * check also leaves a non-forced version alone while the user's "later" is still running.
     */
    public static boolean needUpdate(Context context, IVersionInfo versionInfo, boolean isMultiCheck) {
        long current;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists only from API 28; older systems give the int versionCode.
            current = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (Exception e) {
            Log.w(TAG, "needUpdate: " + e.getMessage());
            return false;
        }
        long offered;
        try {
            // A missing code makes text return null, and Long.parseLong(null) throws
            // NumberFormatException, so the version counts as no update.
            offered = Long.parseLong(versionInfo.getVersionCode());
        } catch (NumberFormatException e) {
            Log.w(TAG, "needUpdate: bad version code " + versionInfo.getVersionCode());
            return false;
        }
        // Example: offered 120 against installed 118 goes on; an offered 118 or lower stops here.
        if (offered <= current) {
            return false;
        }
        // A forced version ignores the postpone time, and so does a first, non-multi check.
        if (isMultiCheck && !versionInfo.isForceUpdate()) {
            SharedPreferences sp = context.getSharedPreferences("sp_apf_update", Context.MODE_PRIVATE);
            // The saved time is when reminders may resume; with nothing saved it reads 0, so the
            // check passes.
            return sp.getLong("next_update_timeMillis", 0L) <= System.currentTimeMillis();
        }
        return true;
    }

    /** Sends the check on the executor and reports each step to the callback. */
    public static void asyncGetVersion(Executor executor, final IGetVersionParam param,
                                       final ICheckUpdateCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // onBegin and onEnd frame each attempt; exceptions inside are caught before onEnd,
                // so onEnd still runs after them.
                callback.onBegin();
                // Try-with-resources closes the response even when conversion fails.
                try (Response response = sClient.newCall(param.request()).execute()) {
                    if (response.isSuccessful()) {
                        callback.onRequestSuccess(response.code());
                        // A converter failure after onRequestSuccess lands in onException, so one
                        // check can report both.
                        callback.onSuccess(param.versionConverter().convert(response.body().string()));
                    } else {
                        callback.onRequestFailure(response.code(), response.message());
                    }
                } catch (Exception e) {
                    callback.onException(e);
                }
                callback.onEnd();
            }
        });
    }

    /** The version as a map under the server's field names, to travel in an intent. */
    public static HashMap<String, Object> VersionInfo2Map(IVersionInfo info) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("version_code", info.getVersionCode());
        map.put("version_name", info.getVersionName());
        map.put("version_describe", info.getDescription());
        // Booleans and sizes are stored as strings, the text form DefaultVersionInfo parses back;
        // size 0 becomes "0".
        map.put("force_update", String.valueOf(info.isForceUpdate()));
        map.put("download_url", info.getDownloadUrl());
        map.put("checksum", info.getChecksum());
        map.put("size", String.valueOf(info.getSize()));
        map.put("patch_download_url", info.getPatchDownloadUrl());
        map.put("patch_checksum", info.getPatchChecksum());
        map.put("patch_size", String.valueOf(info.getPatchSize()));
        return map;
    }
}
