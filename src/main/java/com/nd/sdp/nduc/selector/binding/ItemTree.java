/*
 * A generic tree row for the selector list. It holds a data payload, its parent row and its depth,
 * and that depth sets its indentation. Check changes go through the checked-state listener, and
 * state syncing goes through the sync listener. Each listener is called only if it has been set,
 * so a row with no listeners drops these events. Subclasses supply the id and name and may
 * override getState and setCheckedStateByExternal.
 */
package com.nd.sdp.nduc.selector.binding;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.binding.IDataBindingAdapterItem;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.base.util.ResourceUtil;
import com.nd.sdp.nduc.selector.binding.interfaces.ISelected;
import com.nd.sdp.nduc.selector.binding.interfaces.ITree;
import com.nd.sdp.nduc.selector.viewmodel.SelectorConfig;
import com.nd.sdp.nduc.selector.viewmodel.data.ItemTreesSync;

public abstract class ItemTree<T> implements IDataBindingAdapterItem, ITree {

    protected T mData;
    private ItemTree mParent;

    /**
     * 无id和type，外部赋值做区分。譬如view type
     */
    private int mItemTag;
    protected ILdEventSender mSender;

    protected ISelected.OnCheckedStateListener mOnCheckedStateListener;
    private ItemTreesSync.OnSyncDataListener mOnSyncDataListener;
    private SelectorConfig mConfig;
    /**
     * Tree depth, counted from zero at the top. It is multiplied by the padding unit to get the
     * indentation.
     */
    private int mLevel;

    public void setLevel(int level) {
        mLevel = level;
    }

    /**
     * 获取当前数据树等级
     *
     * @return level
     */
    public int getLevel() {
        return mLevel;
    }

    /**
     * 获取开始间隙（margin_start 或者 paddingStart），用来控制节点展示的等级间隙
     *
     * @return margin start
     */
    public int getLevelGapStart() {
        // The product is cut down by the int cast. For example, level 2 with a unit of 12.5 gives
        // 25.
        return (int) (mLevel * ResourceUtil.getDimen(R.dimen.nduc_selector_item_node_left_padding_unit));
    }

    public ItemTree(ILdEventSender LdEventSender, ItemTree parent, T data, int level) {
        mSender = LdEventSender;
        mParent = parent;
        mData = data;
        mLevel = level;
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public abstract long getId();

    public abstract String getName();

    /**
     * The default state is 0. Rows that track selection override this.
     */
    public int getState() {
        return 0;
    }

    /**
     * By default an externally pushed state is ignored. Subclasses that can be selected override
     * this.
     */
    public void setCheckedStateByExternal(int state, boolean isMultiple) {
        // ignore
    }

    /**
     * 选中状态改变
     *
     * @param itemTree  变更项
     * @param isChecked 选中标志位
     */
    protected void notifyCheckedChange(ItemTree itemTree, boolean isChecked) {
        // If no listener has been set, the change is dropped with no error.
        if (mOnCheckedStateListener != null) {
            mOnCheckedStateListener.onCheckedChanged(itemTree, isChecked);
        }
    }

    /**
     * 同步选中状态
     *
     * @param data 数据
     */
    public void syncSelectedState(int data) {
        // This passes the row itself and the state value to the sync listener, if one is set.
        if (mOnSyncDataListener != null) {
            mOnSyncDataListener.onSyncSelectedState(this, data);
        }
    }

    /**
     * 选中状态改变回调监听
     *
     * @param onCheckedStateListener listener
     */
    @Override
    public void setOnCheckedStateListener(ISelected.OnCheckedStateListener onCheckedStateListener) {
        mOnCheckedStateListener = onCheckedStateListener;
    }

    public ISelected.OnCheckedStateListener getOnCheckedChangeListener() {
        return mOnCheckedStateListener;
    }

    /**
     * 关联数据
     *
     * @param parentNode parent node
     */
    public void setParent(ItemTree parentNode) {
        mParent = parentNode;
    }


    /**
     * 外部数据
     *
     * @return data
     */
    public T getData() {
        return mData;
    }

    public ItemTree getParent() {
        return mParent;
    }

    @Override
    public int getItemTag() {
        return mItemTag;
    }

    public void setItemTag(int mItemType) {
        this.mItemTag = mItemType;
    }

    public void setOnSyncDataListener(ItemTreesSync.OnSyncDataListener mOnSyncDataListener) {
        this.mOnSyncDataListener = mOnSyncDataListener;
    }

    public SelectorConfig getConfig() {
        return mConfig;
    }

    public void setConfig(SelectorConfig config) {
        this.mConfig = config;
    }
}
