/*
 * Drives a store payment from order creation through to a confirmed result. The host Activity, the
 * current order id, two progress dialogs, a polling timer and one listener are shared state. An
 * order is created, or an existing one paid, through a background command. A successful response
 * stores the order id and fires a payment event carrying the server's charge. handlePayResult
 * takes the resulting payment code: success or waiting starts a 30-second timer that polls the
 * order status and reports success, or reports waiting when time runs out. Listener callbacks are
 * skipped while no listener is set, and onDestroy stops the timer and closes the dialogs.
 */
package com.nd.android.store.util.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.nd.android.store.R;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.NetworkUtil;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderPostParam;
import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 支付帮助类.
 */
public class PayUtil {

    public static final String TAG = PayUtil.class.getSimpleName();

    /**
     * Length of the status polling window in seconds. The timer runs for 30 × 1000 ms, and the
     * tick rule in onTick counts down from this value.
     */
    private static final long mUntilFinished = 30L;

    private Activity mActivity;

    /**
     * Set from the create or pay response in payRequestSuccess and read by each status poll. It
     * stays null until a response arrives.
     */
    private String mOrderId;

    /**
     * At most one polling timer is kept at a time; startTimer and onDestroy cancel and clear it.
     */
    private CountDownTimer resultTimer;

    /**
     * Shown while the order status is being polled, whereas mLoadingDlg covers the create and pay
     * requests.
     */
    private ProgressDialog mWaitDlg;
    private ProgressDialog mLoadingDlg;
    private PayListener mListener;

    public PayUtil(Activity activity) {
        this.mActivity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The field is cleared only when the dialog was showing; a dialog that exists but is hidden
     * stays referenced.
     */
    private void dismissLoadingDlg() {
        if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
            mLoadingDlg.dismiss();
            mLoadingDlg = null;
        }
    }

    /**
     * Replaces any current loading dialog with an indeterminate, non-cancelable one that has no
     * text. Nothing is shown when the Activity is finishing.
     */
    private void showLoadingDlg() {
        dismissLoadingDlg();
        if (!mActivity.isFinishing()) {
            mLoadingDlg = ProgressDialog.show(mActivity, "", "", true, false);
        }
    }

