/*
 * Order confirmation screen for a Buddhist-services item, started for a result with the goods,
 * chosen SKU, kind text and quantity in its intent. It shows the item, asks the wallet for the
 * user's e-money balance in the background, and opens a confirm dialog on submit. The dialog's pay
 * event and the payment result both arrive on the event bus, which is joined in onCreate and left
 * in onDestroy. PayUtil creates and pays the order and answers through the PayListener methods,
 * which show a toast and, on success or waiting, finish with RESULT_OK.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.ann.ReceiveEvents;
import com.nd.android.store.NDConstants;
import com.nd.android.store.R;
import com.nd.android.store.util.NumberUtil;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.util.pay.PayUtil;
import com.nd.android.store.view.adapter.PayChannelListAdapter;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.store.view.dialog.FoShiOrderConfirmDialog;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.FoShiDetailInfo;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.sdk.pay.WalletManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Collections;

/**
 * Confirming an order of the Buddhist-services shop: what is ordered, its kind and price; "pay"
 * shows the pay channels that can pay it (with the user's e-money balance) and pays it through
 * the one chosen.
 */
public class FoshiOrderConfirmActivity extends AppCompatActivity implements PayUtil.PayListener {

    private FoShiDetailInfo mGoods;
    private SkuInfo mSku;
    private int mNum;
    private double mEmoney;
    private PayUtil mPayUtil;
    private FoShiOrderConfirmDialog mConfirmDialog;

    public static void startForResult(Activity activity, int requestCode, FoShiDetailInfo goods, SkuInfo sku,
                                      String selectedKinds, int num, String tagId) {
        // Goods and SKU travel as Serializable extras that onCreate casts back.
        Intent intent = new Intent(activity, FoshiOrderConfirmActivity.class);
        intent.putExtra(NDConstants.GOODS_DETAIL_INFO, goods);
        intent.putExtra(NDConstants.ORDER_PRICE, sku);
        intent.putExtra(NDConstants.ORDER_SELECTED_ARGS, selectedKinds);
        intent.putExtra(NDConstants.ORDER_TO_BUY_NUM, num);
        intent.putExtra(NDConstants.CUR_SELECTED_TAG, tagId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_foshi_order_confirm);
        Toolbar toolbar = (Toolbar) findViewById(R.id.store_toolbar);
        toolbar.setTitle(R.string.store_order_confirm);
        setSupportActionBar(toolbar);
        mGoods = (FoShiDetailInfo) getIntent().getSerializableExtra(NDConstants.GOODS_DETAIL_INFO);
        mSku = (SkuInfo) getIntent().getSerializableExtra(NDConstants.ORDER_PRICE);
        // Defaults to one item when no quantity was passed.
        mNum = getIntent().getIntExtra(NDConstants.ORDER_TO_BUY_NUM, 1);
        ((TextView) findViewById(R.id.tv_order_goods_name)).setText(mGoods.getName());
        ((TextView) findViewById(R.id.tv_order_goods_args)).setText(getIntent().getStringExtra(NDConstants.ORDER_SELECTED_ARGS));
        ((StorePriceView) findViewById(R.id.spv_order_unit_price)).setPrice(mSku.getPrice());
        // Made before the submit button and the event receiver are wired, since onGoPay and
        // onPayResult both use it.
        mPayUtil = new PayUtil(this);
        mPayUtil.setPayListener(this);
        mConfirmDialog = new FoShiOrderConfirmDialog(this);
        findViewById(R.id.btn_order_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the first price entry's currency; mEmoney is whatever the balance query has
                // answered by the time of the click, 0 until then.
                mConfirmDialog.showAndReresh(mGoods, mSku, false, mSku.getPrice().get(0).getCurrency(), 0, mEmoney);
            }
        });
        // Pairs with unregisterAnnotatedReceiver in onDestroy.
        EventBus.registerAnnotatedReceiver(this);
        WalletManager.getInstance(this).queryEmoney(new WalletManager.QueryEmoneyCallback() {
            @Override
            public void onSuccess(EmoneyBalanceItem emoneyBalanceItem) {
                // The balance arrives as text and is parsed, e.g. "12.5" gives 12.5.
                mEmoney = Double.parseDouble(emoneyBalanceItem.getBalance());
            }

            @Override
            public void onFail(Exception ex) {
                // A failed query counts as no e-money, so the dialog shows 0.
                mEmoney = 0;
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        mPayUtil.onDestroy();
        super.onDestroy();
    }

    /** "Pay now" in the confirm dialog: the order is placed and paid through the channel chosen there. */
    @ReceiveEvents(name = NDConstants.EVENTBUS_KEY_GOTOPAY)
    private void onGoPay(Object data) {
        // The event's selected_payChannel entry holds the channel adapter, which names the channel
        // chosen.
        String channel = ((PayChannelListAdapter) ((MapScriptable) data).get("selected_payChannel")).getPayChannel();
        // An empty channel name means no supported channel was chosen, so no order is placed.
        if (TextUtils.isEmpty(channel)) {
            ToastUtil.show(R.string.store_pay_notsupport);
            return;
        }
        PriceInfo price = mSku.getPrice().get(0);
        // The total is the first price's new price times the quantity, e.g. 9.9 × 3 gives 29.7,
        // not 29.700000000000003.
        double amount = NumberUtil.doubleCalculate(price.getNewPrice(), mNum);
        // Sends one order line of goods id, SKU id and quantity; the same computed total fills two
        // of the amount arguments.
        mPayUtil.createFoShiOrderAndPay(channel, Collections.singletonList(new OrderPostBean(mGoods.getId(), mSku.getId(), mNum)),
                null, amount, 0, amount, "", false, 0, null, null, null, -1);
    }

    @ReceiveEvents(name = NDConstants.EVENTBUS_KEY_PAYRESULT)
    private void onPayResult(Object data) {
        // Every shop payment result arrives here; PayUtil reads it, and this screen reacts through
        // the listener methods below.
        mPayUtil.handlePayResult((MapScriptable) data);
    }

    /**
     * Nothing happens on order creation; only the payment callbacks move the screen on.
     */
    @Override
    public void onCreateOrderSuccess() {
    }

    @Override
    public void onCreateOrderFailed() {
    }

    @Override
    public void onPaySuccess() {
        ToastUtil.show(R.string.store_pay_success);
        // RESULT_OK tells the starting screen that the order is paid.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPayFail(Exception e) {
        // The screen stays open after a failure, so the user can pay again.
        ToastUtil.show(e, R.string.store_pay_failed);
    }

    @Override
    public void onPayCancel() {
        // The screen stays open after a cancel too.
        ToastUtil.show(R.string.store_pay_cancel);
    }

    @Override
    public void onPayWaiting() {
        // A payment still pending also ends with RESULT_OK, so the caller sees it the same way as
        // a finished one.
        setResult(RESULT_OK);
        finish();
    }
}
