/*
 * Shop component plugged into the app factory. onInit reads its two page settings into static
 * fields, sets up the shared image loader if nothing did yet, and subscribes to payment result
 * events. getPage maps page names to the shop's activities. onPayResult passes a payment result on
 * over the event bus only when it was raised for this component's orders, and order screens such
 * as FoshiOrderConfirmActivity pick it up there.
 */
package com.nd.android.store;

import android.content.Context;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.store.view.activity.GoodsDetailActivity;
import com.nd.android.store.view.activity.StoreGoodsListActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.IOException;

/**
 * The shop component: its pages (goodsList, goodsDetail and buddhaGoodsDetail with goods_id),
 * its settings (the user home page and logistics page addresses), the image cache of its goods
 * pictures (64 MB in the "store" folder), and the results of the payments of its orders, passed
 * on to its screens.
 */
public class StoreComponent extends ComponentBase {

    /** The user home page, with ${uid} or #uid# for the user (else uid is added as a parameter). */
    public static String URL_ON_CLICK_AVATOR = "";
    /** The logistics page, with ${vorg}, ${orgname}, ${id} and ${thumbnail}. */
    public static String LOGISTICS_WEBURL = "";

    @Override
    public void onInit() {
        // Static so screens can read them without the component; both stay empty until onInit
        // runs.
        URL_ON_CLICK_AVATOR = getProperty("url_on_click_avator", "");
        LOGISTICS_WEBURL = getProperty("logistics_weburl", "");
        // The image loader is process-wide, so another component may have set it up first; its
        // setup is then kept and the store cache goes unused.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getContext());
            try {
                // 64 * 1024 * 1024 = 67,108,864 bytes, with files named by the hash code of each
                // image URI.
                config.diskCache(new LruDiskCache(StorageUtils.getIndividualCacheDirectory(getContext(), "store"),
                        new HashCodeFileNameGenerator(), 64 * 1024 * 1024));
            } catch (IOException e) {
                // Without a disk cache the loader still starts, with its default cache.
                Logger.w(StoreComponent.class, "no image cache: " + e.getMessage());
            }
            ImageLoader.getInstance().init(config.build());
        }
        // The handler is named by a string, so it must stay in step with onPayResult's name.
        AppFactory.instance().registerEvent(getContext(), "payment_event_pay_result", getId(), "onPayResult", false);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        switch (pageUri.getPageName()) {
            case "goodsList":
                return new PageWrapper(StoreGoodsListActivity.class.getName(), pageUri);
            case "goodsDetail":
                return new PageWrapper(GoodsDetailActivity.class.getName(), pageUri);
            case "buddhaGoodsDetail":
                PageWrapper page = new PageWrapper(GoodsDetailActivity.class.getName(), pageUri);
                // Same screen as goodsDetail, marked through a page parameter set to "true".
                page.setParam(GoodsDetailActivity.PARAM_BUDDHA, "true");
                return page;
            default:
                // Unknown page names give null.
                return null;
        }
    }

    /** A payment's result: those of the shop's orders go to its screens. */
    public MapScriptable onPayResult(Context context, MapScriptable data) {
        // source_component_id names the component that started the payment; other components'
        // results are dropped.
        if (getId().equals(data.get("source_component_id"))) {
            EventBus.postEvent(NDConstants.EVENTBUS_KEY_PAYRESULT, data);
        }
        return null;
    }
}
