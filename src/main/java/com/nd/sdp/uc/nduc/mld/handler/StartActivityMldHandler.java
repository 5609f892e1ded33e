/*
 * Collects a navigation target through fluent setters and, on execute, opens it from the given
 * activity. A plain page URL takes priority and ends the call. Otherwise a page URL for a result
 * is sent through the app factory's page service with a bridge object. After that, an explicit
 * Intent or activity class is started, with a result callback when a positive request code is set.
 */
package com.nd.sdp.uc.nduc.mld.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.uc.nduc.listener.OnResultListener;
import com.nd.sdp.uc.nduc.mld.MldHandler;
import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.IApfActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

public class StartActivityMldHandler extends MldHandler {

    private final static String TAG = StartActivityMldHandler.class.getSimpleName();

    /**
     * Fields stay null or 0 until set; execute uses these null and zero values to decide which
     * route to take.
     */
    private Class<? extends Activity> mActivityClass;
    private Bundle mBundle;
    private int mRequestCode;
    private Intent mIntent;
    private String mPageUrl;
    private String mPageUrlForResult;
    private OnResultListener mOnResultListener;

    private StartActivityMldHandler() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public static StartActivityMldHandler create() {
        return new StartActivityMldHandler();
    }

    public StartActivityMldHandler withActivity(Class<? extends Activity> activityClass, Bundle bundle) {
        mActivityClass = activityClass;
        mBundle = bundle;
        return this;
    }

    public StartActivityMldHandler withIntent(Intent intent) {
        mIntent = intent;
        return this;
    }

    public StartActivityMldHandler withPageUrl(String pageUrl) {
        mPageUrl = pageUrl;
        return this;
    }

    /**
     * The request code and listener are shared with withActivityForResult, so whichever method is
     * called last sets them.
     */
    public StartActivityMldHandler goPageForResult(int requestCode, String url, OnResultListener callBack) {
        mRequestCode = requestCode;
        mPageUrlForResult = url;
        mOnResultListener = callBack;
        return this;
    }

    public StartActivityMldHandler withActivityForResult(int requestCode, Class<? extends Activity> activityClass, Bundle bundle, OnResultListener callBack) {
        mRequestCode = requestCode;
        mActivityClass = activityClass;
        mBundle = bundle;
        mOnResultListener = callBack;
        return this;
    }

    @Override
    public void execute(final NdUcBaseMvvmActivity activity) {
        // When mPageUrl is set, every other setting is ignored.
        if(!TextUtils.isEmpty(mPageUrl)){
            //打开组建化页面
            AppFactory.instance().getIApfPage().goPage(activity, mPageUrl);
        } else {
            if(!TextUtils.isEmpty(mPageUrlForResult)){
                //打开组建化页面
                AppFactory.instance().getIApfPage().goPageForResult(new PageUri(mPageUrlForResult), new IApfActivity() {
                    @Override
                    public int getRequestCode() {
                        return mRequestCode;
                    }

                    @Override
                    public Context getContext() {
                        return activity;
                    }

                    @Override
                    public void startActivityForResult(Intent intent) {
                        activity.switchActivityForResult(mRequestCode, intent, mOnResultListener);
                    }
                });
            }
            if (mIntent != null) {
                activity.startActivity(mIntent);
            } else if (null == mActivityClass) {
                Logger.w(TAG, "fragment is null!");
            } else {
                // A request code of 0 or below means a plain start with mBundle. For example,
                // withActivityForResult(5, ...) takes the result path and passes the listener,
                // while withActivity leaves the code at 0.
                if (mRequestCode <= 0) {
                    activity.switchActivity(mActivityClass, mBundle);
                } else {
                    activity.switchActivityForResult(mRequestCode, mActivityClass, mBundle, mOnResultListener);
                }
            }
        }
    }


}
