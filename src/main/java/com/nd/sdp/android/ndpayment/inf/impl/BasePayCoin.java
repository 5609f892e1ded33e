/*
 * Base of the pay channels. Subclasses set mContext and mSourceComponentId, and sendPayResult
 * turns a code into the result event.
 */
package com.nd.sdp.android.ndpayment.inf.impl;

import android.content.Context;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.ndpayment.inf.PayCoinInf;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * A pay channel that tells the component whose order it paid how the payment ended, by the event
 * payment_event_pay_result (result, code, name, source_component_id).
 */
public abstract class BasePayCoin implements PayCoinInf {

    protected Context mContext;
    protected String mSourceComponentId;

    protected void sendPayResult(String code) {
        // Only PAY_SUCCESS counts as success; waiting and cancel are sent with result false and
        // the failure text.
        boolean success = "PAYMENT/PAY_SUCCESS".equals(code);
        MapScriptable<String, Object> result = new MapScriptable<String, Object>();
        result.put("result", success);
        result.put("code", code);
        // The localized text is read at send time, so mContext must be set by then.
        result.put("name", mContext.getString(success ? R.string.payment_pay_success : R.string.payment_pay_fail));
        result.put("source_component_id", mSourceComponentId);
        AppFactory.instance().triggerEvent(mContext, "payment_event_pay_result", result);
    }
}