    /**
     * Posts the work to the UI thread and always returns null. The Activity is checked both now
     * and when the Runnable runs, because it may finish in between. params must carry a non-null
     * "code" String, since a switch on a null String throws NullPointerException.
     */
    public MapScriptable handlePayResult(final MapScriptable params) {
        if (mActivity.isFinishing()) {
            return null;
        }
        mActivity.runOnUiThread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (mActivity.isFinishing()) {
                    return;
                }
                dismissLoadingDlg();
                String code = (String) params.get("code");
                String name = (String) params.get("name");
                Logger.i(TAG, "接收到支付结果事件，code为：" + code);
                Logger.i(TAG, "Activity为：" + mActivity);
                switch (code) {
                    // Success is not taken as final: the order status is polled before
                    // onPaySuccess is reported.
                    case "PAYMENT/PAY_SUCCESS":
                        startTimer();
                        break;
                    case "PAYMENT/PAY_FAIL":
                        if (mListener != null) {
                            mListener.onPayFail(new Exception());
                        }
                        break;
                    case "PAYMENT/PAY_CANCEL":
                        if (mListener != null) {
                            mListener.onPayCancel();
                        }
                        break;
                    // Waiting reports onPayWaiting at once and also polls, so a later confirmed
                    // status can still yield onPaySuccess.
                    case "PAYMENT/PAY_WAITING":
                        startTimer();
                        if (mListener != null) {
                            mListener.onPayWaiting();
                        }
                        break;
                    case "PAYMENT/PAY_NOT_SUPPORT":
                        if (mListener != null) {
                            mListener.onPayFail(new Exception(mActivity.getString(R.string.store_pay_notsupport)));
                        }
                        break;
                    // An unknown code only shows its name as a toast; the listener hears nothing.
                    default:
                        ToastUtil.show(name);
                        break;
                }
            }
        });
        return null;
    }

    /**
     * Any previous wait dialog is dismissed so only one is on screen, then a fresh one is shown
     * and a new timer started.
     */
    private void startTimer() {
        // An earlier polling run is stopped quietly before a new one starts.
        if (resultTimer != null) {
            resultTimer.cancel();
            resultTimer = null;
        }
        if (mWaitDlg != null && mWaitDlg.isShowing()) {
            mWaitDlg.dismiss();
            mWaitDlg = null;
        }
        showWaitDlg();
        resultTimer = createResultTimer();
        resultTimer.start();
    }

    /**
     * 功能说明 (创建等待进度条).
     */
    private void showWaitDlg() {
        // Indeterminate, and cancelable by back press but not by touching outside. Cancelling it
        // finishes the whole Activity, and this listener does not stop the timer.
        mWaitDlg = ProgressDialog.show(mActivity, "", mActivity.getString(R.string.store_charge_search_pay_success), true, true);
        mWaitDlg.setCanceledOnTouchOutside(false);
        mWaitDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                mActivity.finish();
            }
        });
    }

    private CountDownTimer createResultTimer() {
        // Ticks every second for mUntilFinished seconds.
        return new CountDownTimer(mUntilFinished * 1000L, 1000L) {

            // Guards against reporting twice. It is set by the first confirmed status or by
            // onFinish, whichever comes first.
            private boolean callSuccess = false;

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 29999 ms counts as 29. Polls run on the first
                // ticks, while 28 or more seconds remain, and then wherever seconds % 5 == 2, that
                // is at 27, 22, 17, 12, 7 and 2.
                long seconds = millisUntilFinished / 1000L;
                if (seconds >= mUntilFinished - 2 || seconds % 5 == 2) {
                    postCommand(new CmdRequest<Integer>(mActivity) {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Integer executeRequest() throws Exception {
                            return ServiceFactory.INSTANCE.getOrdersService().searchOrderStatus(mOrderId);
                        }
                    }, new CmdCallback<Integer>(mActivity) {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void success(Integer result) {
                            //status为1表示支付成功
                            if (result != null && result.equals(1) && !callSuccess) {
                                callSuccess = true;
                                // onDestroy stops the timer and closes the dialogs. Its call to
                                // onFinish does nothing here because callSuccess is already true.
                                onDestroy();
                                if (mListener != null) {
                                    mListener.onPaySuccess();
                                }
                            }
                        }

                        // Failed polls are ignored; a later poll or onFinish decides the outcome.
                        @Override
                        public void fail(Exception ex) {

                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                // Reached when the window ends without a confirmed status, or when onDestroy calls
                // it directly. Either way the wait dialog closes, and a toast plus onPayWaiting
                // follow once, only if a listener is set.
                if (!callSuccess) {
                    callSuccess = true;
                    if (mWaitDlg != null && mWaitDlg.isShowing()) {
                        mWaitDlg.dismiss();
                        mWaitDlg = null;
                    }
                    if (mListener != null) {
                        ToastUtil.show(R.string.store_charge_search_pay_success);
                        mListener.onPayWaiting();
                    }
                }
            }
        };
    }

    private <T> void postCommand(CmdRequest<T> command, CmdCallback<T> callback) {
        AppUtils.postCommand(mActivity, command, callback);
    }

    public String getOrderId() {
        return mOrderId;
    }

    /**
     * Cancels the timer and then calls onFinish directly, so a destroy before any confirmed status
     * still reports onPayWaiting. Both dialogs are then closed, and their fields cleared when they
     * were showing.
     */
    public void onDestroy() {
        if (resultTimer != null) {
            resultTimer.cancel();
            resultTimer.onFinish();
            resultTimer = null;
        }
        if (mWaitDlg != null && mWaitDlg.isShowing()) {
            mWaitDlg.dismiss();
            mWaitDlg = null;
        }
        dismissLoadingDlg();
    }

    /**
     * 创建订单并支付
     * @param balanceDeduction 金额抵扣
     */
    public void createOrderAndPay(String payChannel, List<OrderPostBean> orderPostBeanList, String addressId, double orderPrice,
                                  double shipFee, double allPrice, String buyerMemo, boolean isFromCart,
                                  final int pickupType, final String stId, final String contactPerson,
                                  final String contactPhone, final int balanceDeduction) {
        // The param is built on the calling thread, while the request runs through postCommand. A
        // creation failure reports onCreateOrderFailed rather than onPayFail, and creation success
        // reports onCreateOrderSuccess before the pay step.
        showLoadingDlg();
        final OrderPostParam param = createOrderPostParam(orderPostBeanList, payChannel, addressId, orderPrice, shipFee, allPrice,
                buyerMemo, isFromCart, pickupType, stId, contactPerson, contactPhone, balanceDeduction);
        postCommand(new CmdRequest<OrderPostResult>(mActivity) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public OrderPostResult executeRequest() throws Exception {
                return ServiceFactory.INSTANCE.getOrdersService().createOrderPost(param);
            }
        }, new CmdCallback<OrderPostResult>(mActivity) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void success(OrderPostResult result) {
                if (mListener != null) {
                    mListener.onCreateOrderSuccess();
                }
                // payRequestSuccess can still turn this into a pay failure when the result is
                // null.
                payRequestSuccess(result);
            }

            @Override
            public void fail(Exception ex) {
                if (mListener != null) {
                    mListener.onCreateOrderFailed();
                }
                payRequestFailed(ex);
            }
        });
    }

    /**
     * Same flow as createOrderAndPay; the only difference is the shop id of 1 set on the param.
     */
    public void createFoShiOrderAndPay(String payChannel, List<OrderPostBean> orderPostBeanList, String addressId, double orderPrice,
                                       double shipFee, double allPrice, String buyerMemo, boolean isFromCart,
                                       final int pickupType, final String stId, final String contactPerson,
                                       final String contactPhone, final int balanceDeduction) {
        showLoadingDlg();
        final OrderPostParam param = createOrderPostParam(orderPostBeanList, payChannel, addressId, orderPrice, shipFee, allPrice,
                buyerMemo, isFromCart, pickupType, stId, contactPerson, contactPhone, balanceDeduction);
        param.setShopId(1);
        postCommand(new CmdRequest<OrderPostResult>(mActivity) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public OrderPostResult executeRequest() throws Exception {
                return ServiceFactory.INSTANCE.getOrdersService().createOrderPost(param);
            }
        }, new CmdCallback<OrderPostResult>(mActivity) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void success(OrderPostResult result) {
                if (mListener != null) {
                    mListener.onCreateOrderSuccess();
                }
                payRequestSuccess(result);
            }

            @Override
            public void fail(Exception ex) {
                if (mListener != null) {
                    mListener.onCreateOrderFailed();
                }
                payRequestFailed(ex);
            }
        });
    }

    /**
     * A null result shows a toast, dismisses the loading dialog and reports a pay failure to the
     * listener.
     */
    private void payRequestSuccess(OrderPostResult model) {
        if (model == null) {
            Logger.i(TAG, "pay error, OrderPostResult is null");
            dismissLoadingDlg();
            ToastUtil.show(R.string.store_pay_failed);
            if (mListener != null) {
                mListener.onPayFail(new Exception());
            }
        } else {
            Logger.i(TAG, "charge: " + model.getCharge());
            // The stored id is what each status poll queries later.
            mOrderId = model.getOrderId();
            // The event payload holds a fixed source component id plus the charge from the server,
            // converted to a Map for MapScriptable.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("source_component_id", "com.nd.social.socialshop");
            jsonObject.addProperty("pay_params", model.getCharge());

            try {
                Map map = JsonUtils.json2map(jsonObject.toString());
                Logger.i(TAG, "发事件给网关组件，参数值为：" + map);
                AppFactory.instance().triggerEvent(mActivity, "payment_event_consume_pay_order",
                        new MapScriptable(map));
            } catch (IOException e) {
                Logger.e(PayUtil.class, e.getMessage());
            }

            dismissLoadingDlg();
        }
    }

    /**
     * Logs, closes the loading dialog and shows a toast built from the exception and the
     * pay-failed string. Callers report to the listener themselves.
     */
    private void payRequestFailed(Exception ex) {
        String message = mActivity.getString(R.string.store_pay_failed);
        Logger.e(TAG, message);
        dismissLoadingDlg();
        ToastUtil.show(ex, R.string.store_pay_failed);
    }

    /**
     * Pays an existing order on the given channel and sends the device's local IP. Unlike the
     * create paths, a request failure goes straight to onPayFail.
     */
    public void payOrder(final String orderId, final String channel) {
        showLoadingDlg();
        postCommand(new CmdRequest<OrderPostResult>(mActivity) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public OrderPostResult executeRequest() throws Exception {
                return ServiceFactory.INSTANCE.getPayService().payOrderPost(orderId, channel, NetworkUtil.getLocalIpAddress(mActivity));
            }
        }, new CmdCallback<OrderPostResult>(mActivity) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void success(OrderPostResult result) {
                payRequestSuccess(result);
            }

            @Override
            public void fail(Exception ex) {
                if (mListener != null) {
                    mListener.onPayFail(ex);
                }
                payRequestFailed(ex);
            }
        });
    }

    private OrderPostParam createOrderPostParam(List<OrderPostBean> orderPostBeanList, String payChannel,
                                                String addressId, double orderPrice, double shipFee, double allPrice,
                                                String buyerMemo, boolean isFromCart,
                                                final int pickupType, final String stId, final String contactPerson,
                                                final String contactPhone, final int balanceDeduction) {
        OrderPostParam param = new OrderPostParam();
        param.setItems(orderPostBeanList);
        param.setPayChannel(payChannel);
        param.setAddressId(addressId);
        param.setGoodsAmount(orderPrice);
        param.setShipfee(shipFee);
        param.setAmount(allPrice);
        param.setRemark(buyerMemo);
        param.setIsFromCart(isFromCart);

        param.setPickupType(pickupType);
        // Pickup type 0 also sets delivery type 1. Pickup type 1 adds the self-take station and
        // contact only when stId is non-empty, so pickupType 1 with an empty stId sends no
        // self-take details.
        if (pickupType == 0) {
            param.setDeliveryType(1);
        }
        if (!TextUtils.isEmpty(stId) && pickupType == 1) {
            param.setSelfTakeParam(stId, contactPerson, contactPhone);
        }
        //用户IP地址
        param.setIp(NetworkUtil.getLocalIpAddress(mActivity));

        // 余额抵扣
        if (balanceDeduction >= 0) {
            // Only reached for values of 0 and above; a negative value such as -1 leaves the
            // ticket deduction unset.
            param.setTicketDeduction(balanceDeduction);
        }

        return param;
    }

    public void setPayListener(PayListener listener) {
        this.mListener = listener;
    }

    /**
     * Adds order-creation callbacks to the pay result callbacks inherited from Pay.PayListener.
     */
    public interface PayListener extends Pay.PayListener {

        void onCreateOrderSuccess();

        void onCreateOrderFailed();
    }
}
