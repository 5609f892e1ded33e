/*
 * Wraps one private SharedPreferences file as a process-wide singleton that reads and writes typed
 * values by key. The first call to getInstatce opens the file, and every later call returns that
 * same object whatever Context it is given. Every setter commits synchronously before returning.
 */
package com.nd.hy.android.elearning.data.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class EleSharePreUtil {

    public static final String TAG = EleSharePreUtil.class.getSimpleName();
    private static final String CONFIG_NAME      = "elearning_module.sp";
    /**
     * Static, so the constructor assigns it and every instance method reads it; the private
     * constructor means this is always set once any instance exists.
     */
    private static SharedPreferences mSharePreferences = null ;
    private static EleSharePreUtil mInstance = null;
    public static final String ELE_SP_KEY_EXAM_SEEK = "ELE_SP_KEY_EXAM_SEEK";

    private EleSharePreUtil(Context ctx) {
        mSharePreferences = ctx.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    }

    public static EleSharePreUtil getInstatce(Context ctx) {
        if (mInstance == null) {
            mInstance = new EleSharePreUtil(ctx);
        }

        return mInstance;
    }

    /**
     * Returns the result of commit, so false means the removal did not reach storage; the setValue
     * overloads below discard that result.
     */
    public boolean removeCfgItem(String sKey) {
        return mSharePreferences.edit().remove(sKey).commit();
    }

    public long getLong(String sKey, long dVal) {
        return mSharePreferences.getLong(sKey, dVal);
    }

    public void setValue(String sKey, long sValue) {
        mSharePreferences.edit().putLong(sKey, sValue).commit();
    }

    public int getInt(String sKey, int iDefVal) {
        return mSharePreferences.getInt(sKey, iDefVal);
    }

    public String getString(String sKey, String sDefVal) {
        return mSharePreferences.getString(sKey, sDefVal);
    }

    public void setValue(String sKey, int sValue) {
        mSharePreferences.edit().putInt(sKey, sValue).commit();
    }

    public void setValue(String sKey, String sValue) {
        mSharePreferences.edit().putString(sKey, sValue).commit();
    }

    public boolean getBoolean(String sKey, boolean bDefVal) {
        return mSharePreferences.getBoolean(sKey, bDefVal);
    }

    public void setValue(String sKey, boolean bValue) {
        mSharePreferences.edit().putBoolean(sKey, bValue).commit();
    }

    public boolean isContains(String sKey) {
        return mSharePreferences.contains(sKey);
    }
}
