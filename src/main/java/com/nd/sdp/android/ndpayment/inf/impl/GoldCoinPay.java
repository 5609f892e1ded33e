/*
 * Gives the whole order to the wallet SDK, which reports the result itself; this class never calls
 * sendPayResult.
 */
package com.nd.sdp.android.ndpayment.inf.impl;

import android.content.Context;

import com.nd.sdp.star.wallet.sdk.pay.WalletManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Pays an order with the wallet's gold coins: the wallet pays it and sends the result.
 */
public class GoldCoinPay extends BasePayCoin {

    public GoldCoinPay(Context context) {
        mContext = context;
    }

    @Override
    public void pay(MapScriptable<String, Object> obj) {
        WalletManager.getInstance(mContext).emoneyPay3(obj);
    }
}
