/*
 * Lets the user charge the wallet: the amounts come from the goods list, and a click on one shows
 * its price. The charge button creates an order on the server, then sends its pay parameters to
 * the payment component by an app event. The result returns through WalletComponent on the event
 * bus to onPayResult, which checks a successful payment with the server by the saved order number
 * and then closes the screen. The bus is registered in onCreate and unregistered in onDestroy.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.ann.ReceiveEvents;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.base.WalletComponent;
import com.nd.sdp.star.wallet.module.adapter.WalletChargeNumAdapter;
import com.nd.sdp.star.wallet.module.cmd.ModuleWalletServerInf;
import com.nd.sdp.star.wallet.module.cmd.cmdimpl.ModuleWalletServerInfImpl;
import com.nd.sdp.star.wallet.module.entity.CreateOrderRequestBean;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletAllGoodsInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGoodInfo;
import com.nd.sdp.star.wallet.module.entity.WalletChargeOrderResultInfo;
import com.nd.sdp.star.wallet.utils.DataParseUtil;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.List;

/**
 * Charging the wallet: the user picks an amount (or types any number of coins), reads the charge
 * protocol if he likes, and pays the charge order through the payment component.
 */
public class WalletChargeActivity extends BaseActivity {

    private ModuleWalletServerInf mServerInf;
    private GridView mNumGrid;
    private TextView mFeeTv;
    private WalletChargeNumAdapter mAdapter;
    private List<ModuleWalletGoodInfo> mGoods;
    /**
     * -1 means no amount is chosen, and charge() refuses to go on.
     */
    private int mCurSelectIndex = -1;
    /**
     * Empty until setSelfInputNum is called; it is used only for the any-amount item.
     */
    private String mSelfInputNum = "";
    /**
     * Set when the order is created and read when the payment result comes, to verify that order.
     */
    private String mOrderNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_charge_activity);
        setToolbar(R.string.module_wallet_charge);
        backAction();
        mServerInf = new ModuleWalletServerInfImpl(this);
        mServerInf.setIsShowingLoadingDialog(true);
        mNumGrid = (GridView) findView(R.id.module_wallet_charge_grid);
        mFeeTv = (TextView) findView(R.id.module_wallet_charge_fee);
        mNumGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setCurSelectIndex(position);
                mAdapter.selectItem(position);
                // The fee is num times price_real; e.g. num 10 and price_real 1.0 give 10.0,
                // formatted by DataParseUtil; when num is null the fee text is left as it was.
                Integer num = mGoods.get(position).getNum();
                if (num != null) {
                    setmPayRmbFee(num * mGoods.get(position).getPrice_real());
                }
            }
        });
        findView(R.id.module_wallet_charge_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletChargeActivity.this, WalletProtocolActivity.class));
            }
        });
        findView(R.id.module_wallet_charge_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                charge();
            }
        });
        // Registered before any order exists, so a payment result can always reach onPayResult.
        EventBus.registerAnnotatedReceiver(this);
        mServerInf.queryGoodList(1, 20, new WalletHttpCallback<ModuleWalletAllGoodsInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletAllGoodsInfo result) {
                // The adapter is made only when goods arrive; until then the grid has no items.
                if (result != null && result.getItems() != null) {
                    mGoods = result.getItems();
                    mAdapter = new WalletChargeNumAdapter(WalletChargeActivity.this, mGoods);
                    mNumGrid.setAdapter(mAdapter);
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                showExceptionMessage(e);
            }
        }.initDialog(mServerInf.getDialog()));
    }

    @Override
    protected void onDestroy() {
        // The pair of the registration in onCreate, so a closed screen no longer gets results.
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroy();
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide the keyboard from.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /** The money that the chosen amount costs. */
    public void setmPayRmbFee(double fee) {
        mFeeTv.setText(getString(R.string.module_wallet_charge_fee, DataParseUtil.formatAmount(String.valueOf(fee))));
    }

    public void setCurSelectIndex(int index) {
        mCurSelectIndex = index;
    }

    /** The number of coins typed in the any-amount field. */
    public void setSelfInputNum(String num) {
        mSelfInputNum = num;
    }

    private void charge() {
        if (mCurSelectIndex < 0) {
            Toast.makeText(this, R.string.module_wallet_charge_choose, Toast.LENGTH_SHORT).show();
            return;
        }
        ModuleWalletGoodInfo good = mGoods.get(mCurSelectIndex);
        // The any-amount item is known by its good code, and its number comes from the typed text
        // instead of the item.
        boolean any = "NDGoldAny".equals(good.getGood_code());
        if (any && TextUtils.isEmpty(mSelfInputNum)) {
            Toast.makeText(this, R.string.module_wallet_charge_choose, Toast.LENGTH_SHORT).show();
            return;
        }
        CreateOrderRequestBean bean = new CreateOrderRequestBean();
        bean.setGood_code(good.getGood_code());
        // e.g. a typed 50 on the any-amount item sends num 50; any other item sends its own num.
        bean.setNum(any ? Integer.parseInt(mSelfInputNum) : good.getNum());
        mServerInf.createOrder(bean, new WalletHttpCallback<WalletChargeOrderResultInfo>() {
            @Override
            public void onHttpSuccess(WalletChargeOrderResultInfo result) {
                // The order number is kept before payment starts, for verification later.
                mOrderNo = result.getOrder_no();
                MapScriptable<String, Object> order = new MapScriptable<String, Object>();
                // This source id is what WalletComponent.onPayResult compares with its own id when
                // the result comes back.
                order.put("source_component_id", "com.nd.sdp.component.wallet");
                order.put("pay_params", result.getPay_params());
                AppFactory.instance().triggerEvent(WalletChargeActivity.this, "payment_event_consume_pay_order", order);
            }

            @Override
            public void onHttpFail(Exception e) {
                showExceptionMessage(e);
            }
        }.initDialog(mServerInf.getDialog()));
    }

    /** The charge's payment ended: a paid charge is checked with the server, then the screen closes. */
    @ReceiveEvents(name = WalletComponent.EVENTBUS_KEY_PAYRESULT)
    private void onPayResult(Object data) {
        MapScriptable result = (MapScriptable) data;
        // Only this code counts as paid; every other code shows the failure text and keeps the
        // screen open.
        if ("PAYMENT/PAY_SUCCESS".equals(result.get("code"))) {
            // Verification runs without the loading dialog; the screen closes only when the server
            // accepts it.
            mServerInf.verifyPayOrder(mOrderNo, new WalletHttpCallback<HashMap>() {
                @Override
                public void onHttpSuccess(HashMap verified) {
                    Toast.makeText(WalletChargeActivity.this, R.string.module_wallet_charge_success, Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void onHttpFail(Exception e) {
                    showExceptionMessage(e);
                }
            });
        } else {
            Toast.makeText(this, R.string.module_wallet_charge_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
