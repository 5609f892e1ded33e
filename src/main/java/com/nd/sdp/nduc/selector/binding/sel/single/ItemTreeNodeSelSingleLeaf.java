/*
 * Abstract single-select tree node that adds INode to ItemTreeNode and nothing else of its own.
 * The org and node subclasses that load checkable children build on it.
 */
package com.nd.sdp.nduc.selector.binding.sel.single;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.ItemTreeNode;
import com.nd.sdp.nduc.selector.binding.interfaces.INode;

/**
 * 单选树的节点
 */
public abstract class ItemTreeNodeSelSingleLeaf<T> extends ItemTreeNode<T> implements INode {
    public ItemTreeNodeSelSingleLeaf(ILdEventSender sender, ItemTree parent, T data, int level) {
        super(sender, parent, data, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }
}
