/*
 * Runs a StarRequest inside a RequestCommand, whose CommandCallback results are forwarded to the
 * caller's StarCallBack; the HTTP variant first checks the device's network and fails without
 * running the request when there is none.
 */
package com.nd.sdp.star.starmodule.dao;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

/**
 * Runs star requests off the main thread and hands the answer to the callback on it.
 */
public final class StarCommandHelper {

    private StarCommandHelper() {
    }

    public static <T> void doCommand(final StarRequest<T> request, final StarCallBack<T> callBack) {
        // The anonymous command only delegates, so any exception from request.execute reaches
        // callBack.onFail through post.
        new RequestCommand<T>() {
            @Override
            public T execute() throws Exception {
                return request.execute();
            }
        }.post(new CommandCallback<T>() {
            @Override
            public void onSuccess(T result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onFail(Exception e) {
                callBack.onFail(e);
            }
        });
    }

    /** As doCommand, for a request to a server: without a network it fails at once. */
    public static <T> void doHttpCommand(StarRequest<T> request, StarCallBack<T> callBack) {
        Context context = AppFactory.instance().getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            // This failure is reported at once on the calling thread, before returning, and the
            // request is never run.
            callBack.onFail(new IllegalStateException("network unavailable"));
            return;
        }
        doCommand(request, callBack);
    }
}
