/*
 * Single-select leaf row for a Node, using the shared org/node leaf layout, with id and name from
 * the node. Unlike its base, whose getPath returns null, it carries a path: setPath stores it and
 * getPath returns it.
 */
package com.nd.sdp.nduc.selector.binding.sel.single;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.uc.account.bean.Node;

/**
 * 以节点作为叶子的单选树
 */
public class ItemTreeLeafSelSingleNodeWithNode extends ItemTreeLeafSelSingleNodeWith_Org_Node<Node> {

    public ItemTreeLeafSelSingleNodeWithNode(ILdEventSender sender, ItemTree parent, Node data, int level) {
        super(sender, parent, data, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 获得当前数据
     *
     * @return 数据ID
     */
    @Override
    public long getId() {
        return mData.getNodeId();
    }

    @Override
    public String getName() {
        return mData.getNodeName();
    }

    /**
     * Null until setPath is called; getPath then returns whatever string was last set.
     */
    private String mPath;

    @Override
    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }
}
