/*
 * Keeps the flat list of visible tree rows for one selector list and sends it to the bound view
 * through a ReplyCommand. init builds an ItemTreeNodeRoot, wires in the folding listener and the
 * caller's loading, checking and converting listeners, then asks the root to load its children.
 * Unfolding a node splices its new rows right after it, and folding removes a given number of rows
 * after it. Every change re-sends the list, and an empty list is replaced by a single no-record
 * tip item. init must run before any fold callback, because it is what creates mData.
 */
package com.nd.sdp.nduc.selector.viewmodel.data;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.nduc.base.binding.IDataBindingAdapterItem;
import com.nd.sdp.nduc.base.binding.ItemTip;
import com.nd.sdp.nduc.base.command.ReplyCommand;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.base.util.ResourceUtil;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.interfaces.INode;
import com.nd.sdp.nduc.selector.binding.interfaces.ISelected;
import com.nd.sdp.nduc.selector.binding.root.ItemTreeNodeRoot;
import com.nd.sdp.nduc.selector.viewmodel.SelectorConfig;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ListDataWrapper {
    private static final String TAG = ListDataWrapper.class.getSimpleName();
    private List<ItemTree> mData;
    private ReplyCommand<List<? extends IDataBindingAdapterItem>> mDataChangedReplyCommand;
    private List<IDataBindingAdapterItem> mNotResultItemTip;
    private INode.OnFoldingChangeListener mOnFoldingChangeListener = new INode.OnFoldingChangeListener() {
        @Override
        public void onUnfoldNewItems(ItemTree itemTree, List<ItemTree> newItems) {
            // An empty unfold only refreshes the view when the whole list is still empty, so that
            // the tip shows, for example when the root loads no children at all.
            if (CollectionUtils.isEmpty(newItems)) {//如果需要显示的数据为空，并且之前的数据为空则提示
                if (CollectionUtils.isEmpty(mData)) {
                    notifyDataChanged();
                }
            } else {
                // New rows go right after the unfolded node. The root is not itself a row, so its
                // children start at index 0.
                int index = mData.indexOf(itemTree);
                int tagIndex;
                if (index >= 0) {
                    tagIndex = index + 1;
                } else if(itemTree instanceof ItemTreeNodeRoot){//如果是根节点则加在头部
                    tagIndex = 0;
                }else{//其他情况属于异常
                    Logger.w(TAG, "数据异常！");
                    return;
                }
                mData.addAll(tagIndex, newItems);
                notifyDataChanged();
            }
        }

        @Override
        public void onFoldItems(ItemTree itemTree, int subChildCount) {
            // A zero count means there are no rows to remove, so the list and view are left alone.
            if (subChildCount != 0) {
                int index = mData.indexOf(itemTree);
                if (index < 0) {
                    Logger.w(TAG, "数据列表中找不到指定节点！");
                } else if (index + subChildCount >= mData.size()) {
                    Logger.w(TAG, "要收起的数量不正确！");
                } else {
                    int size = subChildCount;
                    int tagIndex = index + 1;
                    for (int i = 0; i < size; i++) {
                        // Removing at the same index each time shifts the next row into place, so
                        // this deletes a contiguous run of subChildCount rows.
                        mData.remove(tagIndex);
                    }

                    notifyDataChanged();
                }
            }
        }
    };

    public ListDataWrapper(ReplyCommand<List<? extends IDataBindingAdapterItem>> dataChangedReplyCommand) {
        mDataChangedReplyCommand = dataChangedReplyCommand;
    }

    public void init(ILdEventSender sender, SelectorConfig selectorConfig, ItemTreeNodeRoot.OnLoadRootListener onLoadRootListener, ISelected.OnCheckedStateListener onCheckedStateListener, INode.OnConvertDataListener onConvertDataListener, int itemTag) {
        mData = new ArrayList<>();
        ItemTreeNodeRoot itemTreeNodeRoot = new ItemTreeNodeRoot(sender);
        itemTreeNodeRoot.setOnRootInternalListener(onLoadRootListener);
        itemTreeNodeRoot.setOnFoldNewItemsListener(mOnFoldingChangeListener);
        itemTreeNodeRoot.setItemTag(itemTag);
        itemTreeNodeRoot.setOnCheckedStateListener(onCheckedStateListener);
        itemTreeNodeRoot.setOnConvertDataListener(onConvertDataListener);
        itemTreeNodeRoot.setConfig(selectorConfig);
        itemTreeNodeRoot.loadChildren();
    }

    private List<IDataBindingAdapterItem> getTipItem() {
        // The tip list is built once and the same list is reused on every later empty refresh.
        if (mNotResultItemTip == null) {
            mNotResultItemTip = new ArrayList<>();
            mNotResultItemTip.add(new ItemTip(R.drawable.general_not_icon_friends, ResourceUtil.getString(R.string.nduc_selector_not_record_tip)));
        }
        return mNotResultItemTip;
    }

    /**
     * Pushes the current rows, or the tip if there are none.
     */
    public void loadData() {
        notifyDataChanged();
    }

    private void notifyDataChanged() {
        // The view gets either the live mData list itself or the cached tip list.
        if (CollectionUtils.isEmpty(mData)) {
            mDataChangedReplyCommand.execute(getTipItem());
        } else {
            mDataChangedReplyCommand.execute(mData);
        }
    }
}
