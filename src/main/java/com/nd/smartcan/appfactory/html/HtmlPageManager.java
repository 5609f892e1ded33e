/*
 * Implements the resource protocol for HTML pages by forwarding page navigation, page lookup,
 * event triggering and destroy to whatever protocol is currently registered in the
 * HtmlPageManagerAgent singleton. When nothing is registered, the forwarding methods do nothing,
 * getPage returns null and triggerEventSync returns an empty array. Initialization, component and
 * event registration, and goPageForResult are not handled here: they either do nothing or return
 * false. The configuration passed to the constructor is stored but never read.
 */
package com.nd.smartcan.appfactory.html;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.List;

import org.json.JSONObject;

/**
 * Html页面管理器（分发）
 */
public final class HtmlPageManager implements IResourceProtocol {
    /** 配置 */
    @SuppressWarnings("unused")
    private AppFactoryConfig configuration;

    /**
     * 构造函数
     * 
     * @param setConfiguration
     *            配置类
     */
    public HtmlPageManager(AppFactoryConfig setConfiguration) {
        super();
        this.configuration = setConfiguration;
    }

    @Override
    public void goPage(Context context, PageUri page) {
        // The delegate is looked up on every call, so one registered later in the agent takes
        // effect from the next call onward.
        if (null != HtmlPageManagerAgent.getInstance().getHtmlPageManagerAgent()) {
            HtmlPageManagerAgent.getInstance().getHtmlPageManagerAgent().goPage(context, page);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (null != HtmlPageManagerAgent.getInstance().getHtmlPageManagerAgent()) {
            return HtmlPageManagerAgent.getInstance().getHtmlPageManagerAgent().getPage(context, pageUri);
        }

        // Callers receive null when no delegate is registered and must handle that case.
        return null;
    }

    /**
     * 初始化
     * 
     * @param componentEntries
     *            组件描述实体
     * @param configJsonObject
     *            资源区间某一路由的配置
     */
    @Override
    public void initialize(List<ComponentEntry> componentEntries, JSONObject configJsonObject) {
        // Initialization is left entirely to the delegate; nothing is prepared here.
        return;
    }


    @Override
    public void afterBuild(List<ComponentEntry> componentEntries) {

    }
    /**
     * 释放资源，生命周期结束，资源释放接口
     */
    @Override
    public void onDestroy() {
        if (null != HtmlPageManagerAgent.getInstance().getHtmlPageManagerAgent()) {
            // The destroy is forwarded, but the agent still holds the same delegate afterwards.
            HtmlPageManagerAgent.getInstance().getHtmlPageManagerAgent().onDestroy();
        }
    }

    @Override
    public boolean registerComponent(String componentId, ComponentBase component) {
        // Components are never recorded here, so registration always reports failure.
        return false;
    }

    @Override
    public boolean haveRegister(String comId) {
        // Because nothing is ever registered here, every id is reported as unregistered.
        return false;
    }

    @Override
    public void registerEvent(Context context, String eventName, String functionName,
            String callbackName) {

    }

    @Override
    public void registerEvent(Context context, String eventName, String functionName,
            String callbackName, boolean isToClearEvents) {

    }

    @Override
    public void triggerEvent(Context context, String eventName, MapScriptable mapScriptable) {
        if (null != HtmlPageManagerAgent.getInstance().getHtmlPageManagerAgent()) {
            HtmlPageManagerAgent.getInstance().getHtmlPageManagerAgent()
                    .triggerEvent(context, eventName, mapScriptable);
        }

    }

    @Override
    public void triggerEventAsync(Context context, String eventName, MapScriptable mapScriptable) {
        if (null != HtmlPageManagerAgent.getInstance().getHtmlPageManagerAgent()) {
            HtmlPageManagerAgent.getInstance().getHtmlPageManagerAgent()
                    .triggerEventAsync(context, eventName, mapScriptable);
        }

    }

    @Override
    public MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable mapScriptable) {
        if (null != HtmlPageManagerAgent.getInstance().getHtmlPageManagerAgent()) {
            // The delegate's results are returned; without a delegate the answer is an empty array.
            return HtmlPageManagerAgent.getInstance().getHtmlPageManagerAgent()
                    .triggerEventSync(context, eventName, mapScriptable);
        }
        return new MapScriptable[0];
    }

    /**
     * The call is dropped and the listener is never called back.
     */
    @Override
    public void goPageForResult(PageUri page, ICallBackListener iCallBackListener) {

    }
}
