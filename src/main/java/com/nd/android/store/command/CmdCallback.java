/*
 * Wraps a command callback so results reach the subclass only while the Activity passed to the
 * constructor is still alive: onSuccess and onFail read the weakly held Activity and call success
 * or fail only if it has not been collected and is not finishing; otherwise the result or error is
 * silently dropped.
 */
package com.nd.android.store.command;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;

import java.lang.ref.WeakReference;

public abstract class CmdCallback<T> implements CommandCallback<T> {

    /**
     * A weak reference lets the Activity be garbage-collected while a command is still pending.
     */
    private final WeakReference<Activity> mActivity;

    public CmdCallback(Activity activity) {
        mActivity = new WeakReference<Activity>(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(T object) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        success(object);
    }

    private Activity getActivity() {
        return mActivity.get();
    }

    /**
     * 加载数据成功完成时调用
     * @param object 加载的数据
     */
    public abstract void success(T object);

    @Override
    public void onFail(Exception e) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        fail(e);
    }

    /**
     * 加载数据失败时调用
     * @param e 异常
     */
    public abstract void fail(Exception e);
}
