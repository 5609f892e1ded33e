/*
 * Edits the password-free payment setting: a switch and an amount. On start the consume config is
 * read from the server, shown, and its list of offered amounts kept for the picker. Every change,
 * from the switch or from the picker, is sent at once through update. The screen keeps the new
 * values only when the server confirms; otherwise it returns to the last confirmed switch state.
 * mLoading keeps switch changes made from code from sending updates.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.cmd.ModuleWalletServerInf;
import com.nd.sdp.star.wallet.module.cmd.cmdimpl.ModuleWalletServerInfImpl;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletExemptPwdInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletUpdateExemptPwdParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletUpdateExemptPwdResultInfo;
import com.nd.sdp.star.wallet.module.widget.WalletAvoidPassNumPopWin;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet's settings: password-free payment on or off, and up to which amount (picked on a
 * wheel of the amounts that the server offers).
 */
public class WalletSettingActivity extends BaseActivity {

    private ModuleWalletServerInf mServerInf;
    private Switch mExemptSwitch;
    private TextView mAmountTv;
    /**
     * Amounts offered by the server; empty until the config arrives, and while empty the picker
     * does not open.
     */
    private List<String> mAmounts = new ArrayList<>();
    /**
     * True only inside show, while the switch is being set from code.
     */
    private boolean mLoading;
    /**
     * Last switch state confirmed by the server; used to undo the switch after a rejected or
     * failed update.
     */
    private boolean mOpen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_setting_activity);
        setToolbar(R.string.module_wallet_setting);
        backAction();
        mServerInf = new ModuleWalletServerInfImpl(this);
        mServerInf.setIsShowingLoadingDialog(true);
        mExemptSwitch = (Switch) findView(R.id.module_wallet_setting_exempt);
        mAmountTv = (TextView) findView(R.id.module_wallet_setting_amount);
        mExemptSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!mLoading) {
                    // Sends the amount currently displayed together with the new switch state.
                    update(isChecked, mAmountTv.getText().toString());
                }
            }
        });
        mAmountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickAmount();
            }
        });
        mServerInf.queryExemptPwdConfig("consume", new WalletHttpCallback<ModuleWalletExemptPwdInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletExemptPwdInfo info) {
                if (info != null) {
                    show(info.isOpen(), info.getAmount());
                    if (info.getAmount_list() != null) {
                        // A null list keeps the earlier list, which is empty on first load.
                        mAmounts = info.getAmount_list();
                    }
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                showExceptionMessage(e);
            }
        }.initDialog(mServerInf.getDialog()));
    }

    private void show(boolean open, String amount) {
        mOpen = open;
        // setChecked fires the change listener; setting the flag around it stops that call from
        // sending another update.
        mLoading = true;
        mExemptSwitch.setChecked(open);
        mLoading = false;
        mAmountTv.setText(amount);
    }

    private void pickAmount() {
        // There is nothing to pick before the config loads, or when the server sends no amounts.
        if (mAmounts.isEmpty()) {
            return;
        }
        WalletAvoidPassNumPopWin popWin = new WalletAvoidPassNumPopWin.Builder(this, new WalletAvoidPassNumPopWin.OnNumPickedListener() {
            @Override
            public void onNumPickCompleted(String num) {
                // The amount text changes only after the server accepts; until then the old amount
                // stays shown.
                update(mExemptSwitch.isChecked(), num);
            }
        }).build();
        popWin.setSelect(mAmountTv.getText().toString(), mAmounts);
        popWin.showPopWin(this);
    }

    private void update(final boolean open, final String amount) {
        ModuleWalletUpdateExemptPwdParam param = new ModuleWalletUpdateExemptPwdParam();
        param.setOpen(open);
        param.setAmount(amount);
        mServerInf.updateExemptPwdConfig(param, new WalletHttpCallback<ModuleWalletUpdateExemptPwdResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletUpdateExemptPwdResultInfo result) {
                if (result != null && result.isResult()) {
                    show(open, amount);
                } else {
                    // A rejected change restores the confirmed switch state and keeps the
                    // unchanged amount text. For example, switching on and being rejected sets the
                    // switch back off without sending another request.
                    show(mOpen, mAmountTv.getText().toString());
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                show(mOpen, mAmountTv.getText().toString());
                showExceptionMessage(e);
            }
        }.initDialog(mServerInf.getDialog()));
    }
}
