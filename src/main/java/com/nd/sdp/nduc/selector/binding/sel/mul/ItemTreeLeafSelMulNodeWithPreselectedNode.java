/*
 * A Node entry like the plain Node variant, but it returns 0 as its layout id instead of the
 * shared row layout; id and name come from getNodeId and getNodeName, and selection behavior is
 * inherited.
 */
package com.nd.sdp.nduc.selector.binding.sel.mul;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.uc.account.bean.Node;

/**
 * 多选中的预选节点，数据为Node类型。
 */
public class ItemTreeLeafSelMulNodeWithPreselectedNode extends ItemTreeLeafSelMulNodeWith_Org_Node<Node>{

    public ItemTreeLeafSelMulNodeWithPreselectedNode(ILdEventSender sender, Node data, ItemTree parent, int level) {
        // Takes data before parent, the same order as the superclass.
        super(sender, data, parent, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public int getItemLayoutId() {
        return 0;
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
