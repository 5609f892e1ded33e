/*
 * Records the ordering component, parses pay_params into a CashPayParam and passes it to doPay.
 * The later callbacks each map to one of four result codes that are sent back by event.
 */
package com.nd.sdp.android.ndpayment.inf.impl;

import android.content.Context;

import com.nd.sdp.android.ndpayment.PaymentCenterHelper;
import com.nd.sdp.android.ndpayment.entity.CashPayParam;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;

/**
 * Pays an order with Alipay, through the pay center.
 */
public class Alipay extends PaymentCenterHelper {

    public Alipay(Context context) {
        mContext = context;
    }

    @Override
    public void pay(MapScriptable<String, Object> obj) {
        // Kept in a field so that the later callbacks can address their result to the ordering
        // component.
        mSourceComponentId = (String) obj.get("source_component_id");
        try {
            // A missing or non-string pay_params fails here, through a null argument or a
            // ClassCastException, and lands in the catch.
            String errMsg = doPay(mContext, Json2Std.getObectMapper().readValue((String) obj.get("pay_params"), CashPayParam.class));
            // "" is a payment started; an error may come without its message
            if (errMsg == null || !errMsg.isEmpty()) {
                Logger.e("Alipay", errMsg);
                onPayFail();
            }
        } catch (IOException | RuntimeException e) {
            // Any parse or runtime failure is reported as PAY_FAIL, so the ordering component
            // still hears an outcome.
            Logger.e("Alipay", "pay_params unreadable: " + e.getMessage());
            onPayFail();
        }
    }

    @Override
    protected void onPaySuccess() {
        sendPayResult("PAYMENT/PAY_SUCCESS");
    }

    @Override
    protected void onPayWaiting() {
        sendPayResult("PAYMENT/PAY_WAITING");
    }

    @Override
    protected void onPayCancel() {
        sendPayResult("PAYMENT/PAY_CANCEL");
    }

    @Override
    protected void onPayFail() {
        sendPayResult("PAYMENT/PAY_FAIL");
    }
}
