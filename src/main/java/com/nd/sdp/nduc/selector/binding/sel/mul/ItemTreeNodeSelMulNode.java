/*
 * Supports multi-select trees where a node is itself selectable (clicking its middle) and also has
 * a checkbox summarising its descendants. Two states sit side by side: NodeState records whether
 * this node is chosen, and CheckBoxState records whether all, some or none of the subtree is
 * chosen. A checkbox click pushes the choice down with notifyChildrenBeforeChangingState, setting
 * each child's node state and recursing. Every change then climbs up through
 * onChildCheckedChanged, which recounts both kinds of state among the children. getState reports
 * the node state, which is what parents and selection listeners see.
 */
package com.nd.sdp.nduc.selector.binding.sel.mul;

import android.databinding.ObservableInt;

import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.SelectorConst;
import com.nd.sdp.nduc.selector.SelectorConst.NodeCheckedState;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.ItemTreeNode;
import com.nd.sdp.nduc.selector.binding.sel.CheckBoxState;
import com.nd.sdp.nduc.selector.binding.sel.NodeState;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import java.util.List;

/**
 * 多选
 */
public abstract class ItemTreeNodeSelMulNode<T> extends ItemTreeNode<T> {

    //状态管理
    private NodeState mNodeState = new NodeState(NodeCheckedState.UNCHECKED);
    /**
     * The checkbox starts as not loaded, so checkbox clicks are ignored until the children arrive.
     */
    private CheckBoxState mCheckBoxState = new CheckBoxState(SelectorConst.CheckBoxState.UNLOAD_CHILDREN_DATA);

    public ItemTreeNodeSelMulNode(ILdEventSender sender, ItemTree parent, T data, int level) {
        super(sender, parent, data, level);
    }

    /**
     * Shows the same toggle rules as the leaf variant: only UNCHECKED, CHECKED or partial respond,
     * and selecting can be vetoed by the listener.
     */
    public void onClickCheckBox() {
        int state = mCheckBoxState.getState();
        int newState;
        if (state == SelectorConst.CheckBoxState.UNCHECKED) {
            //未选中，执行选中操作
            newState = SelectorConst.CheckBoxState.CHECKED;
            if (!mOnCheckedStateListener.canChecked()) {
                return;
            }
        } else if (state == SelectorConst.CheckBoxState.CHECKED
                || state == SelectorConst.CheckBoxState.SOME_OF_CHILDREN_CHECKED) {
            //已选中或者部分选中，执行取消操作
            newState = SelectorConst.CheckBoxState.UNCHECKED;
        } else {
            //否则不执行
            return;
        }

        // The children are updated before this node's own checkbox, and the parent is told only if
        // the effective state changed.
        int currentState = notifyChildrenBeforeChangingState(newState);
        int realState = setCheckedStateIfAllowed(currentState);
        if (realState != state) {
            notifyParentAfterChangingState();
        }
    }

    /**
     * Does not look at the children's checkbox states. Any child whose node is chosen makes this
     * checkbox partial, never fully CHECKED.
     */
    @Override
    protected void onChildrenLoaded(List<ItemTree> list) {
        int newState;
        if (!CollectionUtils.isEmpty(list)) {
            boolean hasChecked = false;
            // child.getState() returns the child's node state, so it is compared against
            // NodeCheckedState values, not checkbox values.
            for (ItemTree child : mChildItemTree) {
                //有一个选中，就代表下面有操作
                if (child.getState() == NodeCheckedState.CHECKED) {
                    hasChecked = true;
                    break;
                }
            }
            //没有子节点选中则不选，有子节点选中则维护为部分选中
            if (!hasChecked) {
                newState = SelectorConst.CheckBoxState.UNCHECKED;
            } else {
                newState = SelectorConst.CheckBoxState.SOME_OF_CHILDREN_CHECKED;
            }
        } else {
            // An empty or missing list makes later checkbox clicks do nothing.
            newState = SelectorConst.CheckBoxState.NON_SELECTED_CHILDREN_DATA;
        }
        // The parent is told even without a change, so that it can include this newly loaded
        // subtree.
        setCheckedStateIfAllowed(newState);
        notifyParentAfterChangingState();
    }

