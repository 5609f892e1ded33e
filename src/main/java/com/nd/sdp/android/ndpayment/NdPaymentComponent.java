/*
 * Ties payment to the container's lifecycle. onInit reads the channel switches, registers the
 * channel provider and routes the pay-order event to consumePayOrder. afterInit broadcasts the
 * switches, and afterInitByAsyn fetches the certificate in the background. consumePayOrder picks
 * the channel from the order and gives the whole order to the matching PaymentHelper call.
 */
package com.nd.sdp.android.ndpayment;

import android.content.Context;

import com.nd.sdp.android.ndpayment.util.PaymentCertDealingHelper;
import com.nd.sdp.android.ndpayment.view.PaymentHelper;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payment component: pays the orders that other components send it (event
 * payment_event_consume_pay_order, the order's pay_params naming its pay channel) through that
 * channel, tells them which channels can pay (PayChannelProvider) and which the app has switched
 * on (payment_event_notification_pay_channel).
 */
public class NdPaymentComponent extends ComponentBase {

    private static final String TAG = "NdPaymentComponent";

    /**
     * Built in onInit and used in afterInit, so afterInit must come after onInit.
     */
    private PaySwitchHelper mPaySwitchHelper;

    @Override
    public void onInit() {
        // alipay and wechatpay default to on and fzfpay to off when the component's properties
        // leave them out.
        mPaySwitchHelper = new PaySwitchHelper(getPropertyBool("alipay", true), getPropertyBool("wechatpay", true),
                getPropertyBool("fzfpay", false));
        AppFactory.instance().getDataCenter().addKvDataProvider(new PayChannelProvider(getContext()));
        // The container calls consumePayOrder by this name, so the method name and this string
        // must match.
        AppFactory.instance().registerEvent(getContext(), "payment_event_consume_pay_order", getId(), "consumePayOrder", false);
    }

    @Override
    public void afterInit() {
        mPaySwitchHelper.sendPayswitchEvent(getContext());
    }

    @Override
    public void afterInitByAsyn() {
        // A failed fetch is only logged and is not retried here.
        PaymentCertDealingHelper.httpRequestCa(new StarCallBack<String>() {
            @Override
            public void onSuccess(String cert) {
                PaymentCertDealingHelper.parseCertAndStore(cert);
            }

            @Override
            public void onFail(Exception e) {
                Logger.w(TAG, "no payment certificate: " + e.getMessage());
            }
        });
    }

    /** Pays the order of the parameters (source_component_id, pay_params) through its channel. */
    @SuppressWarnings("unchecked")
    public MapScriptable consumePayOrder(Context context, MapScriptable param) {
        MapScriptable<String, Object> order = (MapScriptable<String, Object>) param;
        String channel;
        try {
            // pay_params is a JSON string. A missing value becomes "null" through valueOf; that is
            // no JSON object, so it ends in the catch with the empty channel.
            // {"payment_channel":"CHANNEL_GOLD"} gives CHANNEL_GOLD.
            channel = new JSONObject(String.valueOf(order.get("pay_params"))).optString("payment_channel");
        } catch (JSONException e) {
            channel = "";
        }
        PaymentHelper helper = new PaymentHelper(context);
        // Channels are matched exactly, case included; an unknown, empty or unreadable channel
        // falls to default.
        switch (channel) {
            case "CHANNEL_EMONEY":
                helper.payEmoney(order);
                break;
            case "CHANNEL_GOLD":
                helper.payGoldCoin(order);
                break;
            case "CHANNEL_ALIPAY":
                helper.payAlipay(order);
                break;
            case "CHANNEL_WECHAT":
                helper.payWechat(order);
                break;
            case "CHANNEL_PAYPAL":
                helper.payPaypal(order);
                break;
            default:
                // This answer carries no name field, unlike the results BasePayCoin sends.
                MapScriptable<String, Object> result = new MapScriptable<String, Object>();
                result.put("result", false);
                result.put("code", "PAYMENT/PAY_NOT_SUPPORT");
                result.put("source_component_id", order.get("source_component_id"));
                AppFactory.instance().triggerEvent(context, "payment_event_pay_result", result);
                break;
        }
        // Results travel only by event, so the caller always gets null.
        return null;
    }
}
