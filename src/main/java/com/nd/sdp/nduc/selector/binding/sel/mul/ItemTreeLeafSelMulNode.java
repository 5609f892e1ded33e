/*
 * A multi-select tree entry whose selection lives in a NodeState rather than a checkbox. Both a
 * tap (onSelectNode) and setCheckedStateByExternal end in setNodeSelectedStateIfAllowed, which
 * applies the change under NodeState's lock rules, reports the checked flag and syncs where
 * required; a tap always syncs. Unlike the checkbox leaf, it never calls back into a parent.
 */
package com.nd.sdp.nduc.selector.binding.sel.mul;

import android.databinding.ObservableInt;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.SelectorConst.NodeCheckedState;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.ItemTreeLeaf;
import com.nd.sdp.nduc.selector.binding.sel.NodeState;

public abstract class ItemTreeLeafSelMulNode<T> extends ItemTreeLeaf<T> {

    private NodeState mNodeState = new NodeState(NodeCheckedState.UNCHECKED);

    public ItemTreeLeafSelMulNode(ILdEventSender ldEventSender, T data, ItemTree parent, int level) {
        super(ldEventSender, parent, data, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public void onSelectNode() {
        int currentCheckedState = mNodeState.getState();

        // 需要得到的新的状态（2：未选中，1：已选中）。
        int newState;
        // Example: from UNCHECKED with the listener's approval, the state becomes CHECKED,
        // listeners hear true, and syncSelectedState receives CHECKED.
        if (currentCheckedState == NodeCheckedState.UNCHECKED) {
            newState = NodeCheckedState.CHECKED;
            // 在设置状态之前需要判断是否已经了选择的上界。
            if (!mOnCheckedStateListener.canChecked()) {
                return;
            }
        } else if (currentCheckedState == NodeCheckedState.CHECKED) {
            newState = NodeCheckedState.UNCHECKED;
        } else {
            // 其他状态不处理。
            return;
        }

        setNodeSelectedStateIfAllowed(newState, true);
    }

    /**
     * A locked state still fires a notification for its own current value. The sync uses the
     * real state, not the requested one.
     */
    private void setNodeSelectedStateIfAllowed(int newState, boolean sync) {
        // Equal requests stop here, so nothing is notified or synced; setCheckedStateByExternal
        // makes the same test before calling.
        if (newState == mNodeState.getState()) {
            return;
        }

        // 下面包含一次设置状态，无权限设置的话返回原有状态。
        int realState = mNodeState.setStateIfAllowed(newState);

        // 发送消息。
        if (realState == NodeCheckedState.CHECKED
                || realState == NodeCheckedState.CHECKED_NON_CANCELABLE) {
            notifyCheckedChange(this, true);
        } else if (realState == NodeCheckedState.UNCHECKED) {
            notifyCheckedChange(this, false);
        }

        // Example: from NON_CHECKED, a request for CHECKED is refused, and the sync, if asked for,
        // still runs with NON_CHECKED.
        if (sync) {
            syncSelectedState(realState);
        }
    }

    @Override
    public void setCheckedStateByExternal(int newState, boolean sync) {
        int currentCheckedState = mNodeState.getState();

        // The caller decides whether to sync, unlike a tap, which always syncs.
        if (currentCheckedState != newState) {
            setNodeSelectedStateIfAllowed(newState, sync);
        }
    }

    /**
     * 获取节点选择的状态。
     * @return 返回节点选择的状态。
     */
    public ObservableInt getNodeCheckedState() {
        return mNodeState.getStateObservable();
    }

    @Override
    public int getState() {
        return mNodeState.getState();
    }

}
