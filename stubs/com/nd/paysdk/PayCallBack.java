package com.nd.paysdk;

import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;

/** Stand-in for the 99 pay center SDK (not served by any registry): hears how a payment ended, with a code and message. */
public interface PayCallBack {
    void onComplete(ChargeInfo chargeInfo, PayState payState, int code, String message);
}
