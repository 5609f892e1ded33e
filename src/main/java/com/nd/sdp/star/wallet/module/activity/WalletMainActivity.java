/*
 * Wallet home screen that shows balances for up to three channels (e-money, an RMB balance and
 * points) and routes the settings menu through account checks. Each onResume asks the server for
 * balances and shows or hides each row by the channel codes in the reply. The settings menu first
 * checks the network, then on a background thread asks the user center whether a mobile number is
 * bound. It then asks the server whether a wallet password is set, and opens the register,
 * set-password or settings screen accordingly. Both server calls share mServerCmd and its loading
 * dialog.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.cmd.ModuleWalletServerInf;
import com.nd.sdp.star.wallet.module.cmd.cmdimpl.ModuleWalletServerInfImpl;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryIsSetPasswordResultInfo;
import com.nd.sdp.star.wallet.utils.DataParseUtil;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.sdp.star.wallet.utils.NetworkUtil;
import com.nd.sdp.star.wallet.utils.WalletConstants;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.accountclient.UCManager;

public class WalletMainActivity extends BaseActivity {
    private TextView mEmoney = null;
    private TextView myEmoney = null;
    private TextView mPointNum = null;
    private ModuleWalletServerInf mServerCmd = null;
    private LinearLayout chargeLin = null;
    private LinearLayout mWithdrawLin = null;
    private TextView mBillDetailTv = null;
    private TextView mRmbmoneyName = null;
    private TextView mRmbmoneyBalance = null;
    private LinearLayout mRmbwithDrawLin = null;
    /**
     * Lock held by each bind-check thread, so repeated menu taps run their user-center lookups one
     * at a time.
     */
    private Object obj = new Object();
    /**
     * Last e-money balance from the server, truncated to a whole number.
     */
    private int emoneyBalance = 0;
    /**
     * Last RMB balance from the server, parsed as a double.
     */
    private double rmbBalance = 0;
    private RelativeLayout mRmbLin = null;
    private RelativeLayout mEmoneyLin = null;
    private RelativeLayout mPointLin = null;

    public WalletMainActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_main_activity);
        // Created before initView and initEvent because the HTTP callbacks take its dialog through
        // getDialog().
        mServerCmd = new ModuleWalletServerInfImpl(this);
        mServerCmd.setIsShowingLoadingDialog(true);
        initView();
        initEvent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu, registers it with the skin helper and swaps in the skinned settings
        // icon; returning true shows the menu.
        getMenuInflater().inflate(R.menu.wallet_menu_main, menu);
        mSkin.enableMenuChangeable(this, menu, R.menu.wallet_menu_main);
        menu.findItem(R.id.wallet_action_settings).setIcon(CommonSkinUtils.getDrawable(this,R.drawable.general_top_icon_set));

        return true;
    }

    private void initView() {
        mToolbar = (Toolbar) findView(R.id.module_wallet_main_title);
        setSupportActionBar(mToolbar);
        mEmoney = (TextView) findView(R.id.module_wallet_balance_tv);
        myEmoney = (TextView) findView(R.id.module_wallet_main_my_nd_money);
        mRmbmoneyName = (TextView) findView(R.id.module_wallet_rmb_money);
        mRmbmoneyName.setText(getResources().getString(R.string.module_wallet_my_nd_money, GlobalVariables.getInstance(this)
                .getWallet_rmb_name()));
        mRmbmoneyBalance = (TextView) findView(R.id.module_wallet_rmb_balance_tv);
        mRmbwithDrawLin = (LinearLayout) findView(R.id.module_wallet_withdraw_rmbmoney);
        
        // Overwrites a shared static with the configured e-money name each time this screen is
        // built, then uses it in the label below.
        WalletConstants.ND_EMONEY_NAME = GlobalVariables.getInstance(this).getWallet_emoney_name();
        myEmoney.setText(getResources().getString(R.string.module_wallet_my_nd_money, WalletConstants.ND_EMONEY_NAME));
        chargeLin = (LinearLayout) findView(R.id.module_wallet_charge_nd_money);
        mBillDetailTv = (TextView) findView(R.id.module_wallet_bill_detail);
        mWithdrawLin = (LinearLayout) findView(R.id.module_wallet_withdraw_money);
        mRmbLin = (RelativeLayout) findView(R.id.wallet_main_rela2);
        mEmoneyLin = (RelativeLayout) findView(R.id.wallet_main_rela1);
        mPointLin = (RelativeLayout) findView(R.id.wallet_main_rela3);
        mPointNum = (TextView) findView(R.id.wallet_point_num);
    }

    private void initEvent() {
        // The menu handler returns false and does nothing while offline. Online, it returns true
        // at once while the checks run asynchronously, so the next screen opens later, or not at
        // all if a check fails.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (!NetworkUtil.checkNetWorkState(WalletMainActivity.this)) {
                    return false;
                } else {
                    checkIsBindMobile(new IsbindMobileCallback() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onIsBindResult(boolean isBind) {
                            // Not bound leads to registration; bound leads to the password check,
                            // whose result picks settings or first-time password setup.
                            if (isBind) {
                                checkIsSetpasswordYet(new IsSetPasswordYet() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void onIsSetResult(boolean isSet) {
                                        if (isSet) {
                                            gotoSettingPage();
                                        } else {
                                            gotoSetPasswordPage();
                                        }

                                    }
                                });
                            } else {
                                gotoRegisterPage();
                            }
                        }
                    });
                    return true;
                }
            }
        });
        backAction();
        chargeLin.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View arg0) {
                gotoChargePage();
            }
        });
        mBillDetailTv.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Opens the bill detail list; no data is passed along.
                Intent intent = new Intent(WalletMainActivity.this, WalletBillNoDetailActivity.class);
                startActivity(intent);

            }
        });
        // Both withdraw entries, this one and the RMB one below, only show a toast and open no
        // screen.
        mWithdrawLin.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View arg0) {
                ToastUtil.show(R.string.module_wallet_struggling_coding);
            }
        });
        mRmbwithDrawLin.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            
            @Override
            public void onClick(View v) {
                ToastUtil.show(R.string.module_wallet_struggling_coding);
            }
        });
    }

    private void gotoChargePage() {
        // Opens the charge screen; on return, onResume refreshes the balances.
        Intent startIntent = new Intent(WalletMainActivity.this, WalletChargeActivity.class);
        startActivity(startIntent);
    }

    /**
     * Matches each returned item by its code. CHANNEL_EMONEY shows the e-money row,
     * CHANNEL_EMONEY_RMB fills the RMB text and records that channel as open, and CHANNEL_GOLD
     * shows the points row; items with other codes are ignored. A null reply or an empty item list
     * leaves every row as it was.
     */
    private void getEmoney() {
        mServerCmd.queryEmoney(new WalletHttpCallback<ModuleWalletQueryEmoneyBalanceResultInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onHttpSuccess(ModuleWalletQueryEmoneyBalanceResultInfo obj) {
                if (obj != null) {

                    EmoneyBalanceItem[] items = obj.getItems();
                    if (items != null && items.length > 0) {
                        for (int i = 0; i < items.length; i++) {
                            EmoneyBalanceItem item = items[i];
                            if (item.getCode().equals("CHANNEL_EMONEY")) {
                                mEmoneyLin.setVisibility(View.VISIBLE);
                                // Balances arrive as strings and are truncated, not rounded:
                                // "1234.9" becomes 1234 before it is stored and passed to
                                // addComma. A non-numeric string makes Double.valueOf throw.
                                emoneyBalance = new Double(Double.valueOf(item.getBalance())).intValue();
                                mEmoney.setText(DataParseUtil.addComma(String.valueOf(new Double(Double.valueOf(item.getBalance())).intValue())));
                            }
                            if (item.getCode().equals("CHANNEL_EMONEY_RMB")) {
                                // Splits the formatted amount on its dot. For a result like
                                // "12345.60", the integer part goes through addComma and "60" is
                                // appended after a dot. The code reads numAll[1], so it relies on
                                // formatAmount returning a string that contains a dot.
                                String[] numAll = DataParseUtil.formatAmount(item.getBalance()).split("\\.");
                                String firstStr = DataParseUtil.addComma(numAll[0]);
                                mRmbmoneyBalance.setText(firstStr + "." + numAll[1]);
                                rmbBalance = Double.parseDouble(item.getBalance());
                                // The flag is stored in GlobalVariables and saved, and it is never
                                // set back to false here. Once an RMB item has been seen, the RMB
                                // row keeps showing on later loads.
                                GlobalVariables.getInstance(WalletMainActivity.this).setChannelRmbOpen(true);
                                GlobalVariables.getInstance(WalletMainActivity.this).save();
                            }
                            if (item.getCode().equals("CHANNEL_GOLD")) {
                                mPointLin.setVisibility(View.VISIBLE);
                                mPointNum.setText(DataParseUtil.addComma(String.valueOf(new Double(Double.valueOf(item.getBalance())).intValue())));
                            }
                        }
                        // Visibility is decided from the stored flag after the loop, not from this
                        // reply alone.
                        if(GlobalVariables.getInstance(WalletMainActivity.this).isChannelRmbOpen()){
                            mRmbLin.setVisibility(View.VISIBLE);
                        }else {
                            mRmbLin.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                // Failure only shows the error; the rows keep their previous state.
                showExceptionMessage(e);
            }
        }.initDialog(mServerCmd.getDialog()));
    }

    private void gotoRegisterPage() {
        Intent startIntent = new Intent(WalletMainActivity.this, WalletRegisterActivity.class);
        // The register screen is opened with page type reg_first_set_password, the path for users
        // with no bound mobile.
        startIntent.putExtra("reg_page_type_key", "reg_first_set_password");
        startActivity(startIntent);

    }

    private void gotoSetPasswordPage() {
        Intent startIntent = new Intent(WalletMainActivity.this, WalletSetPasswordConfirmActivity.class);
        // Opened with page type first_set_password when the server reports no password yet.
        startIntent.putExtra("page_type_key", "first_set_password");
        startActivity(startIntent);
    }

    private void gotoSettingPage() {
        Intent startIntent = new Intent(this, WalletSettingActivity.class);
        startActivity(startIntent);
    }

    /**
     * Offline, nothing runs and the callback is never called. Any exception during the lookup,
     * such as a missing current user, is printed and the callback is again skipped.
     */
    private void checkIsBindMobile(final IsbindMobileCallback callback) {
        if (NetworkUtil.checkNetWorkState(this)) {
            // the user lookup is blocking, so it runs off the UI thread
            new Thread() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    synchronized (obj) {
                        try {
                            // Both calls block. The uid comes from the current user's info, then
                            // getUserById is asked for that uid's record to read its bind state.
                            long uid = UCManager.getInstance().getCurrentUser().getUserInfo().getUid();
                            final int bindState = UCManager.getInstance().getUserById(uid, null, true).getIsbindMobile();
                            // The result is handed back on the UI thread because the callback goes
                            // on to start screens and server requests.
                            runOnUiThread(new Runnable() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void run() {
                                    // Only a bind state of exactly 1 counts as bound; any other
                                    // value is reported as not bound.
                                    if (bindState == 1) {
                                        callback.onIsBindResult(true);
                                    } else {
                                        callback.onIsBindResult(false);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.start();
        }
    }

    private void checkIsSetpasswordYet(final IsSetPasswordYet callback) {
        mServerCmd.queryIsSetPassword(new WalletHttpCallback<ModuleWalletQueryIsSetPasswordResultInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                showExceptionMessage(e);
            }

            @Override
            public void onHttpSuccess(ModuleWalletQueryIsSetPasswordResultInfo obj) {
                if (obj != null) {
                    // Status "0" means no password is set; any other status is treated as set. A
                    // null reply calls neither branch, so nothing opens.
                    if (obj.getStatus().equals("0")) {
                        callback.onIsSetResult(false);
                    } else {
                        callback.onIsSetResult(true);
                    }
                }
            }

        }.initDialog(mServerCmd.getDialog()));
    }

    /**
     * Receives the mobile-binding answer on the UI thread.
     */
    interface IsbindMobileCallback {
        public void onIsBindResult(boolean isBind);
    }

    /**
     * Receives whether the wallet password has been set.
     */
    interface IsSetPasswordYet {
        public void onIsSetResult(boolean isSet);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Balances are refetched each time the screen comes to the front, including after
        // returning from the charge or settings screens.
        getEmoney();
    }
}
