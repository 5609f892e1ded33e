/*
 * Passes the order unchanged to the wallet SDK's pay call; the outcome comes from the wallet, and
 * mSourceComponentId is never set here.
 */
package com.nd.sdp.android.ndpayment.inf.impl;

import android.content.Context;

import com.nd.sdp.star.wallet.sdk.pay.WalletManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Pays an order with the wallet's e-money (ND coins): the wallet pays it and sends the result.
 */
public class NdCoinPay extends BasePayCoin {

    public NdCoinPay(Context context) {
        mContext = context;
    }

    @Override
    public void pay(MapScriptable<String, Object> obj) {
        WalletManager.getInstance(mContext).emoneyPay3(obj);
    }
}
