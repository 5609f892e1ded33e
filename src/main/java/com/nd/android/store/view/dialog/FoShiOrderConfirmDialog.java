/*
 * Shows a bottom popup that confirms an order by showing the product name, the selected SKU's
 * price and a list of payment channels. The popup is built once in the constructor; showAndReresh
 * dims the activity window, fills the fields and asks a key-value data provider for the channels
 * of the given currency type. The provider's one-time callback fills the adapter and then turns
 * channels on or off by comparing the e-money price against the stored wallet balance. The pay
 * button does not pay here: it posts an event bus message carrying the adapter and the chosen
 * position for whoever listens.
 */
package com.nd.android.store.view.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.store.R;
import com.nd.android.store.util.NumberUtil;
import com.nd.android.store.util.pay.PayUtil;
import com.nd.android.store.view.activity.view.ListViewForScrollView;
import com.nd.android.store.view.adapter.PayChannelListAdapter;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.FoShiDetailInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/**
 * 佛事订单确认对话框
 */
public class FoShiOrderConfirmDialog implements View.OnClickListener{
    private Activity mActivity;

    private ImageView mCloseIv;
    private PayChannelListAdapter mPayChannelListAdapter;
    private ListViewForScrollView mPayTypeLv;
    private TextView mProductNameTv;
    private PopupWindow mPopupWindow;
    private StorePriceView mPriceTv;
    private Button mGotoPayBtn;
    private FoShiDetailInfo mProductInfo;
    private SkuInfo mSelectedSkuInfo;
    private View mBackgroundView;

    private String mCurrencyType;//币种类型
    /**
     * Chooses between each PriceInfo's VIP price and its new price when the required e-money is
     * worked out in handlePayChannelListData.
     */
    private boolean mIsVip;
    private double mPblIntegral;//贝壳数
    /**
     * Compared with the required e-money in checkEmontyEnough to decide which channels stay
     * enabled.
     */
    private double mPblEMoney;//公共钱包余额数

    /**
     * The popup and its views are built here, so show and showAndReresh can be called right after
     * construction.
     */
    public FoShiOrderConfirmDialog(Activity activity){
        mActivity = activity;
        createOrderConfirmDialog();
    }

    public void createOrderConfirmDialog(){
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.foshi_store_layout_arguments_dialog, null);
        mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that a touch outside the
        // popup dismisses it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.store_popwindow_anim_style);

