/*
 * Abstract base that adds one thing to ItemTreeNodeSelSingleLeaf: the row layout for the
 * org-or-node items built on it. Subclasses still supply the id, the name and how children are
 * loaded.
 */
package com.nd.sdp.nduc.selector.binding.sel.single;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;

public abstract class ItemTreeNodeSelSingleLeafWith_Org_Node<T> extends ItemTreeNodeSelSingleLeaf<T> {

    public ItemTreeNodeSelSingleLeafWith_Org_Node(ILdEventSender sender, ItemTree parent, T data, int level) {
        super(sender, parent, data, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * Every subclass uses this single layout resource unless it overrides this method again.
     */
    @Override public int getItemLayoutId() {
        return R.layout.nduc_item_tree_node_sel_single_leaf_with_org_node;
    }
}
