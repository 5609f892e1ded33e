/*
 * Keeps the checked state of a single-selection tree item in an ObservableInt so that bound views
 * can observe it. The state changes by one of two paths. setCheckedStateByExternal applies a given
 * state and syncs only when sync is true. onSelectNode moves the item to CHECKED, notifies the
 * change and then syncs.
 */
package com.nd.sdp.nduc.selector.binding.sel.single;

import android.databinding.ObservableInt;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.SelectorConst.SingleCheckedState;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.ItemTreeNode;

public abstract class ItemTreeNodeSelSingleNode<T> extends ItemTreeNode<T> {

    //未选中状态
    private ObservableInt mCheckedState = new ObservableInt(SingleCheckedState.UNCHECKED);

    public ItemTreeNodeSelSingleNode(ILdEventSender sender, ItemTree parent, T data, int level) {
        super(sender, parent, data, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 当前选中状态
     */
    @Override public int getState() {
        return mCheckedState.get();
    }
    /**
     * 设置是否选中
     *
     * @param newState
     */
    @Override public void setCheckedStateByExternal(int newState, boolean sync) {
        int currentState = mCheckedState.get();
        // Setting the state it already has does nothing, so no sync runs for a repeated value.
        if (currentState != newState) {
            mCheckedState.set(newState);
            if (sync) {
                syncSelectedState(newState);
            }
        }
    }

    /**
     * 选中该节点
     */
    public void onSelectNode() {
        int currentState = mCheckedState.get();
        // Selecting an item that is already checked is a no-op, so the change notification fires
        // once per move to CHECKED.
        if (currentState != SingleCheckedState.CHECKED) {
            mCheckedState.set(SingleCheckedState.CHECKED);
            // The notification runs before syncSelectedState. Unlike the external setter, a
            // selection here both notifies and syncs.
            notifyCheckedChange(this, true);
            syncSelectedState(SingleCheckedState.CHECKED);
        }
    }

    public ObservableInt getCheckedState() {
        return mCheckedState;
    }
}