    /**
     * 有子节点的选中状态改变
     */
    private void onChildCheckedChanged() {
        // Runs only after this node has loaded its children, because its counts come from
        // mChildItemTree.
        if (mLoaded) {
            //拉取过数据才需要维护
            int cntOfNoChild = 0;
            int cntOfChecked = 0;
            int cntOfChildrenChecked = 0;
            int cntOfNodeChecked = 0;
            int cntOfNodeNonCancelable = 0;

            for (ItemTree child : mChildItemTree) {
                // Every child is assumed to be this same node type; a child of any other type
                // would throw ClassCastException here.
                ItemTreeNodeSelMulNode itemTreeNodeSelMulNode = (ItemTreeNodeSelMulNode) child;
                int stateNode = itemTreeNodeSelMulNode.getNodeCheckedState().get();

                if (stateNode == NodeCheckedState.CHECKED) {
                    cntOfNodeChecked++;
                }
                if (stateNode == NodeCheckedState.CHECKED_NON_CANCELABLE) {
                    cntOfNodeNonCancelable++;
                }


                // Both states of the child are read: node states decide whether all or none of the
                // children are chosen, and checkbox states decide whether the subtrees below are
                // complete.
                int state = itemTreeNodeSelMulNode.getCheckBoxStated().get();
                if (state == SelectorConst.CheckBoxState.NON_SELECTED_CHILDREN_DATA) {
                    cntOfNoChild++;
                }
                if (state == SelectorConst.CheckBoxState.CHECKED) {
                    cntOfChecked++;
                }
                if (state == SelectorConst.CheckBoxState.SOME_OF_CHILDREN_CHECKED) {
                    cntOfChildrenChecked++;
                }
            }

            int newState;

            // Full CHECKED needs every child chosen and every child's subtree complete. For
            // example, 2 children both chosen, one with checkbox CHECKED and one with
            // SOME_OF_CHILDREN_CHECKED, give 2 == 2, then 1 + 0 != 2, so the result is partial.
            if (cntOfNodeChecked + cntOfNodeNonCancelable == mChildItemTree.size()) {
                //全部选中
                if (cntOfChecked + cntOfNoChild == mChildItemTree.size()) {
                    newState = SelectorConst.CheckBoxState.CHECKED;
                } else {
                    newState = SelectorConst.CheckBoxState.SOME_OF_CHILDREN_CHECKED;
                }
            } else if (cntOfNodeChecked == 0) {
                if (cntOfChecked + cntOfChildrenChecked == 0) {
                    newState = SelectorConst.CheckBoxState.UNCHECKED;
                } else {
                    newState = SelectorConst.CheckBoxState.SOME_OF_CHILDREN_CHECKED;
                }
            } else {
                newState = SelectorConst.CheckBoxState.SOME_OF_CHILDREN_CHECKED;
            }
            setCheckedStateIfAllowed(newState);
            notifyParentAfterChangingState();
        }
    }

    /**
     * 以滴滴方式 设置子节点的状态为指定状态
     *
     * @return 当前节点选中状态
     */
    private int notifyChildrenBeforeChangingState(int checkedState) {
        // Unloaded or empty nodes are skipped, so their subtree keeps its state.
        int currentState = mCheckBoxState.getState();
        //继续保持原来的状态
        if (currentState == SelectorConst.CheckBoxState.UNLOAD_CHILDREN_DATA
                || currentState == SelectorConst.CheckBoxState.NON_SELECTED_CHILDREN_DATA) {
            return currentState;
        }
        int cntOfChecked = 0;
        int cntOfNoChild = 0;
        boolean isNodeChecked = false;
        int cntOfChildrenChecked = 0;

        for (ItemTree child : mChildItemTree) {

            // The veto is checked before each child when selecting. Once it refuses, the remaining
            // children are left alone and the parent reports a partial state.
            if (checkedState == SelectorConst.CheckBoxState.CHECKED) {
                if (!mOnCheckedStateListener.canChecked()) {
                    return SelectorConst.CheckBoxState.SOME_OF_CHILDREN_CHECKED;
                }
            }

            ItemTreeNodeSelMulNode itemTreeNodeSelMulNode = (ItemTreeNodeSelMulNode) child;

            //设定小结点
            if (checkedState == SelectorConst.CheckBoxState.CHECKED) {
                isNodeChecked = true;
            } else {
                isNodeChecked = false;
            }
            int nodeState;
            if (isNodeChecked) {
                nodeState = NodeCheckedState.CHECKED;
            } else {
                nodeState = NodeCheckedState.UNCHECKED;
            }
            // The child's own node is chosen or unchosen and listeners are told, before its
            // subtree is walked.
            itemTreeNodeSelMulNode.setNodeStateIfAllowed(nodeState, true);


            // The recursion returns the child's summarised checkbox state, which is written and
            // then counted from its effective value.
            int realState = itemTreeNodeSelMulNode.notifyChildrenBeforeChangingState(checkedState);
            realState = itemTreeNodeSelMulNode.setCheckedStateIfAllowed(realState);
            if (realState == SelectorConst.CheckBoxState.NON_SELECTED_CHILDREN_DATA) {
                cntOfNoChild++;
            } else if (realState == SelectorConst.CheckBoxState.SOME_OF_CHILDREN_CHECKED) {
                cntOfChildrenChecked++;
            } else if (realState == SelectorConst.CheckBoxState.CHECKED) {
                cntOfChecked++;
            }

        }

        // With no children, isNodeChecked stays false and the counts are 0, so the result is
        // UNCHECKED even when selecting.
        if (isNodeChecked) {
            if (cntOfChecked + cntOfNoChild == mChildItemTree.size()) {
                return SelectorConst.CheckBoxState.CHECKED;
            }
            return SelectorConst.CheckBoxState.SOME_OF_CHILDREN_CHECKED;
        } else {
            if (cntOfChecked + cntOfChildrenChecked == 0) {
                return SelectorConst.CheckBoxState.UNCHECKED;
            }
            return SelectorConst.CheckBoxState.SOME_OF_CHILDREN_CHECKED;
        }
    }

