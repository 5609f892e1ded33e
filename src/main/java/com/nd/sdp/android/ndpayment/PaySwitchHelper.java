/*
 * Keeps process-wide flags for which payment channels are enabled, and publishes the enabled set
 * as a JSON array string in an app event.
 */
package com.nd.sdp.android.ndpayment;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONArray;

/**
 * 支付开关的帮助类
 */

public class PaySwitchHelper {

    /**
     * The flags are static, so each constructor overwrites them for the whole process, and the
     * static getters report the last values set.
     */
    private static boolean isAlipay = false; //是否支持支付宝
    private static boolean isWechatpay = false; //是否支持微信
    public static boolean isFzfopen = false;

    /**
     * This constructor leaves isFzfopen at its earlier value.
     */
    public PaySwitchHelper(boolean isAlipay, boolean isWechatpay) {
        this.isAlipay = isAlipay;
        this.isWechatpay = isWechatpay;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PaySwitchHelper(boolean isAlipay, boolean isWechatpay, boolean isFzfopen) {
        this.isAlipay = isAlipay;
        this.isWechatpay = isWechatpay;
        this.isFzfopen = isFzfopen;
    }

    public static boolean isAlipay() {
        return isAlipay;
    }

    public static boolean isWechatpay() {
        return isWechatpay;
    }

    public static boolean isIsFzfopen() {
        return isFzfopen;
    }

    /**
     * 发送支付开关events
     *
     * @param context
     */
    public void sendPayswitchEvent(Context context) {
        // The order is fixed. With Alipay and FZF enabled, the payload is
        // ["CHANNEL_ALIPAY","CHANNEL_FZF"]; with none enabled, it is "[]".
        JSONArray json = new JSONArray();
        if (isAlipay) {
            json.put("CHANNEL_ALIPAY");
        }
        if (isWechatpay) {
            json.put("CHANNEL_WECHAT");
        }
        if (isFzfopen) {
            json.put("CHANNEL_FZF");
        }
        MapScriptable<String, String> map = new MapScriptable<>();
        map.put("pay_channels", json.toString());
        AppFactory.instance().triggerEvent(context, "payment_event_notification_pay_channel", map);
    }
}
