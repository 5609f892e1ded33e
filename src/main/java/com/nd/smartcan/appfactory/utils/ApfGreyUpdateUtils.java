/*
 * Gives the grey update check its endpoint and a JSON description of the installed app, and
 * publishes the update state to the data center as a key-value provider. The provider builds the
 * state fresh on every read: whether UpdateControl finds a newer version than the local one, plus
 * the version code and force flag last stored in shared preferences.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.nd.apf.update.UpdateControl;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The grey (staged) update: where the app asks for its version, what it tells the server about
 * itself, and the provider through which other parts read whether a newer version is out.
 */
public final class ApfGreyUpdateUtils {
    private static final String TAG = ApfGreyUpdateUtils.class.getSimpleName();
    public static final String GREY_UPDATE_URL = "http://app-update.example/v0.1/grey/versions/actions/discover";
    public static final String UPDATE_PROVIDER = "com.nd.apf.update:new_version";

    private ApfGreyUpdateUtils() {
    }

    public static String getGreyUpdateUrl(Context context) {
        return GREY_UPDATE_URL;
    }

    /** The app as the server sees it: package, installed version, system and language. */
    public static String getGreyUpdateParams(Context context) throws Exception {
        // getPackageInfo throws NameNotFoundException, a checked exception, if the package is not
        // found, and the throws clause passes it to the caller.
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        JSONObject params = new JSONObject();
        params.put("package_name", context.getPackageName());
        // From Android P the long version code is used because the int field is deprecated there;
        // earlier systems have only the int.
        params.put("version_code", Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode);
        params.put("version_name", info.versionName);
        params.put("os", "android");
        params.put("os_version", Build.VERSION.SDK_INT);
        params.put("language", AppFactory.instance().getAppLanguageType());
        return params.toString();
    }

    /** Registers the provider that answers the update's state as JSON under any key. */
    public static void addUpdateProvider(final Context context) throws JSONException {
        // The anonymous provider keeps the context for every later read, because state() reads
        // shared preferences each time.
        IKvDataProvider provider = new IKvDataProvider() {
            @Override
            public String getProviderName() {
                return UPDATE_PROVIDER;
            }

            @Override
            public String getString(String key) {
                // A JSON failure is logged and answered as null rather than passed to the reader.
                try {
                    return state(context);
                } catch (JSONException e) {
                    Logger.w(TAG, "update provider: " + e.getMessage());
                    return null;
                }
            }
        };
        AppFactory.instance().getDataCenter().addKvDataProvider(provider);
        // This log call can still throw JSONException out of addUpdateProvider, after the provider
        // is already registered.
        Logger.i(TAG, "update provider added: " + state(context));
    }

    private static String state(Context context) throws JSONException {
        SharedPreferences sp = context.getSharedPreferences("sp_apf_update", Context.MODE_PRIVATE);
        JSONObject state = new JSONObject();
        // The value is inverted: have_new_version is true when the local version is not the
        // latest.
        state.put("have_new_version", !UpdateControl.instance().isLatestVersionOnLocal(context));
        // The defaults "0" and false apply while the preferences hold no such key.
        state.put("version_code", sp.getString(".LAST_REQUEST_VERSION_CODE", "0"));
        state.put("is_force", sp.getBoolean(".IS_LAST_REQUEST_FORCE", false));
        return state.toString();
    }
}
