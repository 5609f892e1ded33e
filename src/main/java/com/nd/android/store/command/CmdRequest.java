/*
 * The final execute runs the subclass's executeRequest and turns any exception into a CmdException
 * parsed against the weakly held Context. If that Context has already been collected, a
 * CmdException with a fixed message and null arguments is thrown instead and the original
 * exception is dropped.
 */
package com.nd.android.store.command;

import android.content.Context;

import com.nd.android.store.exception.CmdException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RequestCommand;

import java.lang.ref.WeakReference;

/**
 *
 * 请求类型
 *
 */
public abstract class CmdRequest<T> extends RequestCommand<T> {

    private WeakReference<Context> mContext;

    public CmdRequest(Context context) {
        mContext = new WeakReference<Context>(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final T execute() throws Exception {
        try {
            return executeRequest();
        } catch (Exception e) {
            if (getContext() == null) {
                // 上下文已销毁，无法解析原异常
                throw new CmdException("Activity或Fragment已经被销毁", null, null, null);
            }
            throw CmdException.parse(getContext(), e);
        }
    }

    private Context getContext() {
        return mContext.get();
    }

    public abstract T executeRequest() throws Exception;


}
