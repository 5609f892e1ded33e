/*
 * Binds a mobile number to the wallet through SMS verification. On start it asks the SMS service
 * for a number that is already bound and fills it in. The get-code button sends a code to the
 * typed number, and the next button checks the number and code with the server. Both actions first
 * run the same number check, which shows a toast and stops on a bad number. After a successful
 * check the page closes, first opening the password page in first-set mode when reg_page_type_key
 * asks for it.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.cmd.ModuleWalletServerInf;
import com.nd.sdp.star.wallet.module.cmd.ModuleWalletSmsInf;
import com.nd.sdp.star.wallet.module.cmd.cmdimpl.ModuleWalletServerInfImpl;
import com.nd.sdp.star.wallet.module.cmd.cmdimpl.ModuleWalletSmsInfImpl;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletCheckSmsCodeParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetBindMobileSmsCodeRequestBean;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetUserMobileResult;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;

/**
 * Binding a mobile number to the wallet: the number (the one bound already is filled in), the
 * code that an SMS brings, the wallet's user protocol; after the first binding
 * (reg_page_type_key reg_first_set_password) the user sets his payment password.
 */
public class WalletRegisterActivity extends BaseActivity {

    /**
     * Server service, created with its loading dialog on; its dialog is attached to the verify
     * call.
     */
    private ModuleWalletServerInf mServerInf;
    /**
     * SMS service, used both to read the bound number and to request a code; its own dialog is
     * attached to the code request.
     */
    private ModuleWalletSmsInf mSmsInf;
    private EditText mMobileEt;
    private EditText mCodeEt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_register_activity);
        setToolbar(R.string.module_wallet_register);
        backAction();
        mServerInf = new ModuleWalletServerInfImpl(this);
        mServerInf.setIsShowingLoadingDialog(true);
        mSmsInf = new ModuleWalletSmsInfImpl(this);
        mMobileEt = (EditText) findView(R.id.module_wallet_register_mobile);
        mCodeEt = (EditText) findView(R.id.module_wallet_register_code);
        findView(R.id.module_wallet_register_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        findView(R.id.module_wallet_register_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
        findView(R.id.module_wallet_register_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletRegisterActivity.this, WalletH5ProtocolActivity.class)
                        .putExtra("wallet_h5_protocols_code", "wallet_user_protocol"));
            }
        });
        // Runs while the user may already be typing; if a bound number arrives later, it
        // overwrites whatever is in the field.
        mSmsInf.getUserMobile(new WalletHttpCallback<ModuleWalletGetUserMobileResult>() {
            @Override
            public void onHttpSuccess(ModuleWalletGetUserMobileResult result) {
                // A null result or an empty number leaves the field as it is.
                if (result != null && !TextUtils.isEmpty(result.getMobile())) {
                    mMobileEt.setText(result.getMobile());
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                // no number bound yet: the user types one
            }
        });
    }

    /**
     * Returns the trimmed number, or null after a toast when it does not match; both callers treat
     * null as a signal to stop.
     */
    private String mobile() {
        String mobile = mMobileEt.getText().toString().trim();
        // Requires exactly 11 digits with a leading 1: a 1 followed by ten digits passes, while
        // ten digits in all or a leading 2 fails. Only spaces at the ends are removed, so inner
        // spaces fail the check.
        if (!mobile.matches("^1\\d{10}$")) {
            Toast.makeText(this, R.string.module_wallet_mobile_invalid, Toast.LENGTH_SHORT).show();
            return null;
        }
        return mobile;
    }

    private void sendCode() {
        String mobile = mobile();
        if (mobile == null) {
            return;
        }
        ModuleWalletGetBindMobileSmsCodeRequestBean bean = new ModuleWalletGetBindMobileSmsCodeRequestBean();
        bean.setMobile(mobile);
        mSmsInf.getBindMobileSmsCode(bean, new WalletHttpCallback<Void>() {
            @Override
            public void onHttpSuccess(Void result) {
                Toast.makeText(WalletRegisterActivity.this, R.string.module_wallet_code_sent, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onHttpFail(Exception e) {
                showExceptionMessage(e);
            }
        }.initDialog(mSmsInf.getDialog()));
    }

    private void bind() {
        String mobile = mobile();
        if (mobile == null) {
            return;
        }
        // The code is checked only for emptiness here; its length and content are left to the
        // server.
        String code = mCodeEt.getText().toString().trim();
        if (code.isEmpty()) {
            Toast.makeText(this, R.string.module_wallet_code_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        ModuleWalletCheckSmsCodeParam param = new ModuleWalletCheckSmsCodeParam();
        param.setMobile(mobile);
        param.setSmsCode(code);
        mServerInf.bindMobileSmsVeryfy(param, new WalletHttpCallback<Void>() {
            @Override
            public void onHttpSuccess(Void result) {
                // Any other page type, or none, simply closes after binding.
                if ("reg_first_set_password".equals(getIntent().getStringExtra("reg_page_type_key"))) {
                    startActivity(new Intent(WalletRegisterActivity.this, WalletSetPasswordConfirmActivity.class)
                            .putExtra("page_type_key", "first_set_password"));
                }
                // finish runs in both cases, so going back from the password page does not return
                // to this one.
                finish();
            }

            @Override
            public void onHttpFail(Exception e) {
                showExceptionMessage(e);
            }
        }.initDialog(mServerInf.getDialog()));
    }
}