    /**
     * 点击了中间
     */
    public void onSelectNode() {
        // A click in the middle toggles only this node's own selection. A non-cancelable node, or
        // one in any other state, ignores the click.
        int nodeState = mNodeState.getState();
        int newState;
        if (nodeState == NodeCheckedState.UNCHECKED) {
            newState = NodeCheckedState.CHECKED;
        } else if (nodeState == NodeCheckedState.CHECKED) {
            newState = NodeCheckedState.UNCHECKED;
        } else {
            return;
        }
        // Only selecting is checked against the listener's limit; unselecting always goes ahead.
        if (newState == NodeCheckedState.CHECKED) {
            if (!mOnCheckedStateListener.canChecked()) {
                return;
            }
        }

        // The checkbox state and the children are left alone; only the parent recounts.
        setNodeStateIfAllowed(newState, true);
        notifyParentAfterChangingState();
    }

    /**
     * A recount is started only in a parent of this same type, and it repeats upward until an
     * ancestor of another type is reached.
     */
    private void notifyParentAfterChangingState() {
        ItemTree parent = getParent();
        if (parent instanceof ItemTreeNodeSelMulNode) {
            ItemTreeNodeSelMulNode node = (ItemTreeNodeSelMulNode) parent;
            node.onChildCheckedChanged();
        }
    }

    /**
     * 修改选中状态
     *
     * @return 选中动态生效后的状态
     */
    private int setCheckedStateIfAllowed(int state) {
        return mCheckBoxState.setStateIfAllowed(state);
    }

    /**
     * Asking for the current state returns at once, so listeners never hear the same selection
     * twice.
     */
    private void setNodeStateIfAllowed(int state, boolean notify) {
        if (state == mNodeState.getState()) {
            return;
        }
        int nodeState = mNodeState.setStateIfAllowed(state);
        // Listeners are told from the state that really took effect, and a non-cancelable result
        // counts as selected.
        if (nodeState == NodeCheckedState.CHECKED || nodeState == NodeCheckedState.CHECKED_NON_CANCELABLE) {
            //选中
            notifyCheckedChange(this, true);
        } else if (nodeState == NodeCheckedState.UNCHECKED) {
            //取消
            notifyCheckedChange(this, false);
        }
        if (notify) {
            // Syncs the state returned by NodeState.
            syncSelectedState(nodeState);
        }
    }

    /**
     * Used to set the node from outside the tree, such as from a selection list elsewhere. It
     * skips equal states and always makes the parent recount after a change.
     */
    @Override
    public void setCheckedStateByExternal(int state, boolean notify) {
        int cur = mNodeState.getState();
        if (cur != state) {
            setNodeStateIfAllowed(state, notify);
            notifyParentAfterChangingState();
        }
    }

    public ObservableInt getNodeCheckedState() {
        return mNodeState.getStateObservable();
    }

    public ObservableInt getCheckBoxStated() {
        return mCheckBoxState.getStateObservable();
    }

    /**
     * Returns the node state, not the checkbox state, so parents and onChildrenLoaded compare it
     * against NodeCheckedState values.
     */
    @Override
    public int getState() {
        return mNodeState.getState();
    }
}
