/*
 * A multi-select entry for a Node that uses the shared org/node row layout and takes its id and
 * name from getNodeId and getNodeName.
 */
package com.nd.sdp.nduc.selector.binding.sel.mul;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.uc.account.bean.Node;

/**
 * 多选中数据为Node类型的节点。
 */
public class ItemTreeLeafSelMulNodeWithNode extends ItemTreeLeafSelMulNodeWith_Org_Node<Node>{

    public ItemTreeLeafSelMulNodeWithNode(ILdEventSender sender, ItemTree parent, Node data, int level) {
        // This constructor takes parent before data and swaps them for the superclass; the
        // preselected variants take data first.
        super(sender, data, parent, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public long getId() {
        return mData.getNodeId();
    }

    @Override
    public String getName() {
        return mData.getNodeName();
    }
}
