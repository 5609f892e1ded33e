/*
 * Models an organization node whose children are its sub-nodes and its users, both loaded
 * together. getChildrenObservable hands the org id and node id to LoadDataHelper, then merges the
 * two lists it gets back into one child list with users first. Users become selectable leaves and
 * sub-nodes become further nodes of this same kind, each with this node as parent and the shared
 * event sender.
 */
package com.nd.sdp.nduc.selector.binding.sel.mul;

import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.helper.ConvertHelper;
import com.nd.sdp.nduc.selector.helper.LoadDataHelper;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.User;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func2;

public class ItemTreeNodeSelMulLeafWithNode extends ItemTreeNodeSelMulLeafWith_Org_Node<Node> {

    public ItemTreeNodeSelMulLeafWithNode(ILdEventSender sender, ItemTree parent, Node data, int level) {
        super(sender, parent, data, level);
    }

    @Override
    public String getName() {
        return mData.getNodeName();
    }

    @Override
    protected Observable<List<ItemTree>> getChildrenObservable() {
        // The combining function receives the sub-nodes and the users of this node, and its
        // returned list becomes the children that onChildrenLoaded counts.
        return LoadDataHelper.getChildrenUnderNode(mData.getOrgId(), mData.getNodeId(), new Func2<List<Node>, List<User>, List<ItemTree>>() {
            @Override
            public List<ItemTree> call(List<Node> nodes, List<User> users) {
                List<ItemTree> list = new ArrayList<>();
                // Passing this node as parent lets the children call back into it through
                // notifyParentAfterChangingState.
                List<ItemTree> listNode = ConvertHelper.nodeListToItemTreeSelMulLeaf(mSender, ItemTreeNodeSelMulLeafWithNode.this, nodes);
                List<ItemTree> listUser = ConvertHelper.userListToItemTreeSelMul(mSender, ItemTreeNodeSelMulLeafWithNode.this, users);
                // Users are added before sub-nodes, so leaf entries show first; empty or missing
                // lists add nothing, so the result is empty when both are empty.
                if (!CollectionUtils.isEmpty(listUser)) {
                    list.addAll(listUser);
                }

                if (!CollectionUtils.isEmpty(listNode)) {
                    list.addAll(listNode);
                }
                return list;
            }
        });
    }

    @Override
    public long getId() {
        // Returns the node id, so sibling nodes of one org have distinct ids.
        return mData.getNodeId();
    }
}
