/*
 * Starts a payment through one of five PayCoinInf implementations, chosen by which pay method is
 * called. Each one is built with the helper's Context and receives the script map unchanged. Each
 * call replaces payInf with a new instance, so the field holds only the most recently used
 * channel.
 */
package com.nd.sdp.android.ndpayment.view;

import android.content.Context;

import com.nd.sdp.android.ndpayment.inf.PayCoinInf;
import com.nd.sdp.android.ndpayment.inf.impl.Alipay;
import com.nd.sdp.android.ndpayment.inf.impl.GoldCoinPay;
import com.nd.sdp.android.ndpayment.inf.impl.NdCoinPay;
import com.nd.sdp.android.ndpayment.inf.impl.PaypalPay;
import com.nd.sdp.android.ndpayment.inf.impl.WechatPay;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class PaymentHelper {
    private Context mContext = null;
    private PayCoinInf payInf = null;
    /**
     * Every implementation this helper creates shares the same context.
     */
    public PaymentHelper(Context context){
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each payX method follows the same pattern: it creates the implementation, stores it in
     * payInf and calls pay(obj) at once.
     */
    public void payEmoney(MapScriptable<String, Object> obj) {
        payInf = new NdCoinPay(mContext);
        payInf.pay(obj);
    }

    public void payGoldCoin(MapScriptable<String, Object> obj) {
        payInf = new GoldCoinPay(mContext);
        payInf.pay(obj);
    }

    public void payAlipay(MapScriptable<String, Object> obj) {
        payInf = new Alipay(mContext);
        payInf.pay(obj);
    }

    public void payWechat(MapScriptable<String, Object> obj) {
        payInf = new WechatPay(mContext);
        payInf.pay(obj);
    }


    public void payPaypal(MapScriptable<String, Object> obj) {
        payInf = new PaypalPay(mContext);
        payInf.pay(obj);
    }
}
