/*
 * Shows a pay channel picker for an order and hands the order back to the payment component
 * through an app event as soon as the user picks a channel. Intent extras carry the source
 * component id, the order id and the channel already set. The picker's view is built by
 * PayChannelHelper, seeded with the source and the current channel, and then placed into the
 * layout's container.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import com.nd.sdp.android.paychannelview.out.PayChannelChangeListener;
import com.nd.sdp.android.paychannelview.out.PayChannelHelper;
import com.nd.sdp.android.paychannelview.out.PayChannelSelector;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay channel of an order placed without one (order_id; payment_channel its currency): the
 * order goes back to the payment component with the channel chosen.
 */
public class WalletPayChannelSelectActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_pay_channel_activity);
        setToolbar(R.string.module_wallet_pay_channel);
        backAction();
        // Read once here and captured by the listener, so the picker's parameters and the returned
        // order name the same source component.
        final String source = getIntent().getStringExtra("source_component_id");
        PayChannelSelector selector = PayChannelHelper.createSelector(this, 1);
        selector.setPayChannelChangeListener(new PayChannelChangeListener() {
            @Override
            public void onPayChannelChange(String payChannel) {
                MapScriptable<String, Object> order = new MapScriptable<String, Object>();
                order.put("source_component_id", source);
                try {
                    // pay_params goes out as a JSON string rather than a nested map: the order_id
                    // and payment_channel object is serialized with toString() before it is put.
                    order.put("pay_params", new JSONObject().put("order_id", getIntent().getStringExtra("order_id"))
                            .put("payment_channel", payChannel).toString());
                } catch (JSONException e) {
                    // With these fixed keys and string values put cannot fail in practice, so any
                    // JSONException is rethrown unchecked instead of being handled.
                    throw new IllegalStateException(e);
                }
                // The page closes first and the event is fired afterwards, still with this
                // activity as its context.
                finish();
                AppFactory.instance().triggerEvent(WalletPayChannelSelectActivity.this, "payment_event_consume_pay_order", order);
            }
        });
        // Seeds the picker with the source component and the order's current channel; that channel
        // is null when the extra is absent.
        Map<String, Object> param = new HashMap<>();
        param.put("source_component_id", source);
        param.put("payment_channel", getIntent().getStringExtra("payment_channel"));
        selector.setPayChannelParam(param);
        ((ViewGroup) findView(R.id.module_wallet_pay_channel_container)).addView(selector.getView());
    }
}
