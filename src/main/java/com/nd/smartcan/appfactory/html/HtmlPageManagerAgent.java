/*
 * Process-wide holder for the single HTML resource protocol that HtmlPageManager forwards to. The
 * holder is created lazily through getInstance with double-checked locking on a volatile field.
 * The setter rejects an empty caller name or a null protocol, logging a warning and returning
 * false; otherwise it replaces any protocol set earlier.
 */
package com.nd.smartcan.appfactory.html;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Html页面管理器代理类
 */
public final class HtmlPageManagerAgent {

    /** 实例 */
    private static volatile HtmlPageManagerAgent mManager = null;

    /** html路由实现接口 */
    private IResourceProtocol htmlResourceProtocol = null;

    /**
     * 构造函数
     */
    private HtmlPageManagerAgent() {
        super();
    }

    /**
     * 获取单例模式的实例
     * 
     * @return 实例
     */
    public static HtmlPageManagerAgent getInstance() {
        // The inner check stops two threads that both passed the outer check from creating two
        // instances, and volatile ensures other threads see a fully constructed instance.
        if (mManager == null) {
            synchronized (HtmlPageManagerAgent.class) {
                if (mManager == null) {
                    mManager = new HtmlPageManagerAgent();
                }
            }
        }
        return mManager;
    }

    /**
     * 获取当前 HtmlPageManager 的 Html协议
     * 
     * @return HtmlPageManager 的 Html协议
     */
    public IResourceProtocol getHtmlPageManagerAgent() {
        return htmlResourceProtocol;
    }

    /**
     * 设置当前 HtmlPageManager 的 Html协议
     * 
     * @param who
     *            设置者
     * @param wantSet
     *            需要设置的协议
     * @return 是否设置成功
     */
    public boolean setHtmlPageManagerAgent(String who, IResourceProtocol wantSet) {
        if (TextUtils.isEmpty(who)) {
            Logger.w("HtmlPageManagerAgent", "要设置html协议的代理者 who参数不能为空或者null");
            return false;
        }
        if (null == wantSet) {
            Logger.w("HtmlPageManagerAgent", "要设置html协议不能为null");
            return false;
        }
        // The caller name is only checked and never stored; the last successful call wins.
        htmlResourceProtocol = wantSet;
        return true;
    }
}
