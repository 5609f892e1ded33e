/*
 * Keeps the tri-state checkbox of a tree node whose children may be leaf entries (converted from
 * users) or further nodes of this same kind, and keeps that state consistent both down and up the
 * tree. A click walks down: onClickCheckBox pushes the new state into every loaded descendant
 * through notifyChildrenBeforeChangingState, then settles its own state from what the children
 * ended up with. Changes then walk up: notifyParentAfterChangingState calls the parent's
 * onChildCheckedChanged, which recounts the children's states and recurses to its own parent.
 * onChildrenLoaded seeds the state when children first arrive. All state lives in one
 * CheckBoxState, and every write goes through setCheckedStateIfAllowed.
 */
package com.nd.sdp.nduc.selector.binding.sel.mul;

import android.databinding.ObservableInt;

import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.SelectorConst;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.ItemTreeNode;
import com.nd.sdp.nduc.selector.binding.interfaces.INode;
import com.nd.sdp.nduc.selector.binding.sel.CheckBoxState;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import java.util.List;

import rx.Observable;

/**
 * Subclasses provide only how children are fetched; the selection logic below assumes every child
 * is either another ItemTreeNodeSelMulLeaf or an ItemTreeLeafSelMulLeaf.
 */
public abstract class ItemTreeNodeSelMulLeaf<T> extends ItemTreeNode<T> implements INode {


    //状态管理
    private CheckBoxState mCheckBoxState = new CheckBoxState(SelectorConst.CheckBoxState.UNLOAD_CHILDREN_DATA);

    public ItemTreeNodeSelMulLeaf(ILdEventSender sender, ItemTree parent, T data, int level) {
        super(sender, parent, data, level);
    }

