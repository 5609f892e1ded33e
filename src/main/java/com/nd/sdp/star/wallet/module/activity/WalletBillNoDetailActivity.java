/*
 * Shows the first page of the user's bills and lets him filter them by a kind picked from a popup;
 * picking a bill opens WalletBillNoItemInfoActivity with its order number. Each load asks for page
 * 1 with 20 rows and replaces the list, and the kinds for the popup come from the same answer.
 * mRows is the list shared with the adapter, so a click position indexes it directly.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.adapter.WalleBillNoAdapter;
import com.nd.sdp.star.wallet.module.cmd.ModuleWalletServerInf;
import com.nd.sdp.star.wallet.module.cmd.cmdimpl.ModuleWalletServerInfImpl;
import com.nd.sdp.star.wallet.module.entity.BIllNoDetailNoRowsItem;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailResultInfo;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailTypeItemBean;
import com.nd.sdp.star.wallet.module.entity.GetOrderDetailRequestParam;
import com.nd.sdp.star.wallet.module.widget.BillNoItemSelectPopWin;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's bills, newest first, filtered by kind (the kinds that the server lists); a bill
 * opens its detail.
 */
public class WalletBillNoDetailActivity extends BaseActivity {

    private ModuleWalletServerInf mServerInf;
    private WalleBillNoAdapter mAdapter;
    private TextView mEmptyTv;
    private TextView mTypeTv;
    /**
     * The adapter is given this same list, so it must be changed in place rather than replaced.
     */
    private List<BIllNoDetailNoRowsItem> mRows = new ArrayList<>();
    /**
     * Starts empty, so the kind popup does nothing until a load has returned kinds.
     */
    private BillNoDetailTypeItemBean[] mTypes = new BillNoDetailTypeItemBean[0];
    /**
     * -1 means no kind has been picked yet.
     */
    private int mTypeIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_billno_detail_activity);
        setToolbar(R.string.module_wallet_bill_detail);
        backAction();
        mServerInf = new ModuleWalletServerInfImpl(this);
        mServerInf.setIsShowingLoadingDialog(true);
        mEmptyTv = (TextView) findView(R.id.module_wallet_billno_empty);
        mTypeTv = (TextView) findView(R.id.module_wallet_billno_type);
        ListView list = (ListView) findView(R.id.module_wallet_billno_list);
        mAdapter = new WalleBillNoAdapter(mRows, this);
        list.setAdapter(mAdapter);
        list.setEmptyView(mEmptyTv);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WalletBillNoDetailActivity.this, WalletBillNoItemInfoActivity.class);
                intent.putExtra(WalletBillNoItemInfoActivity.ORDER_NO, mRows.get(position).getOrder_no());
                startActivity(intent);
            }
        });
        mTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseType();
            }
        });
        // The first load uses an empty order type, before any kind is chosen.
        load("");
    }

    private void chooseType() {
        // No kinds are known yet, so there is nothing to pick from.
        if (mTypes.length == 0) {
            return;
        }
        BillNoItemSelectPopWin popWin = new BillNoItemSelectPopWin(this, mTypes);
        popWin.setListener(new BillNoItemSelectPopWin.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String itemName, String itemValue) {
                mTypeIndex = position;
                mTypeTv.setText(itemName);
                load(itemValue);
            }
        });
        popWin.initView();
        // The kind picked before is marked again when there is one.
        if (mTypeIndex >= 0) {
            popWin.setCurrentSelectedItem(mTypeIndex);
        }
        popWin.showPopWin(this);
    }

    private void load(String orderType) {
        GetOrderDetailRequestParam param = new GetOrderDetailRequestParam();
        // Always the first page of 20 rows, so later bills are not shown.
        param.setPage(1);
        param.setRows(20);
        param.setOrderType(orderType);
        mServerInf.queryOrderList(param, new WalletHttpCallback<BillNoDetailResultInfo>() {
            @Override
            public void onHttpSuccess(BillNoDetailResultInfo result) {
                // Rows are cleared first, so a null answer leaves an empty list.
                mRows.clear();
                if (result != null && result.getRows() != null) {
                    mRows.addAll(result.getRows());
                }
                // The kinds are replaced only when the answer has them, so earlier kinds stay
                // otherwise.
                if (result != null && result.getTypes() != null) {
                    mTypes = result.getTypes();
                }
                mEmptyTv.setText(R.string.module_wallet_bill_empty);
                mAdapter.updateList(mRows);
            }

            @Override
            public void onHttpFail(Exception e) {
                // On failure the old rows stay, and the empty view now reads as a request failure.
                mEmptyTv.setText(R.string.module_wallet_request_failed);
                showExceptionMessage(e);
            }
        }.initDialog(mServerInf.getDialog()));
    }
}
