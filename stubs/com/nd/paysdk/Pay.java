package com.nd.paysdk;

import android.content.Context;

import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;

/**
 * Stand-in for the 99 pay center SDK (Alipay, WeChat Pay, PayPal): no money moves here, so every
 * payment answers unpaid (PAY_FAIL) unless a test has set another answer with answerWith.
 */
public final class Pay {

    private static PayState sAnswer = PayState.PAY_FAIL;

    private Pay() {
    }

    public static void doPay(Context context, String payParams, PayCallBack callBack) {
        PayState state = sAnswer;
        callBack.onComplete(new ChargeInfo(payParams), state, state == PayState.PAY_SUCC ? 0 : -1,
                state == PayState.PAY_FAIL ? "unpaid" : state.name());
    }

    /** For tests only: the answer that later payments get. */
    public static void answerWith(PayState state) {
        sAnswer = state;
    }
}
