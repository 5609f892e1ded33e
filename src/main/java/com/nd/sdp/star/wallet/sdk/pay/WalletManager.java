/*
 * Drives an e-money payment from a caller-supplied settings map and reports the outcome as
 * AppFactory events. getInstance builds a manager and server interface, then emoneyPay3 parses the
 * pay_params JSON into shared fields that the private steps read: the status code, the exempt flag
 * and the order data. Depending on the status code it opens channel selection, the registration
 * page for mobile binding, the first password-setting page or the password page in consume mode.
 * Otherwise it pays directly by fetching a dynamic key, signing the order and submitting it.
 * queryEmoney separately looks up the e-money balance entry.
 */
package com.nd.sdp.star.wallet.sdk.pay;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.activity.WalletPayChannelSelectActivity;
import com.nd.sdp.star.wallet.module.activity.WalletPaySuccessPage;
import com.nd.sdp.star.wallet.module.activity.WalletRegisterActivity;
import com.nd.sdp.star.wallet.module.activity.WalletSetPasswordConfirmActivity;
import com.nd.sdp.star.wallet.module.cmd.cmdimpl.ModuleWalletServerInfImpl;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetDynamicKeyResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderParam;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderResultInfo;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletManager {
    private static final String TAG = "WalletManager";
    private Context mContext = null;
    /**
     * Static, so it is shared by every instance and replaced on each getInstance call; the direct
     * payment path and queryEmoney both go through it.
     */
    private static ModuleWalletServerInfImpl serverInf = null;
    /**
     * Holds only the latest manager; getInstance never hands back an earlier one.
     */
    private static WalletManager instance = null;

    private Object obj = new Object();
    /**
     * Set by emoneyPay3 and read by later steps, so emoneyPay3 must run before any payment step
     * uses this and the fields below.
     */
    private String source_component_id = "";
    private boolean is_exempt = false;

    /**
     * optString yields an empty string when status_code is absent, so after emoneyPay3 this is
     * never null for the equals checks.
     */
    private String statusCode = null;

    private JSONObject payParamObj = null;

    /**
     * The raw settings map; payment_amount and payment_from_orderpage are read from it while
     * paying and reporting success.
     */
    private Map<String, Object> payAllParam = null;

    private WalletManager(Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * Branches on the status code: "30070002" takes the mobile-missing path, and every other code
     * goes on to the password check, which may still pay.
     */
    private void checkIsBindMobile() {
        if (statusCode.equals("30070002")){//未绑定手机号
            emoneyPayNotBindMobileDeal();
        }else{
            emoneyPayPwdMissingDeal();
        }
    }
    /**
     * Reports failure with code PAYMENT/MOBILE_MISSING through both events, then opens
     * registration in first-set-password mode. FLAG_ACTIVITY_NEW_TASK is needed because mContext
     * may not be an Activity.
     */
    private void emoneyPayNotBindMobileDeal() {
        MapScriptable mapScriptable = new MapScriptable<String, Object>();
        mapScriptable.put("result", false);
        mapScriptable.put("code", "PAYMENT/MOBILE_MISSING");
        mapScriptable.put("name", mContext.getResources().getString(R.string.module_wallet_pay_fail));
        mapScriptable.put("source_component_id", source_component_id);

        AppFactory.instance().triggerEvent(mContext, "payment_event_pay_result", mapScriptable);
        AppFactory.instance().triggerEvent(mContext, "event_payment_close_paymentorder_page_from_emoney", mapScriptable);

        Intent intent = new Intent(mContext, WalletRegisterActivity.class);
        intent.putExtra("reg_page_type_key", "reg_first_set_password");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mContext.startActivity(intent);
    }
    /**
     * "30070001" reports PAYMENT/PWD_MISSING and opens the password page in first_set_password
     * mode. Any other code leads to payment: direct when exempt is true, otherwise through the
     * password page.
     */
    private void emoneyPayPwdMissingDeal() {
        if (statusCode.equals("30070001")) {//未设置密码
            MapScriptable mapScriptable = new MapScriptable<String, Object>();
            mapScriptable.put("result", false);
            mapScriptable.put("code", "PAYMENT/PWD_MISSING");
            mapScriptable.put("name", mContext.getResources().getString(R.string.module_wallet_pay_fail));
            mapScriptable.put("source_component_id", source_component_id);
            AppFactory.instance().triggerEvent(mContext, "payment_event_pay_result", mapScriptable);
            AppFactory.instance().triggerEvent(mContext, "event_payment_close_paymentorder_page_from_emoney", mapScriptable);

            Intent intent = new Intent(mContext, WalletSetPasswordConfirmActivity.class);
            intent.putExtra("page_type_key", "first_set_password");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);

        } else {
            if (is_exempt){//无需密码验证
                payEmoneyWithOutPassword();
            }else{//需要密码验证，输入密码，验证密码
                payEmoneyWithPassword();
            }
        }
    }
    /**
     * Not a cached singleton: each call builds a fresh server interface and a fresh manager and
     * overwrites both static fields, so earlier instances then use the new serverInf.
     */
    public static WalletManager getInstance(Context context) {
        serverInf = new ModuleWalletServerInfImpl(context, false);
        instance = new WalletManager(context);

        return instance;
    }
    /**
     * Fires the same pair of events as the other failure paths, with result false and code
     * PAYMENT/PAY_FAIL. It is called after HTTP errors, a false pay result and unparsable
     * pay_params.
     */
    private void notifyPayFail() {
        MapScriptable mapScriptable = new MapScriptable<String, Object>();
        mapScriptable.put("result", false);
        mapScriptable.put("code", "PAYMENT/PAY_FAIL");
        mapScriptable.put("name", mContext.getResources().getString(R.string.module_wallet_pay_fail));
        mapScriptable.put("source_component_id", source_component_id);

        AppFactory.instance().triggerEvent(mContext, "payment_event_pay_result", mapScriptable);
        AppFactory.instance().triggerEvent(mContext, "event_payment_close_paymentorder_page_from_emoney", mapScriptable);
    }
    /**
     * payment_from_orderpage gives three outcomes: if it is missing or not a Boolean, the success
     * events fire; if it is true, the success page opens with the amount; if it is false, nothing
     * happens.
     */
    private void notifyPaySuccess() {
        Object paymentFromOrderPage = payAllParam.get("payment_from_orderpage");
        if (null == paymentFromOrderPage || !(paymentFromOrderPage instanceof Boolean)) {
            MapScriptable mapScriptable = new MapScriptable<String, Object>();
            mapScriptable.put("result", true);
            mapScriptable.put("code", "PAYMENT/PAY_SUCCESS");
            mapScriptable.put("source_component_id", source_component_id);
            mapScriptable.put("name", mContext.getResources().getString(R.string.module_wallet_pay_success));

            AppFactory.instance().triggerEvent(mContext, "payment_event_pay_result", mapScriptable);
            AppFactory.instance().triggerEvent(mContext, "event_payment_close_paymentorder_page_from_emoney", mapScriptable);
        } else {
            if ((Boolean) paymentFromOrderPage) {
                // payment_amount is cast to String here, whereas payEmoneyWithPassword converts it
                // with toString and substitutes an empty string when it is absent.
                String temp = (String) payAllParam.get("payment_amount");

                Intent intent = new Intent(mContext, WalletPaySuccessPage.class);
                intent.putExtra("payment_amount", temp);
                intent.putExtra("source_component_id", source_component_id);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Makes two chained requests: the dynamic key from the first signs the order, and the signed
     * order is then submitted. If either request fails, the exception is shown and failure is
     * reported. The password stays empty because this path is reached only when exempt is true.
     */
    private void payEmoneyWithOutPassword() {
        final PayOrderParam payOrderParam = new PayOrderParam();
        payOrderParam.setUid(String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()));
        payOrderParam.setOrder_id(payParamObj.optString("order_id"));
        payOrderParam.setPassword("");

        serverInf.getDynamicKey(new WalletHttpCallback<ModuleWalletGetDynamicKeyResultInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onHttpSuccess(ModuleWalletGetDynamicKeyResultInfo result) {
                String desKey = result.getKey();
                // The sign can only be set once the key has arrived, because getMd5str takes that
                // key.
                String md5Sign = payOrderParam.getMd5str(desKey);
                payOrderParam.setSign(md5Sign);

                serverInf.payConsumeOrder(payOrderParam, new WalletHttpCallback<PayOrderResultInfo>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onHttpSuccess(PayOrderResultInfo result) {
                        // The server's result flag decides success here; an HTTP success alone is
                        // not enough.
                        if (result.isResult()) {
                            notifyPaySuccess();
                        } else {
                            notifyPayFail();
                        }
                    }
                    @Override
                    public void onHttpFail(Exception ex) {
                        BaseActivity.showExceptionMessage(mContext.getApplicationContext(), ex);
                        notifyPayFail();
                    }
                }.initDialog(serverInf.getDialog()));

            }
            @Override
            public void onHttpFail(Exception ex) {
                BaseActivity.showExceptionMessage(mContext.getApplicationContext(), ex);
                notifyPayFail();
            }
        }.initDialog(serverInf.getDialog()));
    }
    /**
     * Hands the order to the password page in consume mode, which takes over verification and
     * payment; a missing payment_amount is passed as an empty string.
     */
    private void payEmoneyWithPassword() {
        Intent intent = new Intent(mContext, WalletSetPasswordConfirmActivity.class);
        intent.putExtra("order_id", payParamObj.optString("order_id"));
        intent.putExtra("order_to_open", payParamObj.optBoolean("to_open"));
        intent.putExtra("order_source_component_id", source_component_id);
        intent.putExtra("page_type_key", "consume");
        intent.putExtra("payment_amount", payAllParam.get("payment_amount") == null ? "" : payAllParam.get("payment_amount").toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
    /**
     * Entry point: stores the settings and the pay_params fields for the later steps. It then
     * opens channel selection for "20010001" or continues to the mobile and password checks. A
     * JSONException while parsing pay_params ends in notifyPayFail.
     */
    public void emoneyPay3(Map<String, Object> settings) {

        try {
            payAllParam = settings;
            source_component_id = (String) payAllParam.get("source_component_id");
            // pay_params must be a JSON object string; the fields below are read with optString
            // and optBoolean, which fall back to an empty string or false when absent.
            payParamObj = new JSONObject((String) payAllParam.get("pay_params"));

            statusCode = payParamObj.optString("status_code");
            // A missing exempt flag reads as false, so payment then goes through the password
            // page.
            is_exempt = payParamObj.optBoolean("exempt");

            if (statusCode.equals("20010001")) { //需要先选择支付渠道
                Intent intent = new Intent(mContext, WalletPayChannelSelectActivity.class);
                intent.putExtra("source_component_id", source_component_id);
                intent.putExtra("order_id", payParamObj.optString("order_id"));
                intent.putExtra("payment_channel", payParamObj.optString("payment_channel"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else {
                checkIsBindMobile();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyPayFail();
        }
    }
    /**
     * Result of queryEmoney; neither method is called when the reply has no items or no
     * CHANNEL_EMONEY entry.
     */
    public interface QueryEmoneyCallback  {
        void onSuccess(EmoneyBalanceItem emoneyBalanceItem);
        void onFail(Exception ex);
    }

    /**
     * Requests the balance list and passes the first item whose code is CHANNEL_EMONEY to
     * onSuccess; HTTP errors go to onFail. Example: for items [A, CHANNEL_EMONEY, CHANNEL_EMONEY],
     * index 1 is reported and the scan stops.
     */
    public void queryEmoney(final QueryEmoneyCallback callback) {
        serverInf.queryEmoney(new WalletHttpCallback<ModuleWalletQueryEmoneyBalanceResultInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onHttpSuccess(ModuleWalletQueryEmoneyBalanceResultInfo result) {
                // A null or empty reply returns without calling either callback method, so a
                // caller waiting on one of them hears nothing.
                if (result == null || result.getItems() == null || result.getItems().length == 0) {
                    return;
                }
                EmoneyBalanceItem[] array = result.getItems();
                for (int i = 0; i < array.length; i++) {
                    if (array[i].getCode().equals("CHANNEL_EMONEY")) {
                        callback.onSuccess(result.getItems()[i]);
                        return;
                    }
                }

            }

            @Override
            public void onHttpFail(Exception ex) {
                callback.onFail(ex);
            }
        }.initDialog(serverInf.getDialog()));
    }

}
