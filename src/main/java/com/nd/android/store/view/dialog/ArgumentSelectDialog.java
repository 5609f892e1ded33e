/*
 * Shows a bottom popup in which a buyer picks one value per attribute catalog of a goods item and
 * a buy quantity, then confirms to open order confirmation. showAndRefresh clears the lookup maps,
 * reads the sale strategy and calls refreshViewWithData. That method indexes every SKU into maps
 * linking SKU ids, "catalog,value" keys and inventory. The maps drive the adapter's disabled
 * values, the selected-attribute text and SKU matching in dealWithPriceAndNum, which each
 * attribute click reruns after updating mSelectedAttrMap. The buy counter's maximum is recomputed
 * through updateCanBuyNum, and the activity window is dimmed while the popup is shown and restored
 * on dismiss.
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
import com.nd.android.store.util.KeyboardWatcher;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.activity.NewStoreOrderConfirmActivity;
import com.nd.android.store.view.adapter.GoodsDetailArgsAdapter;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.store.view.widget.BuyNumCounter;
import com.nd.android.store.view.widget.StaticExpandableListView;
import com.nd.android.storesdk.bean.common.AttributeInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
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

public class ArgumentSelectDialog implements View.OnClickListener {
    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private View mBackgroundView;
    private View mDialogContainerView;
    private View mCloseView;
    private ImageView mProductIv;
    private StorePriceView mPriceTv;
    private TextView mRemainNumTv;
    private TextView mSelectedAttrTv;
    private StaticExpandableListView mAttrsElv;
    private TextView mConfirmTv;
    private GoodsDetailArgsAdapter mAdapter;
    private TextView mCanBuyTv;
    private BuyNumCounter mBuyNumCounter;

    private GoodsDetailInfo mGoodsDetailInfo;
    /**
     * Price range text read from the price view after it was given all SKUs; it is shown again
     * whenever no single SKU is matched.
     */
    private SpannableStringBuilder mPriceScope;
    /**
     * Remaining number passed by the caller; it is the counter maximum whenever no SKU limit
     * applies.
     */
    private int mRemainNum;
    /**
     * -1 means no strategy limit. getStrategyNum only writes it when a sale strategy with a
     * non-zero pattern exists, and no method sets it back to -1.
     */
    private int mStrategyNum = -1;
    /**
     * -1 means no matched SKU; otherwise it is the matched SKU's inventory, lowered to
     * mStrategyNum when that is smaller.
     */
    private int mLimitedNum = -1;   //库存和限购中较小的那个值

    private SkuInfo mSelectedSkuInfo;
    /**
     * Holds at most one value per catalog, because the click handler removes the catalog before
     * putting the new value.
     */
    private HashMap<String, String> mSelectedAttrMap = new HashMap<>();    //key:属性目录名 value:属性名

    /**
     * Filled during indexing in the attribute order of the first SKU that has attributes, adding
     * names only while its size is below that SKU's attribute count.
     */
    private ArrayList<String> mGroupList = new ArrayList<>();    // 属性目录名
    private HashMap<String, List<String>> mSkuIdGroupChildMap = new HashMap<>();    // key:skuId value: groupChild
    private HashMap<String, List<String>> mGroupChildMap = new HashMap<>();           // key: 属性目录名 value:属性名
    /**
     * Keys join catalog and value with a comma, e.g. catalog "Color" and value "Red" give
     * "Color,Red"; getGroupChildString builds the same form for lookups.
     */
    private HashMap<String, List<String>> mGroupChildSkuIdMap = new HashMap<>();           // key: group,child value:skuId
    private HashMap<String, Integer> mSkuIdInventoryMap = new HashMap<>();      //key: skuId value: inventory

    private String voucherName;

    /**
     * Builds the popup and its views once; goods data is bound later by showAndRefresh.
     */
    public ArgumentSelectDialog(Activity activity) {
        mActivity = activity;

        createArgumentsDialog();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Shows the popup first, then discards every index and selection from the previous goods so
     * the maps are rebuilt only from info's SKUs.
     */
    public void showAndRefresh(GoodsDetailInfo info, int remain , String voucherName) {
        show();

        mSelectedAttrMap.clear();
        mGroupList.clear();
        mSkuIdGroupChildMap.clear();
        mGroupChildMap.clear();
        mGroupChildSkuIdMap.clear();
        mSkuIdInventoryMap.clear();
        mSelectedSkuInfo = null;

        mGoodsDetailInfo = info;
        mRemainNum = remain;
        this.voucherName = voucherName;
        // Must run before refreshViewWithData, because updateCanBuyNum reads mStrategyNum to
        // decide whether the can-buy label is visible.
        getStrategyNum();
        refreshViewWithData();
    }

    /**
     * Updates remaining number and strategy without rebuilding the maps or clearing the selection,
     * so a SKU limit already in mLimitedNum is kept. E.g. mLimitedNum 10 and strategy 3 give a
     * counter maximum of 3 with the strategy hint.
     */
    public void showAndRefreshStrategy(GoodsDetailInfo info, int remain) {
        mGoodsDetailInfo = info;
        mRemainNum = remain;
        getStrategyNum();
        mRemainNumTv.setText(String.format(mActivity.getString(R.string.store_inventory), mRemainNum));

        // The cap applies only when a SKU limit exists and exceeds the strategy. With mLimitedNum
        // at -1 this step is skipped and the overall remaining number is used as the counter max.
        if (mStrategyNum > -1 && mLimitedNum > mStrategyNum) {
            mBuyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_strategy);
            mLimitedNum = mStrategyNum;
        }
        // E.g. with no SKU matched (mLimitedNum -1) and remain 20, the counter maximum becomes 20.
        updateCanBuyNum(mLimitedNum > -1 ? mLimitedNum : mRemainNum);
    }

    /**
     * A missing strategy or pattern 0 leaves mStrategyNum unchanged.
     */
    private void getStrategyNum() {
        if (mGoodsDetailInfo.getSaleStrategy() != null && mGoodsDetailInfo.getSaleStrategy().getPattern() != 0) {
            mStrategyNum = mGoodsDetailInfo.getSaleStrategy().getMyQuantity();
        }
    }

    /**
     * Full-width, content-height popup that takes focus and touches outside its bounds; the
     * background drawable lets it receive those outside touches.
     */
    private void createArgumentsDialog() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.store_layout_arguments_dialog, null);

        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.store_popwindow_anim_style);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDismiss() {
                // Undoes the half-alpha dim that show applied to the activity window.
                transparentbackground(1f);
            }
        });

        initView(contentView);
    }

    /**
     * The counter itself is returned, so the caller can register it with a KeyboardWatcher to
     * react to keyboard toggles.
     */
    public KeyboardWatcher.OnKeyboardToggleListener getKeyboardToggleListener(){
        return mBuyNumCounter;
    }

    /**
     * Dims the activity window to alpha 0.5, then anchors the popup to the bottom of the decor
     * view.
     */
    public void show() {
        transparentbackground(0.5f);
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public SkuInfo getSelectedSkuInfo() {
        return mSelectedSkuInfo;
    }

    private void initView(View contentView) {
        mBackgroundView= contentView.findViewById(R.id.transparent_bg);
        mDialogContainerView=contentView.findViewById(R.id.dialog_container);

        mCloseView = contentView.findViewById(R.id.iv_arm_close);
        mProductIv = (ImageView) contentView.findViewById(R.id.iv_arm_goods);
        mPriceTv = (StorePriceView) contentView.findViewById(R.id.tv_arm_price);
        mRemainNumTv = (TextView) contentView.findViewById(R.id.tv_arm_remain_num);
        mSelectedAttrTv = (TextView) contentView.findViewById(R.id.tv_arm_selected);

        mAttrsElv = (StaticExpandableListView) contentView.findViewById(R.id.elv_arm_attrs);
        mConfirmTv = (TextView) contentView.findViewById(R.id.tv_arg_confirm);

        // The counter and can-buy text live in a footer of the attribute list, so they scroll
        // below the attribute groups.
        View footerView = View.inflate(mActivity, R.layout.store_layout_arg_footer, null);
        mBuyNumCounter = (BuyNumCounter) footerView.findViewById(R.id.bnc_buy_num);
        mCanBuyTv = (TextView) footerView.findViewById(R.id.tv_can_buy_num);
        mAttrsElv.addFooterView(footerView);

        mAdapter = new GoodsDetailArgsAdapter();
        mAttrsElv.setAdapter(mAdapter);

        initListeners();
    }

    /**
     * Binds the current goods: sets price range and stock, builds the SKU maps, computes disabled
     * values, fills the adapter and installs the attribute click handler.
     */
    private void refreshViewWithData() {
        mPriceTv.setMode(2);
        mPriceTv.setDatas(mGoodsDetailInfo.getSku());
        mPriceScope = mPriceTv.getPriceScope();

        mRemainNumTv.setText(String.format(mActivity.getString(R.string.store_inventory), mRemainNum));

        // Minimum is 1 and the maximum starts at the overall remaining number; updateCanBuyNum
        // sets the same maximum again.
        mBuyNumCounter.setMax(mRemainNum);
        mBuyNumCounter.setMin(1);

        updateCanBuyNum(mRemainNum);

        mBuyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_inventory);

        // Example: SKU s1 with Color=Red and Size=L yields s1 → ["Color,Red","Size,L"],
        // "Color,Red" → [s1], "Size,L" → [s1] and "Color" → ["Red"]; list membership checks keep
        // each id or value once.
        for (SkuInfo skuInfo : mGoodsDetailInfo.getSku()) {
            String skuId = skuInfo.getId();
            mSkuIdGroupChildMap.put(skuId, new ArrayList<String>());
            mSkuIdInventoryMap.put(skuId, skuInfo.getInventory());

            ArrayList<AttributeInfo> attributeInfos = skuInfo.getAttributes();
            // A SKU without attributes still gets an empty list and an inventory entry, because
            // getDisabledGroupChild looks up every SKU id in these maps.
            if (attributeInfos == null || attributeInfos.isEmpty()) {
                continue;
            }
            for (AttributeInfo attributeInfo : attributeInfos) {
                String catalog = attributeInfo.getName();  //目录
                String value = attributeInfo.getValue(); //属性
                String groupChild = catalog + "," + value; //目录和属性一起

                mSkuIdGroupChildMap.get(skuId).add(groupChild);

                if (!mGroupChildSkuIdMap.containsKey(groupChild)) {
                    mGroupChildSkuIdMap.put(groupChild, new ArrayList<String>());
                }
                if (!mGroupChildSkuIdMap.get(groupChild).contains(skuId)) {
                    mGroupChildSkuIdMap.get(groupChild).add(skuId);
                }

                if (!mGroupChildMap.containsKey(catalog)) {
                    mGroupChildMap.put(catalog, new ArrayList<String>());
                }
                if (!mGroupChildMap.get(catalog).contains(value)) {
                    mGroupChildMap.get(catalog).add(value);
                }

                if (mGroupList.size() < attributeInfos.size()) {
                    mGroupList.add(attributeInfo.getName());
                }
            }
        }

        // With no attributes and exactly one SKU, that SKU is preselected; confirm then passes
        // since 0 selected catalogs equals 0 catalogs.
        if (mGroupChildMap.isEmpty() && mGoodsDetailInfo.getSku().size() == 1) {
            mSelectedSkuInfo = mGoodsDetailInfo.getSku().get(0);
        }

        dealWithSelectedAttrText();

        AppUtils.displayImage(mActivity, mGoodsDetailInfo.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_160, mProductIv);

        // Disabled values depend on the now-built maps and the empty selection, so they are
        // computed after indexing.
        mAdapter.setDatas(mGroupList, mGroupChildMap, getDisabledGroupChild());

        // Every group is expanded; the group click handler below returns true, which consumes the
        // click so groups cannot be collapsed.
        int size = mAdapter.getGroupCount();
        for (int i = 0; i < size; i++) {
            mAttrsElv.expandGroup(i);
        }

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
                // Removing before a possible put means unchecking leaves the catalog unselected
                // and checking a new value replaces the old one.
                if (mSelectedAttrMap.containsKey(catalog)) {
                    mSelectedAttrMap.remove(catalog);                 // 当同种组有两个属性被选中的时候要把原先被选中的属性值删掉；
                }
                if (isChecked) {
                    mSelectedAttrMap.put(catalog, attr);
                }

                // Disabled values depend on the new selection, so they are recomputed first; the
                // text and then the price and quantity follow from mSelectedAttrMap.
                mAdapter.setDisabledGroupChildList(getDisabledGroupChild());

                dealWithSelectedAttrText();

                dealWithPriceAndNum();
            }
        });
    }

    /**
     * Returns "catalog,value" keys to grey out in two passes: values whose every SKU is sold out,
     * then values that would complete a sold-out SKU with the current selection.
     */
    private List<String> getDisabledGroupChild() {
        ArrayList<String> disabledList = new ArrayList<>();

        // 为0的属性要灰掉
        ArrayList<SkuInfo> skus = mGoodsDetailInfo.getSku();
        skuLoop:
        for (SkuInfo skuInfo : skus) {                                              // 遍历每一个SKU
            // Only sold-out SKUs are examined. A value shared with any SKU that still has stock
            // is skipped, and the remaining values of the SKU are still checked.
            if (skuInfo.getInventory() == 0) {                                      //当前SKU已经售罄了
                // Example: Red-L 0, Red-M 5, Blue-L 0. "Size,L" maps only to sold-out SKUs and is
                // disabled; "Color,Red" has Red-M in stock and is kept; "Color,Blue" maps only to
                // Blue-L and is disabled.
                List<String> groupChildList = mSkuIdGroupChildMap.get(skuInfo.getId());             //得到售罄SKU的属性列表
                childLoop:
                for (String groupChild : groupChildList) {                          //遍历售罄SKU的属性列表
                    List<String> skuIdList = mGroupChildSkuIdMap.get(groupChild);     //在所有的SKU中寻址该属性
                    for (String skuId : skuIdList) {                               //遍历匹配到的相同属性SKU
                        if (mSkuIdInventoryMap.get(skuId) != 0) {                   //匹配的SKU有库存的话，跳过当前售罄SKU
                            continue childLoop;
                        }
                    }
                    //该属性的所有匹配的SKU全部售罄，加入到禁用的列表中
                    if (!disabledList.contains(groupChild)) {
                        disabledList.add(groupChild);
                    }
                }
            }
        }

        // 已经选了种种属性后，还没卖光就不禁用，但如果没货了就禁掉
        if (mSelectedAttrMap.size() != 0) {
            // For each selected value, each sold-out SKU containing it disables its other values,
            // while the selected value stays enabled. With Color=Red selected and Red-L at 0,
            // "Size,L" is added.
            Set<Map.Entry<String, String>> mapEntrys = mSelectedAttrMap.entrySet();
            Iterator<Map.Entry<String, String>> mapIt = mapEntrys.iterator();
            while (mapIt.hasNext()) {                                                     //遍历已经被选的所有属性
                Map.Entry<String, String> mapEntry = mapIt.next();

                String group = mapEntry.getKey();                                       //每一个属性目录
                String child = mapEntry.getValue();                                     //每一个具体属性名

                String groupChild = getGroupChildString(group, child);

                List<String> skuIsList = mGroupChildSkuIdMap.get(groupChild);             //找到属性匹配的所有SKU
                for (String skuId : skuIsList) {
                    if (mSkuIdInventoryMap.get(skuId) == 0) {
                        List<String> groupChildList = mSkuIdGroupChildMap.get(skuId);    //找到了没货的SKU属性列表
                        for (String groupChildOther : groupChildList) {                  //遍历属性列表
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

    /**
     * When every catalog has a value, intersects the SKU id lists of the selected values to find
     * the SKU; otherwise it shows the price range and overall stock. E.g. "Color,Red" → {s1,s2}
     * and "Size,L" → {s1,s3} leave {s1}.
     */
    private void dealWithPriceAndNum() {
        ArrayList<String> groupList = new ArrayList<>(mGroupChildMap.keySet());
        Collections.reverse(groupList);
        if (mSelectedAttrMap.size() == mGroupChildMap.keySet().size() && mSelectedAttrMap.size() > 0) {     //所有属性全部被选中就展示该SKU的信息
            Set<Map.Entry<String, String>> mapEntrys = mSelectedAttrMap.entrySet();
            Iterator<Map.Entry<String, String>> mapIt = mapEntrys.iterator();
            HashSet<String> selectedSkuIdSet = null;
            while (mapIt.hasNext()){
                Map.Entry<String, String> mapEntry = mapIt.next();

                String group = mapEntry.getKey();                                       //每一个属性目录
                String child = mapEntry.getValue();                                 //每一个具体属性名

                String groupChild = getGroupChildString(group, child);

                List<String> skuIdsMatchedWithAttr = mGroupChildSkuIdMap.get(groupChild);      //找到属性匹配的所有SKU
                if(selectedSkuIdSet == null) {
                    selectedSkuIdSet = new HashSet<>(skuIdsMatchedWithAttr);
                } else {
                    selectedSkuIdSet.retainAll(skuIdsMatchedWithAttr);        //求出多个属性的交集
                }
            }

            if(selectedSkuIdSet != null) {
                String selectedSkuId = null;
                Iterator<String> skuIt = selectedSkuIdSet.iterator();
                // If several ids remain, the one picked depends on HashSet iteration order; an
                // empty intersection leaves selectedSkuId null, which no SKU id equals.
                if(skuIt.hasNext()) {                                                    // 只取第一个SKUID
                    selectedSkuId = skuIt.next();
                }

                for(SkuInfo skuInfo : mGoodsDetailInfo.getSku()) {                     //开始寻址匹配SKUID
                    if (skuInfo.getId().equals(selectedSkuId)) {
                        mSelectedSkuInfo = skuInfo;
                        // A matched SKU replaces the range with its own price and inventory, and
                        // its inventory becomes the counter limit.
                        mPriceTv.setPrice(skuInfo.getPrice());
                        mRemainNumTv.setText(String.format(mActivity.getString(R.string.store_inventory), skuInfo.getInventory()));
                        mLimitedNum = skuInfo.getInventory();

                        // E.g. inventory 8 and strategy 3 give a maximum of 3 with the strategy
                        // hint; inventory 2 and strategy 3 keep 2 with the inventory hint. Without
                        // a strategy the hint is left as it was.
                        if(mStrategyNum > -1) {
                            if(mLimitedNum > mStrategyNum) {
                                mBuyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_strategy);
                                mLimitedNum = mStrategyNum;
                            } else {
                                mBuyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_inventory);
                            }
                        }
                        updateCanBuyNum(mLimitedNum);
                        // When no SKU has the intersected id, the selected SKU is cleared and the
                        // range is shown below.
                        return;
                    }
                }
            }
            // Reached when no SKU carries the intersected id; price, stock and limit fall back to
            // the values for the whole goods.
            mSelectedSkuInfo = null;
            mPriceTv.setText(mPriceScope);
            mRemainNumTv.setText(String.format(mActivity.getString(R.string.store_inventory), mRemainNum));
            mLimitedNum = -1;
            updateCanBuyNum(mRemainNum);
            mBuyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_inventory);
        } else {
            // Not every catalog is chosen yet, so no single SKU applies and the overall remaining
            // number bounds the counter.
            mPriceTv.setText(mPriceScope);
            mRemainNumTv.setText(String.format(mActivity.getString(R.string.store_inventory), mRemainNum));
            mLimitedNum = -1;
            updateCanBuyNum(mRemainNum);
            mBuyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_inventory);
        }
    }

    /**
     * Builds the summary text. With every catalog chosen it reads the selected hint followed by
     * each value quoted, e.g. "Red" "L"; otherwise the to-select hint followed by the names of
     * unchosen catalogs. Order follows the reversed key set of mGroupChildMap, not mGroupList.
     * With no catalogs the selected hint appears alone.
     */
    private void dealWithSelectedAttrText() {
        StringBuilder sb = new StringBuilder();
        ArrayList<String> groupList = new ArrayList<>(mGroupChildMap.keySet());
        Collections.reverse(groupList);
        Iterator<String> catalogIt = groupList.iterator();
        if (mSelectedAttrMap.size() == groupList.size()) {
            sb.append(mActivity.getString(R.string.store_arg_selected_hint));
        } else {
            sb.append(mActivity.getString(R.string.store_arg_to_select_hint));
        }
        while (catalogIt.hasNext()) {
            String catalog = catalogIt.next();
            if (mSelectedAttrMap.size() == groupList.size()) {
                sb.append("\"").append(mSelectedAttrMap.get(catalog)).append("\" ");
            } else {
                if (!mSelectedAttrMap.containsKey(catalog)) {
                    sb.append(catalog).append(" ");
                }
            }
        }
        mSelectedAttrTv.setText(sb.toString());
    }

    /**
     * The label shows the strategy quantity, not canBuyNum; INVISIBLE keeps its layout space when
     * there is no strategy.
     */
    private void updateCanBuyNum(int canBuyNum) {
        if (mStrategyNum > -1) {
            mCanBuyTv.setVisibility(View.VISIBLE);
            mCanBuyTv.setText(String.format(mActivity.getString(R.string.store_arg_dialog_can_buy), mStrategyNum));
        } else {
            mCanBuyTv.setVisibility(View.INVISIBLE);
        }
        mBuyNumCounter.setMax(canBuyNum);
    }

    /**
     * Must match the "catalog,value" form built in refreshViewWithData, or map lookups return
     * null.
     */
    private String getGroupChildString(String group, String child) {
        return group + "," + child;
    }

    private void initListeners() {
        // The container also gets this listener although onClick has no branch for it, so its
        // clicks take no action.
        mBackgroundView.setOnClickListener(this);
        mDialogContainerView.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);
    }

    /**
     * Background and close icon dismiss the popup; confirm validates the selection and either
     * starts order confirmation or sends a guest to login.
     */
    @Override
    public void onClick(View v) {

        if (v == mBackgroundView) {
            mPopupWindow.dismiss();
        } else if (v == mCloseView) {
            mPopupWindow.dismiss();
        } else if (v == mConfirmTv) {
            // Confirm requires a value for every catalog. A combination that matches no SKU is
            // refused as well.
            if (mSelectedAttrMap.size() != mGroupChildMap.keySet().size()
                    || mSelectedSkuInfo == null) {
                ToastUtil.show(R.string.store_arg_no_hint);
            } else {
                // Guests go to login and the popup stays open; signed-in users open the order
                // screen with request code 1, the summary text and the counter's target number.
                if (!UCManager.getInstance().isGuest()) {
                    NewStoreOrderConfirmActivity.startForResult(mActivity, 1, mGoodsDetailInfo,
                            mSelectedSkuInfo, mSelectedAttrTv.getText().toString(), mBuyNumCounter.getTargetNum(), this.voucherName);

                    mPopupWindow.dismiss();
                } else {
                    ComponentUtil.goToLogin(mActivity);
                }
            }
        }
    }

    /**
     * Changes the alpha of the whole activity window; show passes 0.5 and the dismiss listener
     * passes 1 to restore it.
     */
    private void transparentbackground(float alpha) {
        WindowManager.LayoutParams layoutParams = mActivity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        mActivity.getWindow().setAttributes(layoutParams);
    }
}
