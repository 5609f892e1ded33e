/*
 * Abstract base for showing and hiding a plugin's fragment through a FragmentManager held by weak
 * reference, with one pending step queued. Subclasses implement the four operations and record the
 * running step in mTransaction and any queued step in mNextTransaction. onTransactionFinish then
 * clears the running step and replays the queued one.
 */
package com.nd.hy.android.plugin.frame.core.delegate;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.plugin.frame.core.base.BasePlugin;

import java.lang.ref.WeakReference;

/**
 * FragmentManager事务处理抽象类
 */
public abstract class AbsTransaction {

    protected static final String TAG = AbsTransaction.class.getSimpleName();

    protected TransactionType mTransaction;
    protected TransactionType mNextTransaction;
    /**
     * Passed as the animation flag when a queued SHOW is replayed.
     */
    protected boolean mIsNew = Boolean.FALSE;
    /**
     * Held weakly so this object does not keep the manager alive; fragment lookups then return
     * null once it is collected.
     */
    private WeakReference<FragmentManager> mFragmentManagerRef;
    private int mContainerId;

    public AbsTransaction(FragmentManager fragmentManager, int containerId) {
        mFragmentManagerRef = new WeakReference<FragmentManager>(fragmentManager);
        mContainerId = containerId;
    }

    /**
     * 提交事务
     */
    public abstract void newAndHold(BasePlugin plugin);

    /**
     * 展示
     */
    public abstract void show(BasePlugin plugin, boolean isShowAni);

    /**
     * 隐藏
     */
    public abstract void hide(BasePlugin plugin);

    /**
     * 是否展示
     */
    public abstract boolean isVisible(BasePlugin plugin);

    /**
     * 完成事务(这里会重置事务的状态)
     */
    public void onTransactionFinish(BasePlugin plugin) {
        // A queued step equal to the running one is dropped, e.g. SHOW running with SHOW queued
        // resets both and does nothing more.
        if (mTransaction == mNextTransaction || mNextTransaction == null) {
            mTransaction = null;
            mNextTransaction = null;
            return;
        }
        // Cleared before the replay so isTransactionFinish reports true while the queued step
        // starts.
        mTransaction = null;
        switch (mNextTransaction) {
            case SHOW:
                show(plugin, mIsNew);
                break;
            case HIDE:
                hide(plugin);
                break;
        }
        // Reset after the replay call, so anything the replay queues into mNextTransaction is
        // discarded here.
        mNextTransaction = null;
    }

    /**
     * 判断事务是否完成,一般只在事务开始时调用该方法
     *
     * @return true已完成, false未完成
     */
    public boolean isTransactionFinish() {
        return mTransaction == null;
    }

    /**
     * 获得ContainerId
     */
    protected int getContainerId() {
        return mContainerId;
    }

    /**
     * 由Tag获取Fragment
     */
    protected <T> T getFragment(String tag) {
        FragmentManager fm = getFragmentManager();
        return fm == null ? null : (T) fm.findFragmentByTag(tag);
    }

    /**
     * 获取FragmentTransaction(建议使用getFragmentManager方法后调用API)
     */
    @Deprecated
    protected FragmentTransaction getTransaction() {
        FragmentManager fm = getFragmentManager();
        return fm == null ? null : fm.beginTransaction();
    }

    protected FragmentManager getFragmentManager() {
        // Null when the manager has been garbage-collected.
        return mFragmentManagerRef == null ? null : mFragmentManagerRef.get();
    }

    enum TransactionType {
        SHOW,
        HIDE
    }

}
