/*
 * Represents a node in the single-selection node tree whose children are the sub-nodes under it.
 * LoadDataHelper.getChildrenUnderNode is keyed by the node's org id and node id. A Func1 then
 * converts the loaded nodes into single-selection node items with this item as their parent. The
 * id and name come from the node.
 */
package com.nd.sdp.nduc.selector.binding.sel.single;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.helper.ConvertHelper;
import com.nd.sdp.nduc.selector.helper.LoadDataHelper;
import com.nd.uc.account.bean.Node;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ItemTreeNodeSelSingleNodeWithNode extends ItemTreeNodeSelSingleNodeWith_Org_Node<Node> {
    public ItemTreeNodeSelSingleNodeWithNode(ILdEventSender sender, ItemTree parent, Node data, int level) {
        super(sender, parent, data, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override protected Observable<List<ItemTree>> getChildrenObservable() {
        // The lookup uses both values held by the wrapped Node: its org id and its node id.
        return LoadDataHelper.getChildrenUnderNode(mData.getOrgId(), mData.getNodeId(),
                new Func1<List<Node>, List<ItemTree>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override public List<ItemTree> call(List<Node> nodes) {
                // No user list is loaded here, so only nodes appear beneath a node. The converted
                // list is returned as it is, without a copy.
                return ConvertHelper.nodeListToItemTreeSelSingleNode(mSender,
                        ItemTreeNodeSelSingleNodeWithNode.this, nodes);
            }
        });
    }

    @Override public long getId() {
        // The id is the node id, not the org id that the org-backed siblings return.
        return mData.getNodeId();
    }

    @Override public String getName() {
        return mData.getNodeName();
    }
}
