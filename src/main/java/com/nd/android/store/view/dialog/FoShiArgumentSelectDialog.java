/*
 * Shows a bottom popup over an activity where the user picks one value for each attribute of a
 * product's SKUs, then starts order confirmation with the chosen SKU, the joined value text and
 * the quantity. showAndRefresh clears all per-product state, reads the strategy limit, and
 * rebuilds lookup maps from the SKU list. Each attribute click updates mSelectedAttrMap and
 * recomputes the disabled values. Once every attribute has a value, the SKU id lists are
 * intersected to find the SKU and set its price, stock, image and buy limit. The activity window
 * is dimmed while the popup shows and restored on every dismissal.
 */
package com.nd.android.store.view.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.ComponentUtil;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.activity.FoshiOrderConfirmActivity;
import com.nd.android.store.view.adapter.GoodsDetailArgsAdapter;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.store.view.widget.BuyNumCounter;
import com.nd.android.store.view.widget.StaticExpandableListView;
import com.nd.android.storesdk.bean.common.AttributeInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.FoShiDetailInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FoShiArgumentSelectDialog implements View.OnClickListener{
    /**
     * Price range text read from the price view right after setDatas; it is put back whenever the
     * selection becomes incomplete.
     */
    private SpannableStringBuilder mPriceScope;

    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private View mBackgroundView;          //背景的View
    private View mCloseView;
    private ImageView mProductIv;
    private StorePriceView mPriceTv;
    private TextView mRemainNumTv;
    private TextView mSelectedAttrTv;
    private StaticExpandableListView mAttrsElv;
    private TextView mConfirmTv;
    private BuyNumCounter mBuyNumCounter;
    private TextView mCanBuyTv;
    private TextView mSelectedDescription;
    private GoodsDetailArgsAdapter mAdapter;
    /**
     * Chosen values joined by "-", rebuilt by dealWithSelectedAttrText and passed to the order
     * screen; it is left empty unless every attribute has a value.
     */
    private StringBuilder mSelectedKindsInfo;
    private FoShiDetailInfo mGoodsDetailInfo;
    /**
     * Overall stock passed by the caller; it is shown and used as the counter maximum while no
     * full selection exists.
     */
    private int mRemainNum;
    /**
     * -1 means no strategy limit; only getStrategyNum changes it, and nothing here resets it
     * between products.
     */
    private int mStrategyNum = -1;                                  //策略可购买数量
    /**
     * Smaller of the chosen SKU's inventory and the strategy number, or -1 while the selection is
     * incomplete.
     */
    private int mLimitedNum = -1;               //实际可购买数量
    private HashMap<String, String> mSelectedAttrMap = new HashMap<>();//key为属性(如颜色)， value为属性值(如绿色)
    private ArrayList<String> mGroupList = new ArrayList<>();                //属性(如颜色)列表
    private HashMap<String, List<String>> mSkuIdGroupChildMap = new HashMap<>();            //key:skuId value:"属性,属性值"
    private HashMap<String, List<String>> mGroupChildMap = new HashMap<>();                 //key:属性 value:属性值列表
    private HashMap<String, List<String>> mGroupChildSkuIdMap = new HashMap<>();            //key:"属性,属性值" value:skuId列表
    private HashMap<String, Integer> mSkuIdInventoryMap = new HashMap<>();                  //key:skuId value:对应的库存量

    /**
     * Null until a full selection matches a SKU, or preset when the product has a single SKU with
     * no attributes; confirm refuses while it is null.
     */
    private SkuInfo mSelectedSkuInfo;
    /**
     * Forwarded to the order screen on confirm; the two-argument showAndRefresh leaves any earlier
     * value in place.
     */
    private String tagId;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs and only references the Hack class.
     * The popup and views are built once here, and each later showing goes through showAndRefresh.
     */
    public FoShiArgumentSelectDialog(Activity activity){
        mActivity = activity;
        createArgumentsDialog();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Clearing every map first keeps values and SKU ids of a previously shown product out of the
     * new lookups. getStrategyNum must run before refreshViewWithData, because updateCanBuyNum
     * reads mStrategyNum.
     */
    public void showAndRefresh(FoShiDetailInfo goodsDetailInfo, int remainNum) {
        show();
        mSelectedAttrMap.clear();
        mGroupList.clear();
        mSkuIdGroupChildMap.clear();
        mGroupChildMap.clear();
        mGroupChildSkuIdMap.clear();
        mSkuIdInventoryMap.clear();
        mSelectedSkuInfo = null;

        mGoodsDetailInfo = goodsDetailInfo;
        mRemainNum = remainNum;
        getStrategyNum();
        refreshViewWithData();
    }

    /**
     * tagId is assigned after the refresh because only the confirm click reads it.
     */
    public void showAndRefresh(FoShiDetailInfo goodsDetailInfo, int remainNum, String tagId) {
        showAndRefresh(goodsDetailInfo,remainNum);
        this.tagId = tagId;
    }

    /**
     * Takes the user's strategy quantity only when a sale strategy exists and its pattern is
     * non-zero; otherwise mStrategyNum keeps its current value.
     */
    private void getStrategyNum() {
        if (mGoodsDetailInfo.getSaleStrategy()!=null && mGoodsDetailInfo.getSaleStrategy().getPattern()!= 0){
            mStrategyNum = mGoodsDetailInfo.getSaleStrategy().getMyQuantity();
        }
    }

    private void createArgumentsDialog() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.foshi_layout_arguments_dialog, null);
        // Full width and content height, so the popup spans the screen bottom.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set alongside setOutsideTouchable, which older Android versions
        // need before an outside tap dismisses the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.store_popwindow_anim_style);
        // Runs for every way of closing: outside tap, background, close icon and successful
        // confirm. In each case it restores full window opacity.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDismiss() {
                transparentbackground(1.0f);
            }
        });

        initView(contentView);
    }

    /**
     * Dims the activity to half opacity before showing at the bottom of the decor view; onDismiss
     * undoes it.
     */
    public void show() {
        transparentbackground(0.5f);
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void initView(View contentView) {
        mBackgroundView = contentView.findViewById(R.id.transparent_bg);
        mCloseView = contentView.findViewById(R.id.iv_arm_close);
        mProductIv = (ImageView) (contentView.findViewById(R.id.iv_arm_goods));
        mPriceTv = (StorePriceView) (contentView.findViewById(R.id.tv_arm_price));
        mPriceTv.useOrangePriceColor();
        mRemainNumTv = (TextView) (contentView.findViewById(R.id.tv_arm_remain_num));
        mSelectedAttrTv = (TextView) (contentView.findViewById(R.id.tv_arm_selected));
        mAttrsElv = (StaticExpandableListView) (contentView.findViewById(R.id.elv_arm_attrs));
        mConfirmTv = (TextView) (contentView.findViewById(R.id.tv_arg_confirm));
        mSelectedDescription = (TextView) contentView.findViewById(R.id.tv_selected_describe);

        // The footer holding the buy counter and the can-buy text is inflated hidden. Since it is
        // only a local here, nothing in this class shows it later.
        View footerView = View.inflate(mActivity,R.layout.store_layout_arg_footer,null);
        footerView.setVisibility(View.GONE);
        mBuyNumCounter = (BuyNumCounter) footerView.findViewById(R.id.bnc_buy_num);
        mCanBuyTv = (TextView) footerView.findViewById(R.id.tv_can_buy_num);

        mAttrsElv.addFooterView(footerView);

        mAdapter = new GoodsDetailArgsAdapter();
        // The adapter inflates this layout for each attribute value and uses the given text view
        // for the value name.
        mAdapter.setChildViewResource(R.layout.foshi_store_list_child_item_args, R.id.tv_foshi_agrs_attr_name);
        mAttrsElv.setAdapter(mAdapter);
        initListeners();
    }

    private void refreshViewWithData() {
        // Mode 2 with the full SKU list makes the view show a price range, which is kept in
        // mPriceScope for later restores.
        mPriceTv.setMode(2);
        mPriceTv.setDatas(mGoodsDetailInfo.getSku());
        mPriceScope = mPriceTv.getPriceScope();
        mRemainNumTv.setText(String.format(mActivity.getString(R.string.store_inventory),mRemainNum));
        // The counter range is 1..overall stock until a SKU is chosen.
        mBuyNumCounter.setMax(mRemainNum);
        mBuyNumCounter.setMin(1);
        updateCanBuyNum(mRemainNum);
        mBuyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_inventory);

        // Example: s1(color=red,size=M) and s2(color=red,size=L) give s1->[color,red; size,M],
        // "color,red"->[s1,s2], and color->[red], size->[M,L].
        for (SkuInfo skuInfo : mGoodsDetailInfo.getSku()) {
            String skuId = skuInfo.getId();
            // Every SKU gets a list even without attributes, so later lookups by SKU id never
            // return null.
            mSkuIdGroupChildMap.put(skuId, new ArrayList<String>());
            mSkuIdInventoryMap.put(skuId, skuInfo.getInventory());

            ArrayList<AttributeInfo> attributeInfos = skuInfo.getAttributes();
            if (attributeInfos == null || attributeInfos.isEmpty()) {
                continue;
            }
            for (AttributeInfo attributeInfo : attributeInfos) {
                String catalog = attributeInfo.getName();
                String value = attributeInfo.getValue();
                String groupChild = catalog + "," + value;
                mSkuIdGroupChildMap.get(skuId).add(groupChild);       //创建skuId和groupChild对应关系

                if (! mGroupChildSkuIdMap.containsKey(groupChild)) {
                    mGroupChildSkuIdMap.put(groupChild, new ArrayList<String>());
                }
                if (!mGroupChildSkuIdMap.get(groupChild).contains(skuId)) {
                    mGroupChildSkuIdMap.get(groupChild).add(skuId);            //创建groupChild和skuId对应关系
                }
                if (!mGroupChildMap.containsKey(catalog)) {
                    mGroupChildMap.put(catalog, new ArrayList<String>());
                }
                if (! mGroupChildMap.get(catalog).contains(value)) {
                    mGroupChildMap.get(catalog).add(value);           //创建属性和属性值对应关系
                }
                // The list grows only while it is shorter than the current SKU's attribute count,
                // and names are not checked for duplicates. When every SKU lists the same
                // attributes in the same order, it holds each name once, in that order.
                if (mGroupList.size() < attributeInfos.size()) {
                    mGroupList.add(attributeInfo.getName());          //Group列表
                }
            }
        }

        // A lone SKU without attributes is preselected. Confirm then passes with zero selected
        // attributes, because the attribute key count is also zero.
        if (mGroupChildMap.isEmpty() && mGoodsDetailInfo.getSku().size() == 1) {
            mSelectedSkuInfo = mGoodsDetailInfo.getSku().get(0);
        }

        // An empty description clears both selection labels for the fresh product.
        dealWithSelectedAttrText("");

        AppUtils.displayRoundImage(mActivity,mGoodsDetailInfo.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_160, mProductIv,5);
        mAdapter.setDatas(mGroupList, mGroupChildMap, getDisabledGroupChild());

        // Every group is expanded, and the group click listener below returns true to consume
        // clicks, so groups can never collapse.
        int size = mAdapter.getGroupCount();
        for (int i = 0; i < size; i ++){
            mAttrsElv.expandGroup(i);
        }
        //禁止GroupItem收缩
        mAttrsElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        mAdapter.setOnAttrItemClickListener(new GoodsDetailArgsAdapter.OnAttrItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onAttrItemClick(boolean isChecked, String catalog, String attr) {


                // Each attribute holds at most one value. The old value is always dropped, and the
                // new one is stored only when checked, so unchecking leaves that attribute
                // unselected.
                if (mSelectedAttrMap.containsKey(catalog)) {
                    mSelectedAttrMap.remove(catalog);
                }

                if (isChecked) {
                    mSelectedAttrMap.put(catalog, attr);
                }

                // Disabled values are recomputed against the new selection before the price and
                // stock update.
                mAdapter.setDisabledGroupChildList(getDisabledGroupChild());

                // Visibility follows only the last click's checked state, not whether the
                // selection is complete.
                setShowByItemIsSelected(isChecked);
                dealWithPriceAndNum();
            }
        });
    }

    private void setShowByItemIsSelected(boolean isSelected) {

        if (isSelected) {
            mPriceTv.setVisibility(View.VISIBLE);
            mSelectedAttrTv.setVisibility(View.VISIBLE);
            mSelectedDescription.setVisibility(View.GONE);
        } else {
            mPriceTv.setVisibility(View.GONE);
            mSelectedAttrTv.setVisibility(View.GONE);
            mSelectedDescription.setVisibility(View.VISIBLE);
        }



    }

    /**
     * Builds the values to grey out in two passes. Pass one disables a value when every SKU
     * carrying it has zero stock. For example, "color,red" on s1(0) and s2(3) stays enabled, while
     * "size,M" found only on s1(0) is disabled. Pass two uses the current selection, as described
     * at its loop.
     */
    private List<String> getDisabledGroupChild() {

        ArrayList<String> disabledList = new ArrayList<>();

        ArrayList<SkuInfo> skus = mGoodsDetailInfo.getSku();
        skuLoop:
        for (SkuInfo skuInfo : skus) {
            if (skuInfo.getInventory() == 0) {             //skuId无库存
                List<String> groupChildList = mSkuIdGroupChildMap.get(skuInfo.getId());
                groupChildLoop:
                for (String groupChild : groupChildList) {
                    //若该规格下有任一skuId有库存，则跳过此skuInfo；否则禁用该规格
                    List<String> skuIdList = mGroupChildSkuIdMap.get(groupChild);

                    for (String skuId : skuIdList) {
                        if (mSkuIdInventoryMap.get(skuId) != 0) {
                            // A single in-stock SKU sharing this value keeps it enabled. The other
                            // values of this SKU are still checked.
                            continue groupChildLoop;
                        }
                    }
                    // Several empty SKUs can share a value, so the check keeps the list free of
                    // duplicates.
                    if (!disabledList.contains(groupChild)) {
                        disabledList.add(groupChild);
                    }
                }

            }
        }

        //处理滤除某些属性路线下的skuId
        if (mSelectedAttrMap.size() != 0) {
            // For each selected value, every out-of-stock SKU that carries it disables all its
            // other values, but never the selected value itself. Example: with color=red selected
            // and s1(red,M) at zero stock, "size,M" is disabled even if a blue M is in stock.
            Set<Map.Entry<String, String>> mapEntrys = mSelectedAttrMap.entrySet();
            Iterator<Map.Entry<String, String>> mapIt = mapEntrys.iterator();

            while (mapIt.hasNext()) {
                Map.Entry<String, String> mapEntry = mapIt.next();
                String group = mapEntry.getKey();
                String child = mapEntry.getValue();
                String groupChild = getGroupChildString(group, child);
                List<String> skuIsList = mGroupChildSkuIdMap.get(groupChild);
                for (String skuId : skuIsList) {
                    if (mSkuIdInventoryMap.get(skuId) ==0) {
                        List<String> groupChildList = mSkuIdGroupChildMap.get(skuId);
                        for (String groupChildOther : groupChildList) {
                            if (!disabledList.contains(groupChildOther) && !groupChild.equals(groupChildOther)) {
                                disabledList.add(groupChildOther);
                            }
                        }
                    }
                }

            }
        }

        return disabledList;

    }

    private void dealWithPriceAndNum() {
        ArrayList<String> groupList = new ArrayList<>(mGroupChildMap.keySet());
        Collections.reverse(groupList);     //反向

        // A selection is complete when there is one value per attribute key. The SKU lists of the
        // chosen values are then intersected. Example: "color,red"->[s1,s2] and "size,L"->[s2,s3]
        // leave {s2}.
        if (mSelectedAttrMap.size() == mGroupChildMap.keySet().size() && mSelectedAttrMap.size() > 0) {  //属性已选择齐全
            Set<Map.Entry<String, String>> mapEntrys = mSelectedAttrMap.entrySet();
            Iterator<Map.Entry<String, String>> mapIt = mapEntrys.iterator();
            String selectedSkuId;
            HashSet<String> selectedSkuIdSet = null;

            while (mapIt.hasNext()) {
                Map.Entry<String, String> mapEntry = mapIt.next();
                String group = mapEntry.getKey();
                String child = mapEntry.getValue();
                String groupChild = getGroupChildString(group, child);
                List<String> skuIdsMatchedWithAttr = mGroupChildSkuIdMap.get(groupChild);

                if (selectedSkuIdSet == null) {
                    selectedSkuIdSet = new HashSet<>(skuIdsMatchedWithAttr);
                } else {
                    selectedSkuIdSet.retainAll(skuIdsMatchedWithAttr);

                }
            }

            // If several ids survive, the first one returned by the HashSet iterator is used. An
            // empty intersection leaves selectedSkuId null, so no SKU matches, mSelectedSkuInfo
            // stays null, and confirm shows the hint.
            if (selectedSkuIdSet != null) {
                selectedSkuId = null;
                mSelectedSkuInfo = null;
                Iterator<String> skuIt = selectedSkuIdSet.iterator();
                if (skuIt.hasNext()) {
                    selectedSkuId = skuIt.next();
                }

                for (SkuInfo skuInfo : mGoodsDetailInfo.getSku()) {
                    if (skuInfo.getId().equals(selectedSkuId)) {
                        mSelectedSkuInfo = skuInfo;
                        mPriceTv.setPrice(skuInfo.getPrice());
                        mRemainNumTv.setText(String.format(mActivity.getString(R.string.store_inventory),skuInfo.getInventory()));

                        dealWithSelectedAttrText(mSelectedSkuInfo.getDescription());

                        // The SKU's first image replaces the thumbnail only when the SKU has image
                        // ids; otherwise the current image stays.
                        String[] imgIds = AppUtils.splitStringToArray(mSelectedSkuInfo.getImgIds(), ",");
                        if (imgIds != null && imgIds.length > 0){
                            AppUtils.displayRoundImage(mActivity,imgIds[0], CsManager.CS_FILE_SIZE.SIZE_160, mProductIv,5);
                        }

                        // Example: inventory 10 with strategy 3 gives limit 3 and the strategy
                        // hint; inventory 2 with strategy 3 gives limit 2 and the inventory hint.
                        // Without a strategy (-1), the inventory is the limit and the hint is left
                        // as it was.
                        mLimitedNum = skuInfo.getInventory();
                        if (mStrategyNum > -1){
                            if (mLimitedNum > mStrategyNum){
                                mBuyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_strategy);
                                mLimitedNum = mStrategyNum;
                            }else {
                                mBuyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_inventory);
                            }
                        }
                        updateCanBuyNum(mLimitedNum);
                        break;
                    }
                }
            }
        } else {
            // Incomplete selection: the range price, overall stock and inventory hint are
            // restored, and the limit is reset to -1.
            mPriceTv.setText(mPriceScope);
            mRemainNumTv.setText(String.format(mActivity.getString(R.string.store_inventory),mRemainNum));
            mLimitedNum = -1;
            updateCanBuyNum(mRemainNum);
            mBuyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_inventory);
        }
    }

    /**
     * mSelectedKindsInfo is filled only when every attribute has a value, walking the HashMap keys
     * in reverse iteration order, so "red-L" versus "L-red" depends on hashing. Both labels show
     * only the passed description, and null or empty clears them.
     */
    private void dealWithSelectedAttrText(String selectedDescription) {
        StringBuilder sb = new StringBuilder();
        ArrayList<String> groupList = new ArrayList<>(mGroupChildMap.keySet());
        Collections.reverse(groupList);     //反向
        mSelectedKindsInfo = new StringBuilder();

        for (String catalog : groupList) {
            if (mSelectedAttrMap.size() == groupList.size()) {      //属性已选择齐全
                mSelectedKindsInfo.append(mSelectedAttrMap.get(catalog)).append("-");
            } else {
                if (mSelectedAttrMap.containsKey(catalog)) {

                } else {

                }
            }
        }

        if (mSelectedKindsInfo.length() > 0) {
            // Removes the trailing "-" left by the last append, so "red-L-" becomes "red-L".
            int lastPosition = mSelectedKindsInfo.lastIndexOf("-");
            if (lastPosition == mSelectedKindsInfo.length() - 1) {
                mSelectedKindsInfo.deleteCharAt(lastPosition);
            }
        }

        if (selectedDescription != null && !selectedDescription.equals("")) {

            sb.append(selectedDescription);
        }

        mSelectedAttrTv.setText(sb.toString());

        mSelectedDescription.setText(sb.toString());
    }

    /**
     * The label always shows the strategy number rather than canBuyNum, and it is only visible
     * when a strategy limit exists. INVISIBLE keeps its layout space. The counter maximum is
     * always set to canBuyNum.
     */
    private void updateCanBuyNum(int canBuyNum) {
        if (mStrategyNum > -1){
            mCanBuyTv.setVisibility(View.VISIBLE);
            mCanBuyTv.setText(String.format(mActivity.getString(R.string.store_arg_dialog_can_buy),mStrategyNum));
        }else {
            mCanBuyTv.setVisibility(View.INVISIBLE);
        }

        mBuyNumCounter.setMax(canBuyNum);
    }

    /**
     * Must match the key format built in refreshViewWithData, or the map lookups return null.
     */
    private String getGroupChildString(String group, String child) {
        return group + "," + child;
    }

    private void initListeners() {
        mBackgroundView.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);
    }

    /**
     * Background and close icon only dismiss. Confirm needs a full selection that matched a SKU,
     * then starts the order screen with request code 1 and dismisses. A guest is sent to login
     * while the popup stays open.
     */
    @Override
    public void onClick(View v) {
        if (v == mBackgroundView) {
            mPopupWindow.dismiss();

        } else if (v == mCloseView) {
            mPopupWindow.dismiss();

        } else if (v == mConfirmTv) {
            if (mSelectedAttrMap.size() != mGroupChildMap.keySet().size() || mSelectedSkuInfo == null) {
                ToastUtil.show(R.string.store_arg_no_hint);

            } else if (!UCManager.getInstance().isGuest()){
                FoshiOrderConfirmActivity.startForResult(mActivity, 1, mGoodsDetailInfo, mSelectedSkuInfo, mSelectedKindsInfo.toString(), mBuyNumCounter.getTargetNum(), tagId);
                mPopupWindow.dismiss();
            }else {
                ComponentUtil.goToLogin(mActivity);
            }
        }
    }

    /**
     * Alpha is applied to the whole activity window, and this is what dims the screen behind the
     * popup.
     */
    private void transparentbackground(float alpha) {
        WindowManager.LayoutParams layoutParams = mActivity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        mActivity.getWindow().setAttributes(layoutParams);
    }

}
