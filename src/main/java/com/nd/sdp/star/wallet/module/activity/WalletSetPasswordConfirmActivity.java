/*
 * Collects a six-digit payment password on a keypad grid and acts on it in one of two modes,
 * chosen by the page_type_key extra. onKey gathers digits in mInput and mirrors them as dots; once
 * six are in, the buffer is cleared and the password is routed. In set mode the first entry is
 * held in mFirstInput, and the second must match it before setPassword sends it. In consume mode
 * checkAndPay verifies the password, pay fetches a dynamic key and signs and pays the order, and
 * sendPayResult reports the outcome through an app event and closes the page.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.adapter.WalletInputPanelAdapter;
import com.nd.sdp.star.wallet.module.cmd.ModuleWalletServerInf;
import com.nd.sdp.star.wallet.module.cmd.cmdimpl.ModuleWalletServerInfImpl;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetDynamicKeyResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletPaymentPasswordCheckParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletSetttingPasswordBean;
import com.nd.sdp.star.wallet.module.entity.PasswordCheckResult;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderParam;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderResultInfo;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The six-digit payment password, typed on the wallet's keypad. page_type_key first_set_password:
 * the user types a new one twice and it is set; consume: the password is checked and the order
 * (order_id) is paid from the wallet, its result sent to the component that placed it
 * (order_source_component_id).
 */
public class WalletSetPasswordConfirmActivity extends BaseActivity {

    /**
     * Number of digits in a full password; reaching it triggers submission.
     */
    private static final int LENGTH = 6;

