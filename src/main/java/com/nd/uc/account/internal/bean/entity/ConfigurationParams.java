/*
 * Mutable holder for the values an IConfiguration builder collects: context, base and agreement
 * URLs, app id, account type, token listener, degrade values and the sensitive-word check. Fields
 * start as null, 0 or 0L. Setters may be called in any order or again, with the last value
 * winning, and nothing is validated.
 */
package com.nd.uc.account.internal.bean.entity;

import android.content.Context;

import com.nd.uc.account.interfaces.ITokenAdapter;

import rx.functions.Func2;

/**
 * The settings that Configuration's builder gathers.
 */
public class ConfigurationParams {

    /**
     * Holds a Context reference for as long as this object lives.
     */
    private Context mContext;
    private String mBaseUrl;
    private String mAgreementUrl;
    private String mAppId;
    private String mAccountType;
    /**
     * The same listener type that ITokenAdapter.addOnTokenInfoChangedListener takes.
     */
    private ITokenAdapter.OnTokenInfoChangedListener mOnTokenInfoChangedListener;
    /**
     * This int and mIntervalTime share their types with configDegradeStrategy's count and
     * interval.
     */
    private int mAllowErrorCount;
    private long mIntervalTime;
    private Func2<String, String, Boolean> mOnCheckSensitiveWordFunc2;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public String getAgreementUrl() {
        return mAgreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        mAgreementUrl = agreementUrl;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getAccountType() {
        return mAccountType;
    }

    public void setAccountType(String accountType) {
        mAccountType = accountType;
    }

    public ITokenAdapter.OnTokenInfoChangedListener getOnTokenInfoChangedListener() {
        return mOnTokenInfoChangedListener;
    }

    public void setOnTokenInfoChangedListener(ITokenAdapter.OnTokenInfoChangedListener listener) {
        mOnTokenInfoChangedListener = listener;
    }

    public void setAllowErrorCount(int allowErrorCount) {
        mAllowErrorCount = allowErrorCount;
    }

    public void setIntervalTime(long intervalTime) {
        mIntervalTime = intervalTime;
    }

    public void setOnCheckSensitiveWordFunc2(Func2<String, String, Boolean> onCheckSensitiveWordFunc2) {
        mOnCheckSensitiveWordFunc2 = onCheckSensitiveWordFunc2;
    }
}
