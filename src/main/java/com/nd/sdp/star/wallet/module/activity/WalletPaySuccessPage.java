/*
 * Shows the amount paid and, when the user taps done, reports a successful payment to the
 * component that placed the order, then closes.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * An order paid from the order page: the amount paid; done tells the component that placed the
 * order (source_component_id) and closes.
 */
public class WalletPaySuccessPage extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_pay_success_activity);
        setToolbar(R.string.module_wallet_pay_success);
        ((TextView) findView(R.id.module_wallet_pay_success_amount)).setText(getIntent().getStringExtra("payment_amount"));
        findView(R.id.module_wallet_pay_success_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result always reports success: result true, code PAYMENT/PAY_SUCCESS and the
                // localized success title as name, the same shape the password page sends after a
                // successful payment.
                MapScriptable<String, Object> result = new MapScriptable<String, Object>();
                result.put("result", true);
                result.put("code", "PAYMENT/PAY_SUCCESS");
                result.put("name", getString(R.string.module_wallet_pay_success));
                result.put("source_component_id", getIntent().getStringExtra("source_component_id"));
                // The event is fired before finish is called here, the reverse of the order used
                // on the channel picker.
                AppFactory.instance().triggerEvent(WalletPaySuccessPage.this, "payment_event_pay_result", result);
                finish();
            }
        });
    }
}
