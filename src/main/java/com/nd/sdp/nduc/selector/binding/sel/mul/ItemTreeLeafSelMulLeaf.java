/*
 * A multi-select leaf whose selection lives in a CheckBoxState. A change reaches it either from a
 * click on its box or from setCheckedStateByExternal, and both go through
 * setCheckedStateIfAllowed. Only when the stored state really changes do they report the new
 * checked flag, call syncSelectedState with the resulting state where required, and then tell a
 * parent of type ItemTreeNodeSelMulLeaf that a child changed.
 */
package com.nd.sdp.nduc.selector.binding.sel.mul;

import android.databinding.ObservableInt;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.SelectorConst;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.ItemTreeLeaf;
import com.nd.sdp.nduc.selector.binding.sel.CheckBoxState;

public abstract class ItemTreeLeafSelMulLeaf<T> extends ItemTreeLeaf<T> {

    /**
     * Every leaf starts UNCHECKED, so the first click tries to check it.
     */
    private CheckBoxState mCheckBoxState = new CheckBoxState(SelectorConst.CheckBoxState.UNCHECKED);

    public ItemTreeLeafSelMulLeaf(ILdEventSender ldEventSender, ItemTree parent, T data, int level) {
        super(ldEventSender, parent, data, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public void onClickCheckBox() {
        int currentCheckedState = mCheckBoxState.getState();

        // 需要得到的新的状态（2：未选中，1：已选中）。
        int newState;
        // Only UNCHECKED and CHECKED toggle. Going to CHECKED first asks the listener, and a false
        // answer leaves the box, the sync and the parent untouched.
        if (currentCheckedState == SelectorConst.CheckBoxState.UNCHECKED) {
            newState = SelectorConst.CheckBoxState.CHECKED;
            // 在设置状态之前需要判断是否已经了选择的上界。
            if (!mOnCheckedStateListener.canChecked()) {
                return;
            }
        } else if (currentCheckedState == SelectorConst.CheckBoxState.CHECKED) {
            newState = SelectorConst.CheckBoxState.UNCHECKED;
        } else {
            // 其他状态不处理。
            return;
        }

        // 能否设置上去不一定，再记录下来最终的状态。
        int realState = setCheckedStateIfAllowed(newState);
        if (realState == currentCheckedState) {
            return;
        }

        // 发送消息。
        if (realState == SelectorConst.CheckBoxState.CHECKED
                || realState == SelectorConst.CheckBoxState.CHECKED_NON_CANCELABLE) {
            notifyCheckedChange(this, true);
        } else if (realState == SelectorConst.CheckBoxState.UNCHECKED) {
            notifyCheckedChange(this, false);
        }

        // A click always syncs, and the parent is told last, after this leaf's own state and
        // notifications are settled.
        syncSelectedState(realState);
        notifyParentAfterChangingState();
    }

    @Override
    public void setCheckedStateByExternal(int newState, boolean needToSyncSearchTree) {
        int currentCheckedState = mCheckBoxState.getState();

        // 能否设置上去不一定，再记录下来最终的状态。
        int realState = setCheckedStateIfAllowed(newState);
        // Refused or no-op requests come back equal to the old state, so a locked box produces no
        // notification, no sync and no parent update.
        if (realState == currentCheckedState) {
            return;
        }

        // 发送消息。
        if (realState == SelectorConst.CheckBoxState.CHECKED
                || realState == SelectorConst.CheckBoxState.CHECKED_NON_CANCELABLE) {
            notifyCheckedChange(this, true);
        } else if (realState == SelectorConst.CheckBoxState.UNCHECKED) {
            notifyCheckedChange(this, false);
        }

        // Unlike a click, an external set syncs only when asked; the parent is notified either
        // way.
        if (needToSyncSearchTree) {
            syncSelectedState(realState);
        }

        notifyParentAfterChangingState();
    }

    /**
     * 设置节点状态（2表示未选择，1表示已选择）。<br>
     * 通过点击时触发或外部主动设置。
     * @param newState 节点状态
     * @return 实际的状态
     */
    public int setCheckedStateIfAllowed(int newState) {
        return mCheckBoxState.setStateIfAllowed(newState);
    }

    /**
     * Parents of any other type, or a null parent, get no callback.
     */
    private void notifyParentAfterChangingState() {
        ItemTree parent = getParent();
        if (parent instanceof ItemTreeNodeSelMulLeaf) {
            ItemTreeNodeSelMulLeaf selMulLeaf = (ItemTreeNodeSelMulLeaf) parent;
            selMulLeaf.onChildCheckedChanged();
        }
    }

    @Override
    public int getState() {
        return mCheckBoxState.getState();
    }

    public ObservableInt getCheckBoxState() {
        return mCheckBoxState.getStateObservable();
    }

}