    /**
     * Toggles in only two ways: UNCHECKED goes to CHECKED, while CHECKED or
     * SOME_OF_CHILDREN_CHECKED goes to UNCHECKED. Any other state, such as children not yet loaded
     * or having none, makes a click do nothing.
     */
    public void onClickCheckBox() {
        int state = mCheckBoxState.getState();
        int newState;
        if (state == SelectorConst.CheckBoxState.UNCHECKED) {
            //未选中，执行选中操作
            newState = SelectorConst.CheckBoxState.CHECKED;
            // The inherited listener can veto selecting, for example when a selection limit is
            // reached; unselecting is never vetoed here.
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

        // The parent is told only if the state that really took effect differs from the state
        // before the click, so a vetoed or rejected change does not start a useless recount
        // upward.
        int realState = setNewState(newState);
        if (realState != state) {
            notifyParentAfterChangingState();
        }
    }

    /**
     * Order matters: the children are updated first, and this node's own state is then taken from
     * their result rather than from the requested state.
     */
    private int setNewState(int newState) {
        int currentState = notifyChildrenBeforeChangingState(newState);
        return setCheckedStateIfAllowed(currentState);
    }

    /**
     * 以滴滴方式 设置子节点的状态为指定状态
     *
     * @return 当前节点选中状态
     */
    private int notifyChildrenBeforeChangingState(int checkedState) {
        // A node that has not loaded its children, or has none to select, keeps its state, and its
        // subtree is not visited.
        int currentState = mCheckBoxState.getState();
        //继续保持原来的状态
        if (currentState == SelectorConst.CheckBoxState.UNLOAD_CHILDREN_DATA
                || currentState == SelectorConst.CheckBoxState.NON_SELECTED_CHILDREN_DATA
                || currentState == SelectorConst.CheckBoxState.NON_SELECTED_CHILDREN_DATA_BUT_UNLOAD) {
            return currentState;
        }
        int cntChecked = 0;
        int cntNoChild = 0;
        int cntCheckedNonCancelable = 0;
        // mChildItemTree is the inherited list of loaded children; if it is empty, the checks
        // below make the node CHECKED because 0 == 0.
        for (ItemTree child : mChildItemTree) {
            if (child instanceof ItemTreeNodeSelMulLeaf) {
                //子节点为非人员
                ItemTreeNodeSelMulLeaf itemItem = (ItemTreeNodeSelMulLeaf) child;
                // Recurses depth-first, so each sub-node's descendants are settled before the
                // sub-node's own state is written and counted here.
                int kidState = itemItem.notifyChildrenBeforeChangingState(checkedState);
                int realState =  itemItem.setCheckedStateIfAllowed(kidState);
                if (realState == SelectorConst.CheckBoxState.NON_SELECTED_CHILDREN_DATA) {
                    cntNoChild++;
                }
                if (realState == SelectorConst.CheckBoxState.CHECKED) {
                    cntChecked++;
                }
            } else {
                //子节点为人员
                if (checkedState == SelectorConst.CheckBoxState.CHECKED) {
                    // The veto is checked again before each leaf when selecting. Once it refuses,
                    // the loop stops, leaves the leaves handled so far selected, and reports a
                    // partial state.
                    if (!mOnCheckedStateListener.canChecked()) {
                        return SelectorConst.CheckBoxState.SOME_OF_CHILDREN_CHECKED;
                    }
                }
                // Any child that is not a sub-node is cast to the leaf type, so a child of another
                // kind would throw ClassCastException.
                ItemTreeLeafSelMulLeaf userItem = (ItemTreeLeafSelMulLeaf) child;
                int realState = userItem.setCheckedStateIfAllowed(checkedState);
                if (realState == SelectorConst.CheckBoxState.CHECKED) {
                    notifyCheckedChange(child, true);
                } else if (realState == SelectorConst.CheckBoxState.UNCHECKED) {
                    notifyCheckedChange(child, false);
                }
                // Selection listeners hear only real CHECKED or UNCHECKED outcomes, and the leaf's
                // bound state is then synced to the result that took effect.
                userItem.syncSelectedState(realState);

                if (realState == SelectorConst.CheckBoxState.CHECKED) {
                    cntChecked++;
                }
                if (realState == SelectorConst.CheckBoxState.CHECKED_NON_CANCELABLE) {
                    cntCheckedNonCancelable++;
                }
            }
        }

        // Children with nothing to select and non-cancelable checked leaves count as checked. For
        // example, with 3 children, 1 CHECKED plus 1 NON_SELECTED_CHILDREN_DATA plus 1
        // CHECKED_NON_CANCELABLE gives 3 == 3, so the result is CHECKED.
        if (cntNoChild + cntChecked + cntCheckedNonCancelable == mChildItemTree.size()) {
            return SelectorConst.CheckBoxState.CHECKED;
        }
        // With only non-cancelable leaves checked, cntChecked stays 0, so the node reports
        // UNCHECKED rather than partial.
        if (cntChecked == 0) {
            return SelectorConst.CheckBoxState.UNCHECKED;
        }
        return SelectorConst.CheckBoxState.SOME_OF_CHILDREN_CHECKED;
    }

    /**
     * Runs once the children arrive. Leaves may already carry a state, so the node's state is
     * derived from them rather than reset.
     */
    @Override
    protected void onChildrenLoaded(List<ItemTree> list) {
        int newState;
        // An empty or missing list marks the node as having nothing to select, and its clicks are
        // then ignored.
        if (CollectionUtils.isEmpty(list)) {
            newState = SelectorConst.CheckBoxState.NON_SELECTED_CHILDREN_DATA;
        } else {
            int cntOfChecked = 0;
            int cntOfLeaf = 0;
            //不可取消算做已经选择
            int cntOfCheckNonCancelable = 0;
            // Only leaf children are counted here; sub-nodes have just been created and are not
            // inspected.
            for (ItemTree child : mChildItemTree) {
                if (child instanceof ItemTreeLeafSelMulLeaf) {
                    cntOfLeaf++;
                    if (child.getState() == SelectorConst.CheckBoxState.CHECKED) {
                        cntOfChecked++;
                    }
                    if (child.getState() == SelectorConst.CheckBoxState.CHECKED_NON_CANCELABLE) {
                        cntOfCheckNonCancelable++;
                    }
                }
            }

            //加载完新数据后，维护选中状态
            if (cntOfChecked + cntOfCheckNonCancelable == list.size()) {
                // For example, 2 leaves both CHECKED with list.size() 2 gives CHECKED. If no leaf
                // is checked and no child is a leaf at all (only sub-nodes), the node becomes
                // NON_SELECTED_CHILDREN_DATA_BUT_UNLOAD.
                newState = SelectorConst.CheckBoxState.CHECKED;
            } else if (cntOfChecked == 0) {
                if (cntOfLeaf == 0) {
                    newState = SelectorConst.CheckBoxState.NON_SELECTED_CHILDREN_DATA_BUT_UNLOAD;
                } else {
                    newState = SelectorConst.CheckBoxState.UNCHECKED;
                }
            } else {
                newState = SelectorConst.CheckBoxState.SOME_OF_CHILDREN_CHECKED;
            }
        }
        // The parent is told even when nothing changed, so a newly loaded subtree's initial state
        // is always folded into its ancestors.
        setCheckedStateIfAllowed(newState);
        notifyParentAfterChangingState();
    }

    /**
     * 有子节点的选中状态改变
     */
    public void onChildCheckedChanged() {

        // Before the first load there are no children to count, so the state stays as it is.
        if (mLoaded) {
            //拉取过数据才需要维护
            int cntOfNoChild = 0;
            int cntOfChecked = 0;
            int cntOfUnloaded = 0;
            int cntOfChildrenChecked = 0;
            int cntOfChildrenCheckedNonCancelable = 0;
            for (ItemTree child : mChildItemTree) {
                int state = child.getState();
                if (state == SelectorConst.CheckBoxState.NON_SELECTED_CHILDREN_DATA) {
                    cntOfNoChild++;
                }
                if (state == SelectorConst.CheckBoxState.CHECKED) {
                    cntOfChecked++;
                }
                // Sub-nodes that are unloaded, or have no leaves and were not loaded, count as
                // unloaded; if all remaining children are of that kind, the node gets the
                // BUT_UNLOAD state, not CHECKED.
                if (state == SelectorConst.CheckBoxState.UNLOAD_CHILDREN_DATA
                        || state == SelectorConst.CheckBoxState.NON_SELECTED_CHILDREN_DATA_BUT_UNLOAD) {
                    cntOfUnloaded++;
                }
                if (state == SelectorConst.CheckBoxState.SOME_OF_CHILDREN_CHECKED) {
                    cntOfChildrenChecked++;
                }
                if (state == SelectorConst.CheckBoxState.CHECKED_NON_CANCELABLE) {
                    cntOfChildrenCheckedNonCancelable++;
                }
            }

            int newState;
            int cntOfChild = mChildItemTree.size();
            // The branch order decides ties. For example, 2 children that both have
            // NON_SELECTED_CHILDREN_DATA match the first branch, not the CHECKED branch below,
            // even though its sum would also be 2.
            if (cntOfNoChild == cntOfChild) {
                newState = SelectorConst.CheckBoxState.NON_SELECTED_CHILDREN_DATA;
            } else if (cntOfNoChild + cntOfUnloaded == cntOfChild) {
                newState = SelectorConst.CheckBoxState.NON_SELECTED_CHILDREN_DATA_BUT_UNLOAD;
            } else if (cntOfChecked + cntOfNoChild + cntOfChildrenCheckedNonCancelable == cntOfChild) {
                //包含不可取消
                newState = SelectorConst.CheckBoxState.CHECKED;
            } else if (cntOfChecked + cntOfChildrenChecked == 0) {
                newState = SelectorConst.CheckBoxState.UNCHECKED;
            } else if (cntOfChecked + cntOfChildrenChecked > 0) {
                newState = SelectorConst.CheckBoxState.SOME_OF_CHILDREN_CHECKED;
            } else {
                throw new IllegalArgumentException("状态异常");
            }
            setCheckedStateIfAllowed(newState);
            notifyParentAfterChangingState();
        }
    }

    /**
     * Only a parent of this same type is told; the recount then climbs one level at a time up to
     * the first ancestor of another type.
     */
    private void notifyParentAfterChangingState() {
        ItemTree parent = getParent();
        if (parent instanceof ItemTreeNodeSelMulLeaf) {
            ItemTreeNodeSelMulLeaf node = (ItemTreeNodeSelMulLeaf) parent;
            node.onChildCheckedChanged();
        }
    }

    /**
     * 修改选中状态
     *
     * @return 选中动态生效后的状态
     */
    private int setCheckedStateIfAllowed(int state) {
        // Returns the state CheckBoxState reports as having taken effect, which callers compare
        // instead of the requested value.
        return mCheckBoxState.setStateIfAllowed(state);
    }

    public ObservableInt getCheckBoxState() {
        return mCheckBoxState.getStateObservable();
    }

    @Override
    protected abstract Observable<List<ItemTree>> getChildrenObservable();

    /**
     * Exposes the checkbox state, which a parent reads while recounting its children.
     */
    @Override
    public int getState() {
        return mCheckBoxState.getState();
    }

}
