/*
 * Ties the wallet to the app framework: it listens for payment results, stores the user's
 * organisation at login, maps the page named wallet to WalletMainActivity, and passes on only the
 * payment results that carry its own id. WalletChargeActivity sends orders with the source id
 * com.nd.sdp.component.wallet, so its results reach the screens only when that equals getId().
 */
package com.nd.sdp.star.wallet.base;

import android.content.Context;

import com.nd.android.commons.bus.EventBus;
import com.nd.sdp.star.wallet.module.activity.WalletMainActivity;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The wallet component: its page (wallet: the balances), the user's organisation for its web
 * pages, and the results of the wallet's own payments (charges), passed on to its screens.
 */
public class WalletComponent extends ComponentBase {

    /** The event bus key under which the wallet's screens hear the results of its payments. */
    public static final String EVENTBUS_KEY_PAYRESULT = "wallet_eventbus_key_payresult";

    @Override
    public void onInit() {
        // The text onPayResult names the method that receives the event, so renaming the method
        // breaks delivery.
        AppFactory.instance().registerEvent(getContext(), "payment_event_pay_result", getId(), "onPayResult", false);
    }

    @Override
    public void loginInEvent(MapScriptable data) {
        GlobalVariables variables = GlobalVariables.getInstance(getContext());
        // The org id is saved through GlobalVariables on each login.
        variables.setmOrgId(WalletComponentHelper.getVOrgId());
        variables.save();
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Any other page name gives null.
        return "wallet".equals(pageUri.getPageName()) ? new PageWrapper(WalletMainActivity.class.getName(), pageUri) : null;
    }

    /** A payment's result: the wallet's own go to its screens. */
    public MapScriptable onPayResult(Context context, MapScriptable data) {
        // Results from other components' payments are ignored; a matching one is posted unchanged
        // under EVENTBUS_KEY_PAYRESULT, and null is always returned.
        if (getId().equals(data.get("source_component_id"))) {
            EventBus.postEvent(EVENTBUS_KEY_PAYRESULT, data);
        }
        return null;
    }
}
