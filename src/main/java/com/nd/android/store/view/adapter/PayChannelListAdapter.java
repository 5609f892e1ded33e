/*
 * Shows the available payment channels as a single-choice list, where the chosen row is tracked by
 * index in mChoosePosition and drawn with a checked icon. Channels loaded through addData are also
 * copied into mDataBackup, which lets disableEmoney restore the full list after
 * disableExceptEmoney has cut it down to the e-money channel alone. In the disabled mode the
 * e-money row stays visible but shows its disabled picture, hides the check icon and ignores taps.
 * getPayChannel and isMoneyPay read the channel at the current index.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.store.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class PayChannelListAdapter extends BaseListAdapter<PayChannelListAdapter.PayChannelItem>{

    /**
     * Index into mDatas, not into the backup; it starts at 0 and is reset by disableExceptEmoney.
     */
    private int mChoosePosition = 0;
    private boolean disableEmonty = false;

    /**
     * Holds the loaded channels so disableEmoney can rebuild the list after disableExceptEmoney
     * has replaced it.
     */
    private List<PayChannelItem> mDataBackup = new ArrayList<>();

    public PayChannelListAdapter(Context context, List datas) {
        super(context, datas);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent) {
        final PayChannelItem payChannelItem = mDatas.get(position);

        // Only the e-money channel can be disabled, and only while the flag set by disableEmoney
        // is on.
        final boolean disabled = disableEmonty && "CHANNEL_EMONEY".equals(payChannelItem.getPaymentChannel());

        ViewHolder vh;
        if (convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.store_list_item_paychannel,null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.tvPayChannel.setText(payChannelItem.getChannelName());//显示需要使用的支付资产名称

        if (mChoosePosition == position){
            vh.ivChoose.setImageResource(R.drawable.store_mall_pay_way_checked);//初始化选择状态
        } else {
            vh.ivChoose.setImageResource(R.drawable.store_mall_pay_way_normal);//初始化默认状态
        }

        // A new listener is attached on every bind so that it captures this row's position and
        // disabled state, not those of the row the view was recycled from.
        convertView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (!disabled){
                    mChoosePosition = position;
                    notifyDataSetChanged();
                }
            }
        });

        if (disabled) {
            // Pictures are given as drawable names and resolved to resource ids in this package at
            // bind time; an empty name leaves the image view unchanged.
            if (!TextUtils.isEmpty(payChannelItem.getChannelPicDisable())) {
                vh.ivPayChannel.setImageResource(mContext.getResources().getIdentifier(payChannelItem.getChannelPicDisable(), "drawable", mContext.getPackageName()));
            }
            vh.ivChoose.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(payChannelItem.getChannelPicEnable())) {
                vh.ivPayChannel.setImageResource(mContext.getResources().getIdentifier(payChannelItem.getChannelPicEnable(), "drawable", mContext.getPackageName()));
            }
            vh.ivChoose.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * 返回当前选择的支付方式枚举
     * @return 枚举字符串
     */
    public String getPayChannel(){
        // Returns an empty string when no channels are loaded.
        return mDatas!=null && mDatas.size()>0 ? mDatas.get(mChoosePosition).getPaymentChannel() : "";
    }

    public void disableEmoney(){
        // Rebuilds the list from the backup first, so this also undoes an earlier
        // disableExceptEmoney.
        mDatas.clear();
        mDatas.addAll(mDataBackup);
        disableEmonty = true;
        // E-money is only expected in the first slot. If it is there, the selection moves to the
        // next channel, when there is one.
        if (mDatas.size()>1 && "CHANNEL_EMONEY".equals(mDatas.get(0).getPaymentChannel())) {
            mChoosePosition = 1;
        }

        notifyDataSetChanged();
    }

    /**
     * Keeps only the channel whose id equals the e-money constant; if several match, the last one
     * wins, and if none match a new item with no fields set is shown instead.
     */
    public void disableExceptEmoney(){
        mChoosePosition = 0;
        disableEmonty = false;

        PayChannelItem eMoneyChannel = new PayChannelItem();
        for (PayChannelItem item : mDatas) {
            final String channel = item.getPaymentChannel();
            if (!TextUtils.isEmpty(channel) && "CHANNEL_EMONEY".equals(channel)){
                eMoneyChannel = item;
            }
        }
        mDatas.clear();
        mDatas.add(eMoneyChannel);
        notifyDataSetChanged();
    }

    /**
     * True only when the selected channel is WeChat or Alipay, so e-money and any other channel
     * give false, as does an index beyond the list size.
     */
    public boolean isMoneyPay(){
       if(mDatas.size()>mChoosePosition){
           String currentPayChannel = mDatas.get(mChoosePosition).getPaymentChannel();
           return "CHANNEL_WECHAT".equals(currentPayChannel) || "CHANNEL_ALIPAY".equals(currentPayChannel);
       }
       return false;
    }

    /**
     * Sets the index without range checks or a redraw; the caller must refresh the list for the
     * check icon to move.
     */
    public void setChoosePosition(int position){
        mChoosePosition = position;
    }

    public int getChoosePosition(){
        return mChoosePosition;
    }

    @Override
    public void addData(List<PayChannelItem> list) {
        super.addData(list);
        // Once the base class has taken the list, every entry now in mDatas is appended to the
        // backup.
        if (list != null) {
            mDataBackup.addAll(mDatas);
        }
    }

    @Override
    public void removeAllData() {
        // Clears the backup too, so a later disableEmoney cannot bring back channels from before
        // this call.
        super.removeAllData();
        mDataBackup.clear();
    }

    private class ViewHolder{
        ImageView ivPayChannel;
        TextView tvPayChannel;
        ImageView ivChoose;
        public ViewHolder(View view){
            ivPayChannel = (ImageView) view.findViewById(R.id.iv_paychannel);
            tvPayChannel = (TextView) view.findViewById(R.id.tv_paychannel);
            ivChoose = (ImageView) view.findViewById(R.id.iv_choose);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Bound from JSON through Jackson using the snake_case keys on each field; the two picture
     * fields hold drawable resource names, not URLs.
     */
    public static class PayChannelItem {
        @JsonProperty("payment_channel")
        private String paymentChannel;

        @JsonProperty("channel_name")
        private String channelName;

        @JsonProperty("channel_pic_enable")
        private String channelPicEnable;

        @JsonProperty("channel_pic_disable")
        private String channelPicDisable;

        public PayChannelItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getPaymentChannel() {
            return paymentChannel;
        }

        public void setPaymentChannel(String paymentChannel) {
            this.paymentChannel = paymentChannel;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getChannelPicEnable() {
            return channelPicEnable;
        }

        public void setChannelPicEnable(String channelPicEnable) {
            this.channelPicEnable = channelPicEnable;
        }

        public String getChannelPicDisable() {
            return channelPicDisable;
        }

        public void setChannelPicDisable(String channelPicDisable) {
            this.channelPicDisable = channelPicDisable;
        }
    }
}