    private ModuleWalletServerInf mServerInf;
    private TextView mHintTv;
    private TextView mDotsTv;
    /**
     * Digits typed so far; never longer than LENGTH, and cleared each time a full password is
     * taken.
     */
    private final StringBuilder mInput = new StringBuilder();
    /**
     * First entry in set mode; while null the next full entry counts as the first, otherwise it is
     * the confirmation.
     */
    private String mFirstInput;
    private boolean mConsume;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_password_activity);
        // Any value other than consume, including a missing extra, gives set mode.
        mConsume = "consume".equals(getIntent().getStringExtra("page_type_key"));
        setToolbar(mConsume ? R.string.module_wallet_pay : R.string.module_wallet_set_password);
        backAction();
        mServerInf = new ModuleWalletServerInfImpl(this);
        mServerInf.setIsShowingLoadingDialog(true);
        mHintTv = (TextView) findView(R.id.module_wallet_password_hint);
        mDotsTv = (TextView) findView(R.id.module_wallet_password_dots);
        // In consume mode the hint includes the payment_amount extra exactly as passed.
        mHintTv.setText(mConsume ? getString(R.string.module_wallet_password_pay_hint,
                getIntent().getStringExtra("payment_amount")) : getString(R.string.module_wallet_password_new_hint));
        GridView panel = (GridView) findView(R.id.module_wallet_password_panel);
        panel.setAdapter(new WalletInputPanelAdapter(this));
        panel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast requires every adapter item to be a String.
                onKey(position, (String) parent.getAdapter().getItem(position));
            }
        });
    }

    private void onKey(int position, String key) {
        // Position 11 always acts as delete, whatever its label; on an empty buffer it does
        // nothing.
        if (position == 11) {
            if (mInput.length() > 0) {
                mInput.deleteCharAt(mInput.length() - 1);
            }
        } else if (!key.isEmpty() && mInput.length() < LENGTH) {
            mInput.append(key);
        }
        // Builds one dot per digit by replacing the zero chars of a fresh array: three digits give
        // three dots, and none gives an empty string.
        mDotsTv.setText(new String(new char[mInput.length()]).replace('\0', '\u25cf'));
        if (mInput.length() == LENGTH) {
            String password = mInput.toString();
            // Buffer and dots are reset before any request, so after a wrong or failed password
            // the keypad is ready for a fresh entry.
            mInput.setLength(0);
            mDotsTv.setText("");
            if (mConsume) {
                checkAndPay(password);
            } else if (mFirstInput == null) {
                mFirstInput = password;
                mHintTv.setText(R.string.module_wallet_password_again_hint);
            } else if (!mFirstInput.equals(password)) {
                mFirstInput = null;
                mHintTv.setText(R.string.module_wallet_password_new_hint);
                Toast.makeText(this, R.string.module_wallet_password_mismatch, Toast.LENGTH_SHORT).show();
            } else {
                setPassword(password);
            }
        }
    }

    private void setPassword(String password) {
        ModuleWalletSetttingPasswordBean bean = new ModuleWalletSetttingPasswordBean();
        bean.setPassword(password);
        mServerInf.setPayPassword(bean, new WalletHttpCallback<Void>() {
            @Override
            public void onHttpSuccess(Void result) {
                Toast.makeText(WalletSetPasswordConfirmActivity.this, R.string.module_wallet_password_set, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onHttpFail(Exception e) {
                // A failed set resets to the first-entry state, so the user types the new password
                // twice again.
                mFirstInput = null;
                mHintTv.setText(R.string.module_wallet_password_new_hint);
                showExceptionMessage(e);
            }
        }.initDialog(mServerInf.getDialog()));
    }

    private void checkAndPay(final String password) {
        ModuleWalletPaymentPasswordCheckParam param = new ModuleWalletPaymentPasswordCheckParam();
        param.setPassword(password);
        mServerInf.checkPayPassword(param, new WalletHttpCallback<PasswordCheckResult>() {
            @Override
            public void onHttpSuccess(PasswordCheckResult result) {
                // A null result counts as a wrong password; the page stays open for another try.
                if (result != null && result.isResult()) {
                    pay(password);
                } else {
                    Toast.makeText(WalletSetPasswordConfirmActivity.this, R.string.module_wallet_password_wrong, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                // A failed check is only shown to the user and is not reported as a payment
                // result, so the page stays open.
                showExceptionMessage(e);
            }
        }.initDialog(mServerInf.getDialog()));
    }

    private void pay(String password) {
        // Declared final so the nested callbacks can add the sign once the key has arrived.
        final PayOrderParam payOrderParam = new PayOrderParam();
        payOrderParam.setUid(String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()));
        payOrderParam.setOrder_id(getIntent().getStringExtra("order_id"));
        payOrderParam.setPassword(password);
        mServerInf.getDynamicKey(new WalletHttpCallback<ModuleWalletGetDynamicKeyResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletGetDynamicKeyResultInfo key) {
                // The sign is the value getMd5str derives from the fetched key, so the key request
                // must complete before the order can be paid.
                payOrderParam.setSign(payOrderParam.getMd5str(key.getKey()));
                mServerInf.payConsumeOrder(payOrderParam, new WalletHttpCallback<PayOrderResultInfo>() {
                    @Override
                    public void onHttpSuccess(PayOrderResultInfo result) {
                        // A null result counts as a failed payment.
                        sendPayResult(result != null && result.isResult());
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        showExceptionMessage(e);
                        // Both request failures report a failed payment and close the page, unlike
                        // a wrong password, which keeps it open.
                        sendPayResult(false);
                    }
                }.initDialog(mServerInf.getDialog()));
            }

            @Override
            public void onHttpFail(Exception e) {
                showExceptionMessage(e);
                sendPayResult(false);
            }
        }.initDialog(mServerInf.getDialog()));
    }

    /**
     * Reports to the component named by order_source_component_id rather than source_component_id,
     * then closes the page.
     */
    private void sendPayResult(boolean success) {
        MapScriptable<String, Object> result = new MapScriptable<String, Object>();
        result.put("result", success);
        result.put("code", success ? "PAYMENT/PAY_SUCCESS" : "PAYMENT/PAY_FAIL");
        result.put("name", getString(success ? R.string.module_wallet_pay_success : R.string.module_wallet_pay_fail));
        result.put("source_component_id", getIntent().getStringExtra("order_source_component_id"));
        AppFactory.instance().triggerEvent(this, "payment_event_pay_result", result);
        finish();
    }
}
