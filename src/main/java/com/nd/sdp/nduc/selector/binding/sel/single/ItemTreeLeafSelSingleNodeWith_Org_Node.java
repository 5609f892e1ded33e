/*
 * Base for single-select leaves backed by an org or a node. It fixes their shared item layout and
 * supplies a getPath that returns null, which the Node leaf overrides with a stored path.
 */
package com.nd.sdp.nduc.selector.binding.sel.single;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;

public abstract class ItemTreeLeafSelSingleNodeWith_Org_Node<T> extends ItemTreeLeafSelSingleLeaf<T> {
    public ItemTreeLeafSelSingleNodeWith_Org_Node(ILdEventSender sender, ItemTree parent, T data, int level) {
        super(sender, parent, data, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.nduc_item_tree_leaf_sel_single_node_with_org_node;
    }

    public String getPath() {
        return null;
    }
}
