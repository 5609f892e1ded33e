/*
 * A read-only bundle that one update check queries for its context, callbacks, flags and extra
 * steps; both interceptor lists hold ordinary UpdateInterceptor steps that a chain can run.
 */
package com.nd.android.common.update.interfaces;

import android.content.Context;

import com.nd.android.common.update.interfaces.internalInterceptors.UpdateInterceptor;

import java.util.List;

/**
 * The caller's parameters of one update check; a null value takes the built-in default.
 */
public interface IUpdateParam {
    Context getContext();

    IParseVersionInfo getParseVersionInfo();

    IAppUpdateListener getIAppUpdateListener();

    boolean getIsMulCheck();

    boolean getIsUserTriggerd();

    String getMainClsName();

    List<UpdateInterceptor> getInterceptor();

    List<UpdateInterceptor> getDownloadUIInterceptor();
}