        // Every dismissal path (close icon, background view, outside touch, back key) ends here,
        // so the window dim applied in show is always undone.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                transparentbackground(1f);
            }
        });
        initView(contentView);
    }

    public void initView(View contentView){
        mBackgroundView = contentView.findViewById(R.id.tablet_transparent_bg);
        mCloseIv = (ImageView) contentView.findViewById(R.id.iv_foshi_order_confirm_close);
        mProductNameTv = (TextView) contentView.findViewById(R.id.tv_foshi_order_confirm_product_name);
        mPriceTv = (StorePriceView) contentView.findViewById(R.id.spv_order_price);
        mPayTypeLv = (ListViewForScrollView) contentView.findViewById(R.id.lv_paytype);
        mGotoPayBtn = (Button) contentView.findViewById(R.id.btn_foshi_tablet_go_pay);
        // The adapter starts with no data; handlePayChannelListData fills it once the provider
        // answers.
        mPayChannelListAdapter=new PayChannelListAdapter(mActivity,null);
        mPayTypeLv.setAdapter(mPayChannelListAdapter);
        initListeners();
    }

    public void initListeners(){
        mBackgroundView.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
        mGotoPayBtn.setOnClickListener(this);
    }

    /**
     * The activity window is dimmed to half alpha before the popup is anchored to the bottom of
     * the decor view.
     */
    public void show(){
        transparentbackground(0.5f);
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The VIP flag, balances and currency are stored before getPayChannelList because the provider
     * callback reads them when it disables channels.
     */
    public void showAndReresh(FoShiDetailInfo foShiDetailInfo,SkuInfo skuInfo,boolean isVip,String currencyType,double pblIntegral,double pblEMoney){
        show();
        mProductInfo = foShiDetailInfo;
        mSelectedSkuInfo = skuInfo;
        String productName = foShiDetailInfo.getName();
        //商品名
        mProductNameTv.setText(productName);
        //价格
        mPriceTv.useOrangePriceColor();
        mPriceTv.setPrice(skuInfo.getPrice());
        //是否是vip

        mIsVip = isVip;
        mPblIntegral = pblIntegral;
        mPblEMoney = pblEMoney;
        //币种类型
        mCurrencyType = currencyType;
        //支付列表
        getPayChannelList(mCurrencyType);
    }

    /**
     * 获取支付列表
     */
    private void getPayChannelList(String payType){
        // The key is a JSON string, for example
        // {"source_component_id":"com.nd.social.socialshop","payment_channel":"CHANNEL_EMONEY"}
        // when payType is "CHANNEL_EMONEY".
        String key=aseemblePayChannelListQueryKey(payType);
        Logger.i(PayUtil.TAG, "获取支付列表key为：" + key);
        try {
            final IKvDataProvider provider= AppFactory.instance().getDataCenter().
                    getKvProvider("com.nd.sdp.component.payment:support_payment_channel");
            if (provider==null){
                Logger.i(PayUtil.TAG, "IKvDataProvider为空");
            }else{
                // A one-shot observer: it removes itself after the first change, so each call of
                // showAndReresh registers a new observer.
                provider.addObserver(key, new IKvDataObserver() {
                    @Override
                    public void onChange(KvDataProviderBase kvDataProviderBase, String key, String value) {
                        Logger.i(PayUtil.TAG, "获取支付列表结果回调:" + value);
                        handlePayChannelListData(value);
                        provider.removeObserver(this);
                    }
                });
                // This synchronous value is only logged; the adapter is filled only from the
                // observer's onChange.
                String value = provider.getString(key);
                Logger.i(PayUtil.TAG, "获取支付列表同步结果:" + value);
            }
        }catch (NumberFormatException e){
            Logger.e(FoShiOrderConfirmDialog.class,e.getMessage());
        }
    }

    /**
     * 处理获取的支付列表
     */
    private void handlePayChannelListData(String value){
        // A null or empty value leaves the adapter as it was.
        if (!TextUtils.isEmpty(value)) {
            JsonParser jsonParser=new JsonParser();
            JsonObject jsonObject=jsonParser.parse(value).getAsJsonObject();
            // A missing "data" member yields an empty string, which is skipped below.
            String dataString=jsonObject.has("data")?jsonObject.get("data").toString():"";
            if (!TextUtils.isEmpty(dataString)){
                try {
                    List<PayChannelListAdapter.PayChannelItem> payChannelItemList=JsonUtils.json2list(dataString, PayChannelListAdapter.PayChannelItem.class);
                    // Old channels are cleared first so that repeated shows do not stack duplicate
                    // entries.
                    mPayChannelListAdapter.removeAllData();
                    mPayChannelListAdapter.addData(payChannelItemList);

                    // Only price entries in CHANNEL_EMONEY currency trigger the balance check; if
                    // several such entries exist, the last one decides the enabled state.
                    for (PriceInfo priceInfo: mSelectedSkuInfo.getPrice()){
                        double neededVirtualMoney=NumberUtil.doubleCalculate(mIsVip? priceInfo.getVipPrice():priceInfo.getNewPrice(),1);
                        if(priceInfo.getCurrency().equals("CHANNEL_EMONEY")){
                            checkEmontyEnough(neededVirtualMoney);
                        }
                    }
                }catch (Exception e){
                    Logger.e(FoShiOrderConfirmDialog.class,e.getMessage());
                }
            }

        }
    }

    /**
     * With a balance of 50 and a need of 80, e-money is disabled; with a balance of 80 or more,
     * every channel except e-money is disabled, so a tie keeps e-money usable.
     */
    private void checkEmontyEnough(double needEmoney){
        if (mPblEMoney<needEmoney){
            mPayChannelListAdapter.disableEmoney();
        }else{
            mPayChannelListAdapter.disableExceptEmoney();
        }
    }

    private String aseemblePayChannelListQueryKey(String payType){
        JsonObject keyJsonObject=new JsonObject();
        keyJsonObject.addProperty("source_component_id", "com.nd.social.socialshop");
        keyJsonObject.addProperty("payment_channel",payType);
        return keyJsonObject.toString();
    }

    private void transparentbackground(float f){
        // Alpha is changed on the whole activity window, not the popup, which creates the dimmed
        // backdrop.
        WindowManager.LayoutParams layoutParams=mActivity.getWindow().getAttributes();
        layoutParams.alpha=f;
        mActivity.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // The background view and the close icon both just dismiss, and the dismiss listener
        // restores alpha; the pay button leaves the popup open.
        if (v==mBackgroundView){
            if (mPopupWindow!=null){
                mPopupWindow.dismiss();
            }
        }else if (v==mGotoPayBtn) {
            MapScriptable param = new MapScriptable();
            // The adapter object itself is sent along with the chosen index, so the receiver reads
            // the channel from the adapter.
            param.put("selected_payChannel", mPayChannelListAdapter);
            param.put("selected_payChannel_position",mPayChannelListAdapter.getChoosePosition());
            //点击立即支付,立即支付付由传入参数页面执行
            EventBus.postEvent("social_shop_eventbus_key_gotopay", param);

        }else if(v==mCloseIv){
            if (mPopupWindow!=null){
                mPopupWindow.dismiss();
            }
        }
    }
}
