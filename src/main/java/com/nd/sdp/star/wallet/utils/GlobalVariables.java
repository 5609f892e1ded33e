/*
 * There is one instance per process, built on first use; the currency names are read then, and the
 * RMB flag and organisation id are loaded from private preferences. Setters change memory only:
 * nothing reaches the preferences until save() runs.
 */
package com.nd.sdp.star.wallet.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.star.wallet.R;

/**
 * The wallet's settings for the user: the names of its currencies, its web host and organisation,
 * and whether the RMB channel has been seen open (kept across runs by save()).
 */
public final class GlobalVariables {

    private static final String FILE = "module_wallet_global";
    private static GlobalVariables sInstance;

    private final SharedPreferences mPreferences;
    private final String mWalletRmbName;
    private final String mWalletEmoneyName;
    private boolean mChannelRmbOpen;
    private String mOrgId;

    private GlobalVariables(Context context) {
        mPreferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        // The names are read once here, so a later change of language is not picked up until the
        // process starts again.
        mWalletRmbName = context.getString(R.string.module_wallet_rmb_name);
        mWalletEmoneyName = context.getString(R.string.module_wallet_emoney_name);
        mChannelRmbOpen = mPreferences.getBoolean("channel_rmb_open", false);
        mOrgId = mPreferences.getString("org_id", "");
    }

    public static synchronized GlobalVariables getInstance(Context context) {
        if (sInstance == null) {
            // Keeping the application context, not the one passed in, stops the singleton from
            // holding on to a screen.
            sInstance = new GlobalVariables(context.getApplicationContext());
        }
        return sInstance;
    }

    public String getWallet_rmb_name() {
        return mWalletRmbName;
    }

    public String getWallet_emoney_name() {
        return mWalletEmoneyName;
    }

    public boolean isChannelRmbOpen() {
        return mChannelRmbOpen;
    }

    public void setChannelRmbOpen(boolean channelRmbOpen) {
        mChannelRmbOpen = channelRmbOpen;
    }

    /** The host of the wallet's web pages (protocols). */
    public String getmWalletHost() {
        return "http://wallet-web.example";
    }

    public String getmOrgId() {
        return mOrgId;
    }

    public void setmOrgId(String orgId) {
        // Null is kept as empty text, the same default that the constructor loads.
        mOrgId = orgId == null ? "" : orgId;
    }

    public void save() {
        // apply() writes in the background and returns at once; both values go in one edit.
        mPreferences.edit().putBoolean("channel_rmb_open", mChannelRmbOpen).putString("org_id", mOrgId).apply();
    }
}
