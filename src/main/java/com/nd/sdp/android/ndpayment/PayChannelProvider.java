/*
 * A key-value provider that answers only getString. It parses the key, builds the channel list for
 * the asked currency, gives each channel a localized name and icon names, and both returns and
 * broadcasts the JSON. The other getters answer null and the updates do nothing.
 */
package com.nd.sdp.android.ndpayment;

import android.content.Context;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers which pay channels can pay an amount of a currency. The key is
 * {"source_component_id": ..., "payment_channel": currency}; the answer is
 * {"data": [{"payment_channel", "channel_name", "channel_pic_enable", "channel_pic_disable"}]}:
 * cash is paid by the cash channels switched on (PaySwitchHelper), e-money by the wallet or in
 * cash, any other currency by the wallet's channel of it. Observers of the key hear the answer too.
 */
public class PayChannelProvider extends KvDataProviderBase {

    /**
     * The name under which the data center finds this provider.
     */
    public static final String NAME = "com.nd.sdp.component.payment:support_payment_channel";

    private final Context mContext;

    public PayChannelProvider(Context context) {
        mContext = context;
    }

    @Override
    public String getProviderName() {
        return NAME;
    }

    @Override
    public String getString(String key) {
        String value;
        try {
            // A key that is not JSON ends in the catch with a null answer; a missing
            // payment_channel gives "" and so an empty list.
            String currency = new JSONObject(key).optString("payment_channel");
            List<String> channels = new ArrayList<String>();
            // E-money lists itself first and then the same cash channels that are switched on for
            // cash. For CHANNEL_EMONEY with only the first switch on, the list is CHANNEL_EMONEY,
            // CHANNEL_ALIPAY.
            if ("CHANNEL_CASH".equals(currency) || "CHANNEL_EMONEY".equals(currency)) {
                if ("CHANNEL_EMONEY".equals(currency)) {
                    channels.add(currency);
                }
                if (PaySwitchHelper.isAlipay()) {
                    channels.add("CHANNEL_ALIPAY");
                }
                if (PaySwitchHelper.isWechatpay()) {
                    channels.add("CHANNEL_WECHAT");
                }
                if (PaySwitchHelper.isIsFzfopen()) {
                    channels.add("CHANNEL_FZF");
                }
            } else if (!currency.isEmpty()) {
                channels.add(currency);
            }
            JSONArray data = new JSONArray();
            for (String channel : channels) {
                // Locale.US keeps the lowercasing independent of the device language, so
                // CHANNEL_WECHAT always gives channel_wechat.
                String name = channel.toLowerCase(Locale.US);
                // Looks the name up as the string payment_channel_name_<channel>; 0 means there is
                // no such resource, and the raw channel id is shown instead.
                int text = mContext.getResources().getIdentifier("payment_channel_name_" + name, "string", mContext.getPackageName());
                // Icon names are only built here and never checked, for example
                // payment_channel_alipay_enable.
                data.put(new JSONObject().put("payment_channel", channel)
                        .put("channel_name", text == 0 ? channel : mContext.getString(text))
                        .put("channel_pic_enable", "payment_" + name + "_enable")
                        .put("channel_pic_disable", "payment_" + name + "_disable"));
            }
            value = new JSONObject().put("data", data).toString();
        } catch (JSONException e) {
            value = null;
        }
        // Observers are told on every read, including a null answer after a parse failure.
        notifyChange(key, value);
        return value;
    }

    @Override
    public Integer getInt(String key) {
        return null;
    }

    @Override
    public Long getLong(String key) {
        return null;
    }

    @Override
    public Float getFloat(String key) {
        return null;
    }

    @Override
    public void upDate(String key, String data) {
    }

    @Override
    public void upDate(Map<String, String> data) {
    }

    @Override
    public List<String> getProviderFilter() {
        return null;
    }
}
