/*
 * Starts a payment through the pay SDK and turns its result into one of four abstract hooks. doPay
 * checks the server's response entity, serializes the whole entity to JSON with Jackson and passes
 * it to Pay.doPay with a PayCallBack. PayCallBack is a Handler: it reposts the SDK result as a
 * Message, handles it on the looper of the thread that called doPay, stores the state in
 * mPayState, calls the matching hook and posts ClosePaymentEvent on the default EventBus.
 */
package com.nd.sdp.android.ndpayment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.paysdk.Pay;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;
import com.nd.sdp.android.ndpayment.entity.CashPayParam;
import com.nd.sdp.android.ndpayment.entity.ClosePaymentEvent;
import com.nd.sdp.android.ndpayment.inf.impl.BasePayCoin;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public abstract class PaymentCenterHelper extends BasePayCoin {

    private static final String TAG = "PaymentCenterHelper";

    /**
     * Last result received from the SDK; null until the first callback has been handled.
     */
    protected PayState mPayState;

    public PaymentCenterHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 支付
     * @param context
     * @param payEntity
     * @return 空串表示已发起支付或无参数，否则为错误信息
     */
    protected String doPay(Context context, final CashPayParam payEntity) {
        String errMsg = "";
        if (payEntity == null) {
            errMsg = "";
        } else if ("0".equals(payEntity.getErrorCode()) && payEntity.getData() != null
                && payEntity.getData().getPayParams() != null && payEntity.getData().getPayParams().length() > 0) {
            // Reached only when the error code is exactly "0" and payParams is non-empty; the
            // whole entity is serialized, not just payParams.
            String payParaInfo = "";
            try {
                payParaInfo = new ObjectMapper().writeValueAsString(payEntity);
            } catch (JsonProcessingException e) {
                // On a serialization failure the SDK is not called and a fixed message is returned
                // instead.
                Logger.e(TAG, "前台支付失败:支付信息转换为json出错");
                return "支付信息转换为json出错";
            }

            Logger.i(TAG, "调用99支付中心doPay方法");
            // PayCallBack is built on the calling thread, and Handler's no-argument constructor
            // binds to that thread's Looper; on a thread without a Looper it throws.
            Pay.doPay(context, payParaInfo, new PayCallBack(this));
        } else {
            // For a non-"0" code or missing or empty pay params, the server's message is returned
            // as the error.
            errMsg = payEntity.getMsg();
        }
        return errMsg;
    }

    /**
     * 支付成功
     */
    protected abstract void onPaySuccess();

    /**
     * 等待状态
     */
    protected abstract void onPayWaiting();

    /**
     * 取消
     */
    protected abstract void onPayCancel();

    /**
     * 支付失败
     */
    protected abstract void onPayFail();

    /**
     * 支付结果的回调方法
     */
    private class PayCallBack extends Handler implements com.nd.paysdk.PayCallBack {
        /**
         * If this reference has been cleared, handleMessage drops the result.
         */
        WeakReference<PaymentCenterHelper> helper;

        public PayCallBack(PaymentCenterHelper paymentHelper) {
            helper = new WeakReference<PaymentCenterHelper>(paymentHelper);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onComplete(ChargeInfo chargeInfo, PayState payState, int i, String s) {
            // Only payState is forwarded; chargeInfo, the int and the String are dropped. Sending
            // through the handler moves handling onto its looper thread, whatever thread the SDK
            // calls from.
            Message msg = new Message();
            msg.obj = payState;
            super.sendMessage(msg);
        }

        @Override
        public void handleMessage(Message msg) {
            PaymentCenterHelper helper = this.helper.get();
            // Ignores null messages, objects that are not PayState (instanceof also rules out
            // null), and a cleared reference.
            if (msg != null && msg.obj instanceof PayState && helper != null) {
                helper.mPayState = (PayState) msg.obj;
                // A state not listed in these cases only updates mPayState, with no hook call and
                // no event.
                switch (helper.mPayState){
                    case PAY_SUCC:
                        Logger.i(TAG, "前台支付返回值:支付成功");
                        onPaySuccess();
                        // Each of the four handled outcomes, failure included, posts
                        // ClosePaymentEvent after its hook.
                        EventBus.getDefault().post(new ClosePaymentEvent());
                        break;
                    case PAY_PENDING:
                        Logger.i(TAG, "前台支付返回值:支付结果确认中");
                        onPayWaiting();
                        EventBus.getDefault().post(new ClosePaymentEvent());
                        break;
                    case PAY_CANCEL:
                        Logger.i(TAG, "前台支付返回值:支付取消");
                        helper.onPayCancel();
                        EventBus.getDefault().post(new ClosePaymentEvent());
                        break;
                    case PAY_FAIL:
                        Logger.e(TAG, "前台支付返回值:支付失败");
                        helper.onPayFail();
                        EventBus.getDefault().post(new ClosePaymentEvent());
                        break;
                }
            }
        }
    }
}
