/*
 * Shows pay channels in a grid that callers embed through getView. setPayChannelParam asks a
 * key-value provider for the channels that match the parameters and fills one list, which both the
 * adapter and the click handler read. setPriceNdCoin changes only the price shown on the
 * CHANNEL_EMONEY cell. Both setters end with notifyDataSetChanged, so the grid redraws from the
 * current list and price.
 */
package com.nd.sdp.android.paychannelview.out;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The pay channels that can pay an order, as the payment component lists them for its parameters
 * (source_component_id, payment_channel); the e-money channel shows the coins that the order
 * needs. A tap on a channel tells the listener.
 */
public class PayChannelSelector {

    /**
     * Name of the key-value provider looked up in the app's data center. The request key is the
     * JSON text of the parameters.
     */
    private static final String PROVIDER = "com.nd.sdp.component.payment:support_payment_channel";

    private final Activity mActivity;
    private final GridView mGrid;
    /**
     * Each entry is {payment_channel, channel_name}, so index 0 is the code and index 1 is the
     * label.
     */
    private final List<String[]> mChannels = new ArrayList<String[]>();
    private final ArrayAdapter<String[]> mAdapter;
    private PayChannelChangeListener mListener;
    /**
     * Price shown on the e-money cell. It stays 0 until setPriceNdCoin is called.
     */
    private int mPriceNdCoin;

    PayChannelSelector(Activity activity, int columns) {
        mActivity = activity;
        mGrid = (GridView) activity.getLayoutInflater().inflate(R.layout.paychannel_selector, null);
        mGrid.setNumColumns(columns);
        // The adapter is given mChannels itself, so later edits to that list show up after
        // notifyDataSetChanged without items being added to the adapter.
        mAdapter = new ArrayAdapter<String[]>(activity, R.layout.paychannel_selector_item, mChannels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) (convertView != null ? convertView
                        : mActivity.getLayoutInflater().inflate(R.layout.paychannel_selector_item, parent, false));
                String[] channel = getItem(position);
                // Only CHANNEL_EMONEY cells format the name together with the coin price. Every
                // other cell shows the channel name as it is.
                view.setText("CHANNEL_EMONEY".equals(channel[0])
                        ? mActivity.getString(R.string.paychannel_emoney_price, channel[1], mPriceNdCoin) : channel[1]);
                return view;
            }
        };
        mGrid.setAdapter(mAdapter);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // position matches the adapter's index into mChannels, so this passes the
                    // channel code, not its display name.
                    mListener.onPayChannelChange(mChannels.get(position)[0]);
                }
            }
        });
    }

    public View getView() {
        return mGrid;
    }

    public void setPayChannelChangeListener(PayChannelChangeListener listener) {
        mListener = listener;
    }

    /** Lists the channels that the payment component gives for the parameters. */
    public void setPayChannelParam(Map<String, Object> param) {
        mChannels.clear();
        IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider(PROVIDER);
        if (provider != null) {
            try {
                String value = provider.getString(new JSONObject(param).toString());
                // A null answer gives no channels. A reply without a data array makes optJSONArray
                // return null, which the loop guard treats as empty.
                JSONArray data = value == null ? new JSONArray() : new JSONObject(value).optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject channel = data.getJSONObject(i);
                    mChannels.add(new String[]{channel.optString("payment_channel"), channel.optString("channel_name")});
                }
            } catch (JSONException e) {
                // Drops the entries added before the bad element, so a malformed reply leaves no
                // channels at all.
                mChannels.clear();
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setPriceNdCoin(int priceNdCoin) {
        mPriceNdCoin = priceNdCoin;
        mAdapter.notifyDataSetChanged();
    }
}
