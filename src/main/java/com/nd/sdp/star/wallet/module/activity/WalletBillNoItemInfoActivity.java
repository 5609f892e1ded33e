/*
 * Shows one bill's lines, read from the server by the order number passed in the ORDER_NO extra,
 * with a loading dialog while the request runs and the server's message on failure.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.adapter.WalletBillNoItemInfoAdapter;
import com.nd.sdp.star.wallet.module.cmd.ModuleWalletServerInf;
import com.nd.sdp.star.wallet.module.cmd.cmdimpl.ModuleWalletServerInfImpl;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailOrderItem;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;

/**
 * A bill's detail (the bill's number is the extra ORDER_NO), line by line.
 */
public class WalletBillNoItemInfoActivity extends BaseActivity {

    /**
     * The extra key that WalletBillNoDetailActivity fills with the order number.
     */
    public static final String ORDER_NO = "order_no";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_billno_iteminfo_activity);
        setToolbar(R.string.module_wallet_bill_item_info);
        backAction();
        final ListView list = (ListView) findView(R.id.module_wallet_billno_iteminfo_list);
        ModuleWalletServerInf serverInf = new ModuleWalletServerInfImpl(this);
        serverInf.setIsShowingLoadingDialog(true);
        // The extra is passed on as read, null included.
        serverInf.queryOrderDetail(getIntent().getStringExtra(ORDER_NO), new WalletHttpCallback<BillNoDetailOrderItem>() {
            @Override
            public void onHttpSuccess(BillNoDetailOrderItem result) {
                // Without details the adapter is never set and the list stays empty.
                if (result != null && result.getDetails() != null) {
                    list.setAdapter(new WalletBillNoItemInfoAdapter(WalletBillNoItemInfoActivity.this, result.getDetails()));
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                showExceptionMessage(e);
            }
        }.initDialog(serverInf.getDialog()));
    }
}
