/*
 * Represents a public node in the single-selection node tree. Its children are the sub-nodes
 * loaded by LoadDataHelper.getChildrenUnderPublicNode from the org id and node id. They are
 * converted with the public-node ConvertHelper method, and each new item takes this one as its
 * parent.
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

public class ItemTreeNodeSelSingleNodeWithPublicNode extends ItemTreeNodeSelSingleNodeWith_Org_Node<Node> {
    public ItemTreeNodeSelSingleNodeWithPublicNode(ILdEventSender sender, ItemTree parent, Node data, int level) {
        super(sender, parent, data, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override protected Observable<List<ItemTree>> getChildrenObservable() {
        // This uses the public-node loader rather than getChildrenUnderNode, although the keys are
        // the same org id and node id pair.
        return LoadDataHelper.getChildrenUnderPublicNode(mData.getOrgId(), mData.getNodeId(),
                new Func1<List<Node>, List<ItemTree>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override public List<ItemTree> call(List<Node> nodes) {
                        // nodeListToItemTreeSelSinglePublicNode is used instead of
                        // nodeListToItemTreeSelSingleNode, so that method decides what the
                        // children become. The list is returned unchanged.
                        return ConvertHelper.nodeListToItemTreeSelSinglePublicNode(mSender,
                                ItemTreeNodeSelSingleNodeWithPublicNode.this, nodes);
                    }
                });
    }

    @Override public long getId() {
        // The id and name are the node's, not the org's.
        return mData.getNodeId();
    }

    @Override public String getName() {
        return mData.getNodeName();
    }
}
