/*
 * Shows a bottom popup that holds a payment channel selector from a separate helper library,
 * together with a cancel button. show stores the order id, payment channel and needed amount, dims
 * the activity window, then passes the channel query parameters and the price to the selector.
 * When the user picks a channel, the selector's change callback pays the stored order through
 * PayUtil and closes the popup; closing restores window alpha.
 */
package com.nd.android.store.view.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nd.android.store.R;
import com.nd.android.store.util.pay.PayUtil;
import com.nd.sdp.android.paychannelview.out.PayChannelChangeListener;
import com.nd.sdp.android.paychannelview.out.PayChannelHelper;
import com.nd.sdp.android.paychannelview.out.PayChannelSelector;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 *支付对话框
 */
public class PayChannelSelectDialog implements PayChannelChangeListener,View.OnClickListener{
    private Activity mActivity;
    private Button cancelBtn;
    private PopupWindow mPopupWindow;
    private PayChannelSelector payWaySelector;
    private LinearLayout root;
    private PayUtil mPayUtil;
    /**
     * Passed to the selector through setPriceNdCoin in updatePayChannelLayout.
     */
    private int neededVirtualMoney;
    private String payChannel;
    /**
     * Read in onPayChannelChange, so it must be set by show before any channel is picked.
     */
    private String orderId;

    public PayChannelSelectDialog(Activity activity,PayUtil payUtil){
        mActivity=activity;
        mPayUtil=payUtil;
        createPayChannelDialog();
    }

    private void createPayChannelDialog(){
        root= (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.store_layout_paychannel_dialog,null);

        cancelBtn= (Button) root.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(this);

        // The selector's view goes in at index 0, so it appears above the layout's own children,
        // such as the cancel button.
        payWaySelector= PayChannelHelper.createSelector(mActivity,1);
        payWaySelector.setPayChannelChangeListener(this);
        root.addView(payWaySelector.getView(),0);

        mPopupWindow = new PopupWindow(root, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.store_popwindow_anim_style);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                transparentbackground(1f);
            }
        });
    }

    /**
     * Fields are assigned before updatePayChannelLayout, which reads payChannel and
     * neededVirtualMoney from them.
     */
    public void show(String orderId,String payChannel,int neededVirtualMoney){
        this.orderId=orderId;
        this.payChannel=payChannel;
        this.neededVirtualMoney=neededVirtualMoney;
        transparentbackground(0.5f);
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        updatePayChannelLayout();
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Logger.e(PayChannelSelectDialog.class,e.getMessage());
        }
    }

    private void updatePayChannelLayout(){
        // The same source id and payment_channel pair as the query key that
        // FoShiOrderConfirmDialog builds, here handed to the selector as a map.
        Map<String, Object> map= new HashMap<>();
        map.put("source_component_id", "com.nd.social.socialshop");
        map.put("payment_channel",payChannel);
        payWaySelector.setPayChannelParam(map);
        payWaySelector.setPriceNdCoin(neededVirtualMoney);
    }

    private void transparentbackground(float f){
        WindowManager.LayoutParams layoutParams=mActivity.getWindow().getAttributes();
        layoutParams.alpha=f;
        mActivity.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onPayChannelChange(String payChannel) {
        mPayUtil.payOrder(orderId,payChannel);
        mPopupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v==cancelBtn){
            mPopupWindow.dismiss();
        }
    }
}
