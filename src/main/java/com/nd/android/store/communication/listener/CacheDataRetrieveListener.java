/*
 * onException converts any exception with CmdException.parse, using the Context given at
 * construction, and hands the result to onDealException; this listener holds the Context strongly,
 * unlike the weak references in the command classes.
 */
package com.nd.android.store.communication.listener;

import android.content.Context;

import com.nd.android.store.exception.CmdException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

/**
 *
 * 缓存接口生成封装
 *
 */
public abstract class CacheDataRetrieveListener<T> implements IDataRetrieveListener<T> {

    private Context mContext;

    public CacheDataRetrieveListener(Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onException(Exception e) {
        onDealException(CmdException.parse(mContext, e));
    }

    /**
     * 开始处理异常
     * @param e 解析后的异常
     */
    public abstract void onDealException(Exception e);
}
