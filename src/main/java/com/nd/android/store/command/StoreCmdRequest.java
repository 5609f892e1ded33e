/*
 * The final execute runs executeRequest and rethrows any exception as CmdException.parse of it
 * against the application context from AppFactory; no context is held, so subclasses only supply
 * executeRequest.
 */
package com.nd.android.store.command;

import com.nd.android.store.exception.CmdException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.command.RequestCommand;

/**
 *
 * 请求类型
 *
 */
public abstract class StoreCmdRequest<T> extends RequestCommand<T> {

    public StoreCmdRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final T execute() throws Exception {
        try {
            return executeRequest();
        } catch (Exception e) {
            throw CmdException.parse(AppFactory.instance().getApplicationContext(), e);
        }
    }

    public abstract T executeRequest() throws Exception;
}
