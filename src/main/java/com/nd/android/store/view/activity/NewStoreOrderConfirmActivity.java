/*
 * Shows an order for one SKU, built from the extras that startForResult puts, and places and pays
 * it through PayUtil, which reports back through the PayListener methods. Pay results arrive as a
 * bus event, received only while the activity is registered between onCreate and onDestroy, and
 * are handed to PayUtil, which then calls one of those methods. A successful or waiting payment
 * finishes with RESULT_OK. A failed or cancelled one reopens the pay channel dialog for the order
 * already created. Once an order exists the submit button is disabled, so this screen never places
 * a second one.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.ann.ReceiveEvents;
import com.nd.android.store.NDConstants;
import com.nd.android.store.R;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.NumberUtil;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.util.pay.PayUtil;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.store.view.dialog.PayChannelSelectDialog;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Collections;

/**
 * Confirming an order of one SKU of a goods item: what is bought, how many, what it costs, a note
 * for the shop. Submitting places the order and pays it in the SKU's currency; a payment that
 * fails or is cancelled may be paid again through another pay channel.
 */
public class NewStoreOrderConfirmActivity extends AppCompatActivity implements PayUtil.PayListener {

    private GoodsDetailInfo mGoods;
    private SkuInfo mSku;
    private int mNum;
    private PayUtil mPayUtil;
    private PayChannelSelectDialog mChannelDialog;
    private View mSubmitBtn;

    /**
     * selectedArgs is only shown as text, and an empty or null voucherName hides the voucher row;
     * goods and sku travel as Serializable extras.
     */
    public static void startForResult(Activity activity, int requestCode, GoodsDetailInfo goods, SkuInfo sku,
                                      String selectedArgs, int num, String voucherName) {
        Intent intent = new Intent(activity, NewStoreOrderConfirmActivity.class);
        intent.putExtra(NDConstants.GOODS_DETAIL_INFO, goods);
        intent.putExtra(NDConstants.ORDER_PRICE, sku);
        intent.putExtra(NDConstants.ORDER_SELECTED_ARGS, selectedArgs);
        intent.putExtra(NDConstants.ORDER_TO_BUY_NUM, num);
        intent.putExtra(NDConstants.ORDER_VOUCHER_NAME, voucherName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_order_confirm);
        Toolbar toolbar = (Toolbar) findViewById(R.id.store_toolbar);
        toolbar.setTitle(R.string.store_order_confirm);
        setSupportActionBar(toolbar);
        mGoods = (GoodsDetailInfo) getIntent().getSerializableExtra(NDConstants.GOODS_DETAIL_INFO);
        mSku = (SkuInfo) getIntent().getSerializableExtra(NDConstants.ORDER_PRICE);
        // Falls back to 1 when the caller put no count.
        mNum = getIntent().getIntExtra(NDConstants.ORDER_TO_BUY_NUM, 1);
        ((TextView) findViewById(R.id.tv_order_goods_name)).setText(mGoods.getName());
        ((TextView) findViewById(R.id.tv_order_goods_args)).setText(getIntent().getStringExtra(NDConstants.ORDER_SELECTED_ARGS));
        ((TextView) findViewById(R.id.tv_order_goods_num)).setText(getString(R.string.store_goods_total_count, mNum));
        ((StorePriceView) findViewById(R.id.spv_order_unit_price)).setPrice(mSku.getPrice());
        // Builds one amount per price of the SKU, each NumberUtil.doubleCalculate of the unit
        // price and mNum, joined with " + ", so a SKU with two prices reads "first + second".
        StringBuilder total = new StringBuilder();
        for (PriceInfo price : mSku.getPrice()) {
            total.append(total.length() == 0 ? "" : " + ")
                    .append(AppUtils.getPrice(this, price.getCurrency(), NumberUtil.doubleCalculate(price.getNewPrice(), mNum)));
        }
        ((TextView) findViewById(R.id.tv_order_total)).setText(total);
        String voucher = getIntent().getStringExtra(NDConstants.ORDER_VOUCHER_NAME);
        TextView voucherTv = (TextView) findViewById(R.id.tv_order_voucher);
        // A null or empty voucher name hides the row.
        voucherTv.setVisibility(TextUtils.isEmpty(voucher) ? View.GONE : View.VISIBLE);
        voucherTv.setText(voucher);
        mPayUtil = new PayUtil(this);
        mPayUtil.setPayListener(this);
        mChannelDialog = new PayChannelSelectDialog(this, mPayUtil);
        mSubmitBtn = findViewById(R.id.btn_order_submit);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Needed for onPayResult to receive pay results; onDestroy undoes it.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        mPayUtil.onDestroy();
        super.onDestroy();
    }

    private void submit() {
        // Only the first price is paid: its currency and its amount, even when the total text
        // shows several prices.
        PriceInfo price = mSku.getPrice().get(0);
        double amount = NumberUtil.doubleCalculate(price.getNewPrice(), mNum);
        String memo = ((EditText) findViewById(R.id.et_order_memo)).getText().toString().trim();
        // The order holds one line of goods id, SKU id and count; the same amount goes into both
        // amount arguments, with 0 between them.
        mPayUtil.createOrderAndPay(price.getCurrency(), Collections.singletonList(new OrderPostBean(mGoods.getId(), mSku.getId(), mNum)),
                null, amount, 0, amount, memo, false, AppUtils.DELEIVE_TYPE, null, null, null, -1);
    }

    /** The e-money that the order needs, for the pay channels to show. */
    private int neededVirtualMoney() {
        // Returns the amount of the first price whose currency is CHANNEL_EMONEY; the int cast
        // drops the fraction, so 12.7 becomes 12; with no such price it returns 0.
        for (PriceInfo price : mSku.getPrice()) {
            if ("CHANNEL_EMONEY".equals(price.getCurrency())) {
                return (int) NumberUtil.doubleCalculate(price.getNewPrice(), mNum);
            }
        }
        return 0;
    }

    @ReceiveEvents(name = NDConstants.EVENTBUS_KEY_PAYRESULT)
    private void onPayResult(Object data) {
        // Assumes the event carries a MapScriptable; any other payload type throws
        // ClassCastException here.
        mPayUtil.handlePayResult((MapScriptable) data);
    }

    @Override
    public void onCreateOrderSuccess() {
        // After this, a new payment attempt can only go through the channel dialog with the
        // existing order id, not through a new order.
        mSubmitBtn.setEnabled(false);
    }

    /**
     * Leaves the submit button enabled, so the user can try to create the order again.
     */
    @Override
    public void onCreateOrderFailed() {
    }

    @Override
    public void onPaySuccess() {
        ToastUtil.show(R.string.store_pay_success);
        // RESULT_OK lets a caller that reloads on it, as the goods detail page does, show fresh
        // stock.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPayFail(Exception e) {
        ToastUtil.show(e, R.string.store_pay_failed);
        // Offers other pay channels for the same order, in the first price's currency, together
        // with the e-money the order needs.
        mChannelDialog.show(mPayUtil.getOrderId(), mSku.getPrice().get(0).getCurrency(), neededVirtualMoney());
    }

    @Override
    public void onPayCancel() {
        ToastUtil.show(R.string.store_pay_cancel);
        mChannelDialog.show(mPayUtil.getOrderId(), mSku.getPrice().get(0).getCurrency(), neededVirtualMoney());
    }

    @Override
    public void onPayWaiting() {
        // A waiting payment ends the page with the same RESULT_OK as a success, but shows no
        // toast.
        setResult(RESULT_OK);
        finish();
    }
}
