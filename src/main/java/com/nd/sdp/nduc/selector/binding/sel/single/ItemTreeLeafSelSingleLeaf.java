/*
 * Single-select leaf that keeps its checked state in a bindable ObservableInt, starting UNCHECKED.
 * A click checks it, notifies through notifyCheckedChange and then syncs the selection. External
 * changes go through setCheckedStateByExternal, which never calls notifyCheckedChange and syncs
 * only on request.
 */
package com.nd.sdp.nduc.selector.binding.sel.single;

import android.databinding.ObservableInt;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.SelectorConst.SingleCheckedState;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.ItemTreeLeaf;

/**
 * 单选树的叶子
 */
public abstract class ItemTreeLeafSelSingleLeaf<T> extends ItemTreeLeaf<T> {

    // 选中状态
    private android.databinding.ObservableInt mCheckedState = new ObservableInt(SingleCheckedState.UNCHECKED);

    public ItemTreeLeafSelSingleLeaf(ILdEventSender sender, ItemTree parent, T data, int level) {
        super(sender, parent, data, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public void onClick() {
        // A click never unchecks: pressing an already checked leaf does nothing. The state is set
        // before notifying, so getState already returns CHECKED to anything reading it during
        // notifyCheckedChange.
        if (mCheckedState.get() != SingleCheckedState.CHECKED) {

            mCheckedState.set(SingleCheckedState.CHECKED);

            // 通知父类，当前选中状态发生改变
            notifyCheckedChange(this, true);

            syncSelectedState(SingleCheckedState.CHECKED);
        }
    }

    /**
     * 状态由外部修改，不需要主动广播
     * <br/>
     * 可当前状态与传入状态相同时，可以不做任何处理
     */
    @Override
    public void setCheckedStateByExternal(int newState, boolean sync) {
        int currentState = mCheckedState.get();

        // Equal states return at once. For example, going from UNCHECKED to CHECKED with sync
        // false only updates the ObservableInt and its bound views, and skips syncSelectedState.
        if (currentState != newState) {

            mCheckedState.set(newState);

            if (sync) {
                syncSelectedState(newState);
            }
        }
    }

    @Override
    public int getState() {
        return mCheckedState.get();
    }

    public ObservableInt getCheckedState() {
        return mCheckedState;
    }
}
